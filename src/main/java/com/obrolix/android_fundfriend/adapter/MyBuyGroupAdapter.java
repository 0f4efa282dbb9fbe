/*
 * Lists MyBuyFundDataList entries, one row each, showing the entry's name, its code field as a
 * count followed by 人跟投, and its countAmount as text. setGlist must be called before the adapter
 * is attached, because getCount reads glist without a null check.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MyBuyFundDataList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class MyBuyGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyBuyFundDataList> glist;
    private Context context;

    public MyBuyGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<MyBuyFundDataList> getGlist() {
        return glist;
    }

    public void setGlist(List<MyBuyFundDataList> glist) {
        this.glist = glist;
    }

    @Override
    public int getCount() {
        return glist.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewholder;
        // Rows are recycled through the ViewHolder kept in the view's tag.
        if (view == null) {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.list_mybuygroup, null);
            viewholder.tv_1 = (TextView) view.findViewById(R.id.tv_name);
            viewholder.tv_2 = (TextView) view.findViewById(R.id.tv_count);
            viewholder.tv_3 = (TextView) view.findViewById(R.id.tv_money);
            viewholder.tv_4 = (TextView) view.findViewById(R.id.tv_lastincome);
            viewholder.tv_5 = (TextView) view.findViewById(R.id.tv_countincome);
            viewholder.img_long = (ImageView) view.findViewById(R.id.img_long);
            viewholder.img_short = (ImageView) view.findViewById(R.id.img_short);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        MyBuyFundDataList data = glist.get(position);
        String name = data.getName();
        String count = data.getCode();
        String lastincome = data.getCountAmount();
        // Only the last row shows img_long, and every earlier row shows img_short; both
        // visibilities are set each time, so recycled rows switch correctly.
        if (position < glist.size() - 1) {
            viewholder.img_long.setVisibility(View.GONE);
            viewholder.img_short.setVisibility(View.VISIBLE);
        } else {
            viewholder.img_long.setVisibility(View.VISIBLE);
            viewholder.img_short.setVisibility(View.GONE);
        }
        // The code field is used as the count, passed to Util.changeTextView with an empty prefix
        // and the 人跟投 suffix; e.g. "12" is passed with those two pieces.
        Util.changeTextView("", count, "人跟投", viewholder.tv_2);
        viewholder.tv_1.setText(name);
        viewholder.tv_4.setText(lastincome);
        return view;
    }

    class ViewHolder {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;
        TextView tv_9;

        ImageView img_long;
        ImageView img_short;
    }

    /**
     * Parses sum as a double, formats it with Util.df2, then joins Util.getmoney of the integer
     * part with the first two characters after the '.'. sum must be numeric and the formatted text
     * must have at least two fraction characters, or the parse or substring throws.
     */
    private String getMoney(String sum) {
        String sumlast;
        String[] ass = Util.df2.format(Double.parseDouble(sum)).split("\\.");
        sumlast = Util.getmoney(ass[0]) + "." + ass[1].substring(0, 2);
        return sumlast;
    }

}
