/*
 * Holds view references for one fund search row, extending EViewHolder; here isadd is a TextView,
 * while ViewHolderHoldSearchSelf keeps it as an ImageView.
 */
package com.obrolix.android_fundfriend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.util.EViewHolder;

public class ViewHolderHoldSearchFund extends EViewHolder{
    //基金的代码
    public TextView code;
    //基金的名称
    public TextView fund_name;
    //基金的类型
    public TextView fund_type_first_name;
    //是否添加
    public TextView isadd;
    public ImageView tv4;
	public ImageView tv5;
	//添加
	public TextView tv_add;
}
