/*
 * Fills a list of banner entries, where each row shows a fund's code, currency type, fund name and
 * H5 url text, plus an img_2 marker set by the entry's title. setList must be called before the
 * list is shown, because getCount reads the list and a null list throws NullPointerException. Row
 * views are recycled through a ViewHolder kept in each view's tag.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MainBannerData;

import java.util.List;

public class MainBannerAdapter extends BaseAdapter {
    private Context Mcontext;
    private List<MainBannerData> list;
    private LayoutInflater inflater;
    public MainBannerAdapter(Context mcontext){
        this.Mcontext=mcontext;
        inflater=LayoutInflater.from(Mcontext);
    }
    public List<MainBannerData> getList() {
        return list;
    }
    public void setList(List<MainBannerData> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0. The entries are reachable
        // through getList.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once, and a recycled row reuses the holder
        // from its tag. Every value set below must therefore be set for each position, or the row
        // keeps the previous entry's values.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView=inflater.inflate(R.layout.list_mainbannerlist,null);
            viewHolder.btn1 = (Button) convertView.findViewById(R.id.btn_1);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv_4);
            viewHolder.img_1 = (ImageView) convertView.findViewById(R.id.img_l);
            viewHolder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MainBannerData data=list.get(position);
        String code=data.getCode();
        //币种名称
        String moneyType=data.getFund_money_type();
        //基金名称
        String fundName=data.getFund_name();
        String h5Url=data.getH5_url();
        String tag=data.getTitle();

        // A title of "1" shows img_2, and any other non-empty title hides it while keeping its
        // space. An empty or null title hides it the same way.
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("1")) {
                viewHolder.img_2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_2.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.img_2.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv1.setText(code);
        viewHolder.tv2.setText(moneyType);
        viewHolder.tv3.setText(fundName);
        // The H5 url is shown as plain text in tv4, not loaded.
        viewHolder.tv4.setText(h5Url);
        return convertView;
    }
    class ViewHolder{
        TextView tv1,tv2,tv3,tv4;
        ImageView img_1,img_2;
        Button btn1;
    }
}
