/*
 * Binds SimulationFundListData entries to rows of name, bracketed code, amount, profit rate and
 * last profit. Amount and last profit are formatted from their absolute value and split at the
 * decimal point. The integer part is passed through Util.getmoney, and the sign is put back in
 * front. Profit rate and last profit are coloured red above zero, green below and black at zero,
 * with "- -" for missing values. textview3 is shown only when the confirm price is above zero. A
 * null list yields zero rows.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.SimulationFundListData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/****
 * 模拟可申购基金列表
 */
public class SimulationTransactionAdapter extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater inflater;
    private List<SimulationFundListData> list;

    /**
     * The inflater is created in getView, so only the context is stored here.
     */
    public SimulationTransactionAdapter(Context context) {
        this.mcontext = context;

    }

    public List<SimulationFundListData> getDatalist() {
        return list;
    }

    public void setDatalist(List<SimulationFundListData> datalist) {
        this.list = datalist;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderItem viewitem;
        if (view == null) {
            viewitem = new ViewHolderItem();
            inflater = LayoutInflater.from(mcontext);
            view = inflater.inflate(R.layout.list_itemsimulation, null);
            viewitem.textview1 = (TextView) view.findViewById(R.id.tv_text1);
            viewitem.textview2 = (TextView) view.findViewById(R.id.tv_text2);
            viewitem.textview3 = (TextView) view.findViewById(R.id.tv_text3);
            viewitem.textview4 = (TextView) view.findViewById(R.id.tv_text4);
            viewitem.textview5 = (TextView) view.findViewById(R.id.tv_text5);
            viewitem.textview6 = (TextView) view.findViewById(R.id.tv_text6);
            viewitem.ln_allfund = (LinearLayout) view.findViewById(R.id.ln_allfund);
            view.setTag(viewitem);
        } else {
            viewitem = (ViewHolderItem) view.getTag();
        }
        // ListView asks only for positions below getCount, which is 0 while the list is null, so
        // this get runs only after setDatalist.
        SimulationFundListData data = list.get(position);
        String name = data.getFund_name();
        String code = data.getFund_code();
        String price = data.getAmount();
        String incomerate = data.getConfirm_price();
        String rate = data.getProfit_rate();
        String last = data.getFund_last_profit();

        // parseDouble throws on a non-numeric confirm price; "0" or a negative value hides
        // textview3 just as a missing one does.
        if (incomerate != null && incomerate.length() > 0) {
            if (Double.parseDouble(incomerate) > 0) {
                viewitem.textview3.setVisibility(View.VISIBLE);
            } else {
                viewitem.textview3.setVisibility(View.GONE);
            }

        } else {
            viewitem.textview3.setVisibility(View.GONE);
        }

        // The split assumes df2's output contains a "." with at least two digits after it; if df2
        // gives "1234.50" for -1234.5, the parts are "1234" and "50", and the result is "-" before
        // getmoney's text for "1234", then ".50".
        if (price != null && price.length() > 0) {
            double pricedb = Double.parseDouble(price);
            double abs = Math.abs(pricedb);
            price = Util.df2.format(abs);
            String[] s = price.split("\\.");
            price = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
            if (pricedb < 0.0) {
                price = "-" + price;
            }
        }


        if (rate != null && rate.length() > 0) {
            double ratedb = Double.parseDouble(rate);
            // The rate is shown as given, not scaled by 100, and the percent sign is appended when
            // the text is set, so a missing rate reads "- -%".
            rate = Util.df2.format(ratedb);
            if (ratedb > 0.0) {
                viewitem.textview5.setTextColor(mcontext.getResources().getColor(R.color.tv_red));
            } else if (ratedb < 0.0) {
                viewitem.textview5.setTextColor(mcontext.getResources().getColor(R.color.tv_green));
            } else {
                viewitem.textview5.setTextColor(mcontext.getResources().getColor(R.color.tv_black));
            }
        } else {
            rate = "- -";
            viewitem.textview5.setTextColor(mcontext.getResources().getColor(R.color.tv_black));
        }
        if (last != null && last.length() > 0) {
            double lastdb = Double.parseDouble(last);
            double abs = Math.abs(lastdb);
            // The minus sign is kept apart and put back after grouping, since getmoney receives
            // only the digits of the absolute value.
            String symbole = "";
            if (lastdb > 0.0) {
                viewitem.textview6.setTextColor(mcontext.getResources().getColor(R.color.tv_red));
            } else if (lastdb < 0.0) {
                symbole = "-";
                viewitem.textview6.setTextColor(mcontext.getResources().getColor(R.color.tv_green));
            } else {
                viewitem.textview6.setTextColor(mcontext.getResources().getColor(R.color.tv_black));
            }
            last = Util.df2.format(abs);
            String[] s = last.split("\\.");
            last = symbole + Util.getmoney(s[0]) + "." + s[1].substring(0, 2);
        } else {
            last = "- -";
            viewitem.textview6.setTextColor(mcontext.getResources().getColor(R.color.tv_black));
        }
        viewitem.textview1.setText(name);
        viewitem.textview2.setText("(" + code + ")");
        viewitem.textview4.setText(price);
        viewitem.textview5.setText(rate + "%");
        viewitem.textview6.setText(last);
        return view;
    }

    /**
     * Multiplies by 100 before df2 formatting, so "0.0125" turns into df2's rendering of 1.25
     * followed by "%".
     */
    private String changeDouble(String text) {
        double db = Double.parseDouble(text) * 100;
        return Util.df2.format(db) + "%";
    }

    /**
     * Returns true only when text is non-null and still non-empty after trimming; null, "" and "
     * " all give false.
     */
    private boolean emptystr(String text) {
        boolean result = false;
        if (text != null) {
            String s = text.trim();
            if (null != s && s.length() > 0) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Colours tx by the sign of value with the same red, green and black scheme as getView; a
     * non-numeric value makes parseDouble throw.
     */
    private void changeValue(String value, TextView tx) {
        Double db = Double.parseDouble(value);
        if (db > 0.0) {
            tx.setTextColor(mcontext.getResources().getColor(R.color.tv_red));
        } else if (db < 0.0) {
            tx.setTextColor(mcontext.getResources().getColor(R.color.tv_green));
        } else {
            tx.setTextColor(mcontext.getResources().getColor(R.color.tv_black));
        }
    }

    static class ViewHolderItem {

        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textview5;
        TextView textview6;
        LinearLayout allfundlinel;
        LinearLayout allfundlines;
        LinearLayout ln_allfund;
    }
}
