/*
 * Fills a ListView with one row per holding from the list given through setTlist, showing the fund
 * name, a formatted rate, a signed and coloured last rise, and a status label. getView reuses
 * recycled rows through the TViewHolder tag. On each call it resets the rise colour and the
 * visibility of both optional views, so a recycled row does not keep another holding's colour or
 * visibility. setTlist must be given a non-null list before the list view calls getCount.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ActivityTheme;
import com.obrolix.android_fundfriend.model.HoldRateBean;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class GroupHoldDetailTopAdapter extends BaseAdapter {
    /**
     * Backing rows read directly by getCount and getView, so this must not be null once the
     * adapter is attached.
     */
    private List<HoldRateBean> tlist;//持仓列表

    public List<HoldRateBean> getTlist() {
        return tlist;
    }

    public void setTlist(List<HoldRateBean> tlist) {
        this.tlist = tlist;
    }

    private LayoutInflater inflater;//布局
    private Context tcontext;//该view所在的Context

    /*构造函数，传入Context参数*/
    public GroupHoldDetailTopAdapter(Context context) {
        tcontext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {//返回list的个数
        return tlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TViewHolder viewholder;
        if (convertView == null) {
            viewholder = new TViewHolder();
            convertView = inflater.inflate(R.layout.list_groupholdtop, null);
            viewholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewholder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewholder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            // Keeps the layout's original text colours so the rise text can be reset to them
            // before each bind. Without this, a recycled row that was red or green would keep that
            // colour for a zero or empty rise.
            viewholder.tv_3Colors = viewholder.tv_3.getTextColors();
            viewholder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            viewholder.img_short = (ImageView) convertView.findViewById(R.id.img_short);
            convertView.setTag(viewholder);
        } else {
            viewholder = (TViewHolder) convertView.getTag();
        }
        HoldRateBean data = tlist.get(position);
        String name = data.getFundName();
        String code = data.getFundCode();
        String rise = data.getLastRise();
        String rate = data.getRate();
        String fundstatus = data.getFund_status();
        Util.judgeStringNull(name, 0);
        Util.judgeStringNull(code, 0);
        // Status "0" or "1" hides the status label, and any other non-empty status shows it. An
        // empty status is treated as "0", so the label text below is still built from a defined
        // value.
        if (!TextUtils.isEmpty(fundstatus)) {
            if (fundstatus.equals("0") || fundstatus.equals("1")) {
                viewholder.tv_4.setVisibility(View.GONE);
            } else {
                viewholder.tv_4.setVisibility(View.VISIBLE);
            }
        } else {
            fundstatus = "0";
            viewholder.tv_4.setVisibility(View.GONE);
        }
        // A non-empty rate must be numeric, or Double.parseDouble throws NumberFormatException. It
        // is formatted with Util.df2 and given a "%" suffix, and an empty rate shows "--".
        if (!TextUtils.isEmpty(rate)) {
            rate = Util.df2.format(Double.parseDouble(rate)) + "%";
        } else {
            rate = "--";
        }
        String symbol = "";
        viewholder.tv_3.setTextColor(viewholder.tv_3Colors);
        // A positive rise gets a "+" prefix and red, a negative one green with the formatter's own
        // minus sign, and zero keeps the default colour. For example "1.5" is shown as "+", then
        // the df2 form of 1.5, then "%". An empty rise is displayed as "--%".
        if (!TextUtils.isEmpty(rise)) {
            double risedb = Double.parseDouble(rise);
            if (risedb > 0) {
                symbol = "+";
                viewholder.tv_3.setTextColor(ActivityTheme.getColor(tcontext, "red"));
            } else if (risedb < 0) {
                viewholder.tv_3.setTextColor(ActivityTheme.getColor(tcontext, "green"));
            }
            rise = Util.df2.format(risedb);
        } else {
            rise = "--";
        }

        // The short image is hidden on the last row only and shown on every other row.
        if (position == (tlist.size() - 1)) {
            viewholder.img_short.setVisibility(View.GONE);
        } else {
            viewholder.img_short.setVisibility(View.VISIBLE);
        }
        viewholder.tv_1.setText(name);
        viewholder.tv_2.setText(rate);
        viewholder.tv_3.setText(symbol + rise + "%");
        viewholder.tv_4.setText(Util.FundStatus(fundstatus,0));
        return convertView;
    }

    class TViewHolder {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        ColorStateList tv_3Colors;
        TextView tv_4;
        ImageView img_short;
    }
}
