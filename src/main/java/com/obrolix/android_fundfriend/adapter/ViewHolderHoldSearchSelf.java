/*
 * Holds view references for one search row, extending EViewHolder; it uses name where
 * ViewHolderHoldSearchFund uses fund_name, and keeps isadd as an ImageView.
 */
package com.obrolix.android_fundfriend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.util.EViewHolder;

public class ViewHolderHoldSearchSelf  extends EViewHolder{
	//基金的代码
	public TextView code;
	//基金的名称;
	public TextView name;
	//基金的类型
	public TextView fund_type_first_name;
	public ImageView tv4;
	public ImageView tv5;
	//是否添加
	public ImageView isadd;
	//添加
	public TextView tv_add;
}
