/*
 * Binds a list of Chicanglist holding records to rows of list_item_chicang, each showing fund
 * name, bracketed code, amount, hold rate and last profit. The owner fills the list through
 * setShowData, and the list view then calls getCount and getView; getView reuses recycled rows
 * through a ViewHolder kept in the view tag. Numeric strings are parsed with Double.valueOf and
 * formatted through Util.df2. For amount and profit, the integer part also goes through
 * Util.getmoney before being rejoined with the fraction. Null or empty values show "--", and text
 * colors come from four colors read once in the constructor.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.Chicanglist;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChicangAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before setShowData is called; setShowData stores the
     * caller's list itself, so later changes to that list appear on the next redraw.
     */
    private List<Chicanglist> showData = new ArrayList<Chicanglist>();
    private Context mycontext;
    /**
     * Overwritten on every getView call, so it refers only to the row being bound during that
     * call.
     */
    private ViewHolder viewholder = null;
    private LayoutInflater inflater;
    private int color_red, color_black, color_green, color_croci;

    public ChicangAdapter(Context context) {
        mycontext = context;
        inflater = LayoutInflater.from(context);
        color_red = mycontext.getResources().getColor(R.color.tv_red);
        color_black = mycontext.getResources().getColor(R.color.tv_black);
        color_green = mycontext.getResources().getColor(R.color.tv_green);
        color_croci = mycontext.getResources().getColor(R.color.tv_croci);
    }

    @Override
    public int getCount() {
        return showData.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Always null here, and getItemId is always 0, so records are reached by position through
        // getShowData.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_chicang, null);
            viewholder = new ViewHolder();
            viewholder.tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
            viewholder.tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
            viewholder.tv_text3 = (TextView) view.findViewById(R.id.tv_text3);
            viewholder.tv_text4 = (TextView) view.findViewById(R.id.tv_text4);
            viewholder.tv_text5 = (TextView) view.findViewById(R.id.tv_text5);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        Chicanglist chicanglist = showData.get(position);

        String item_1 = null, item_2 = null, item_3 = null, item_4 = null, item_5 = null;
        String name = chicanglist.getFund_name();
        item_1 = name;
        viewholder.tv_text1.setText(item_1);

        item_2 = chicanglist.getFund_code();
        item_2 = ("(" + item_2 + ")");
        viewholder.tv_text2.setText(item_2);

        item_3 = chicanglist.getAmount();
        if (item_3 != null && !item_3.equals("")) {
            // Splits on the decimal point, so "1234.50" gives "1234" and "50"; s[1] requires the
            // formatted text to contain a point, and only the integer part goes through getmoney.
            String[] s = Util.df2.format(Double.valueOf(item_3)).split("\\.");
            item_3 = Util.getmoney(s[0]) + "." + s[1];
            // A zero amount is drawn in black and any other amount in the croci color.
            if (item_3.equals("0.00")) {
                viewholder.tv_text3.setTextColor(color_black);
            } else {
                viewholder.tv_text3.setTextColor(color_croci);
            }
        } else {
            item_3 = "--";
            viewholder.tv_text3.setTextColor(color_black);
        }

        viewholder.tv_text3.setText(item_3);

        item_4 = chicanglist.getHold_rate();
        if (item_4 != null && !item_4.equals("")) {
            item_4 = Util.df2.format(Double.valueOf(item_4)) + "%";
        } else {
            item_4 = "--";
        }

        // The hold rate skips getmoney and is always drawn in black.
        viewholder.tv_text4.setTextColor(color_black);

        viewholder.tv_text4.setText(item_4);

        item_5 = chicanglist.getFund_last_profit();
        if (item_5 != null && !item_5.equals("")) {
            double ditem_5 = Double.valueOf(item_5);
            // Positive profit gets a leading "+" and red, exactly zero shows "0.00" in black, and
            // negative profit turns green.
            if (ditem_5 > 0) {
                String[] s = Util.df2.format(ditem_5).split("\\.");
                item_5 = "+" + Util.getmoney(s[0]) + "." + s[1];
                viewholder.tv_text5.setTextColor(color_red);
            } else if (ditem_5 == 0) {
                item_5 = "0.00";
                viewholder.tv_text5.setTextColor(color_black);
            } else {
                item_5 = Util.df2.format(ditem_5);
                // Drops the first character, taken to be the minus sign, so getmoney sees only
                // digits; the sign is put back in front afterwards.
                String[] s = item_5.substring(1, item_5.length()).split("\\.");
                item_5 = "-" + Util.getmoney(s[0]) + "." + s[1];
                viewholder.tv_text5.setTextColor(color_green);
            }

        } else {
            item_5 = "--";
            viewholder.tv_text5.setTextColor(color_black);
        }

        viewholder.tv_text5.setText(item_5);
        return view;

    }

    public List<Chicanglist> getShowData() {
        return showData;
    }

    public void setShowData(List<Chicanglist> showData) {
        this.showData = showData;
    }

    public class ViewHolder {
        TextView tv_text1, tv_text2, tv_text3, tv_text4, tv_text5; // 控件
    }
}
