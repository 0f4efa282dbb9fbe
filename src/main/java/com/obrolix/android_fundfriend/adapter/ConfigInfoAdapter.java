/*
 * Binds FundConfigInfo industry entries to list_itme_config rows, each with a color swatch, an
 * industry name and a percentage. The name comes from showData, while the percentage comes from
 * the separate values array passed to setdata. Both are indexed by the same position, so both must
 * be set, in the same order, before the list is drawn. Swatch colors come from a fixed table of
 * ten colors read in the constructor.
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
import com.obrolix.android_fundfriend.model.FundConfigInfo;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class ConfigInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FundConfigInfo> showData;
    private ViewHolder viewholder = null;
    private int color_0,color_1,color_2,color_3,color_4,color_5,color_6,color_7,color_8,color_9;
    /**
     * color[position] has entries only for positions 0 to 9, so showData may hold at most ten
     * items.
     */
    private int[] color=new int[10];
    private double all;

    public ConfigInfoAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        color_0=this.context.getResources().getColor(R.color.fund_01);
        color_1=this.context.getResources().getColor(R.color.fund_02);
        color_2=this.context.getResources().getColor(R.color.fund_03);
        color_3=this.context.getResources().getColor(R.color.fund_04);
        color_4=this.context.getResources().getColor(R.color.fund_05);
        color_5=this.context.getResources().getColor(R.color.fund_06);
        color_6=this.context.getResources().getColor(R.color.fund_07);
        color_7=this.context.getResources().getColor(R.color.fund_08);
        color_8=this.context.getResources().getColor(R.color.fund_09);
        color_9=this.context.getResources().getColor(R.color.fund_10);
        color[0]=color_0;
        color[1]=color_1;
        color[2]=color_2;
        color[3]=color_3;
        color[4]=color_4;
        color[5]=color_5;
        color[6]=color_6;
        color[7]=color_7;
        color[8]=color_8;
        color[9]=color_9;
    }

    @Override
    public int getCount() {
        // showData has no default, so setShowData must run before the adapter is attached.
        return showData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null){
            view = inflater.inflate(R.layout.list_itme_config, null);
            viewholder = new ViewHolder();
            viewholder.tv_name = (TextView)
                    view.findViewById(R.id.tv_name);
            viewholder.tv_per = (TextView)
                    view.findViewById(R.id.tv_per);
            viewholder.img_color=(ImageView)view.findViewById(R.id.img_color);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        FundConfigInfo programFund=showData.get(position);

        // Row i gets the i-th table color, so colors follow list order rather than the industry
        // itself.
        viewholder.img_color.setBackgroundColor(color[position]);

        viewholder.tv_name.setText(programFund.getIndustry_name());

        // values[position] is this row's percentage, formatted through Util.df1 with "%" appended;
        // values needs at least as many entries as showData.
        String per=Util.df1.format(values[position]);
        viewholder.tv_per.setText(per+"%");
        // The percentage text is always drawn in the fixed opaque grey 0xff999999.
        viewholder.tv_per.setTextColor(0xff999999);

        return view;
    }
    /**
     * Percentages parallel to showData; the field is null until setdata is called, and getView
     * reads it for every row.
     */
    private double[] values;
    public void setdata(double[] values){
        this.values=values;
    }

    public List<FundConfigInfo> getShowData() {
        return showData;
    }
    public void setShowData(List<FundConfigInfo> showData) {
        this.showData = showData;
    }

    public class ViewHolder {
        TextView tv_name,tv_per;
        ImageView img_color;
    }

}
