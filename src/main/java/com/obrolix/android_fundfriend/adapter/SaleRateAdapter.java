/*
 * Shows a sale-rate table with one row per SaleRate, giving its range and its rate as a
 * percentage, on alternating backgrounds. setShowData must supply the list before the adapter is
 * attached, because getCount and getView read it without a null check.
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
import com.obrolix.android_fundfriend.model.SaleRate;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class SaleRateAdapter extends BaseAdapter {

	private List<SaleRate> showData;
	private Context mycontext;
	private LayoutInflater inflater;
	private int color_black;
	private int color_red;
	private int color_green;
	private ViewHolder viewholder=null;
	
	public SaleRateAdapter(Context context) {
		this.mycontext = context;
		inflater = LayoutInflater.from(this.mycontext);
		color_red=mycontext.getResources().getColor(R.color.tv_red);
		color_black=mycontext.getResources().getColor(R.color.tv_black);
		color_green=mycontext.getResources().getColor(R.color.tv_green);
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_sale_rate, null);
			viewholder = new ViewHolder();
			viewholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewholder.tv_sale_rate = (TextView) convertView.findViewById(R.id.tv_sale_rate);
			viewholder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		SaleRate item = showData.get(position);
		// Rows are striped by parity: even positions get opaque white and odd positions
		// 0xfff8f8f8. Both branches set a colour, so a recycled row never keeps its old stripe.
		if(position%2==0){
			viewholder.ll_bg.setBackgroundColor(0xffffffff);
		}else{
			viewholder.ll_bg.setBackgroundColor(0xfff8f8f8);
		}
		viewholder.tv_1.setText(item.getRANGE());
		String item_2 = item.getRATET();
		// A missing or empty rate shows "--". Otherwise the text must parse as a float: "1.5" is
		// formatted by Util.df2 and shown with a trailing "%". Non-numeric text makes parseFloat
		// throw.
		if (null == item_2 || item_2.equals("")) {
			item_2 = "--";
		} else {
			item_2 = Util.df2.format(Double.valueOf(Float.parseFloat(item_2)))+ "%"; 
		}
		viewholder.tv_sale_rate.setText(item_2);
		return convertView;
	}

	public List<SaleRate> getShowData() {
		return showData;
	}

	public void setShowData(List<SaleRate> showData) {
		this.showData = showData;
	}

	public class ViewHolder {
		TextView tv_1;
		TextView tv_sale_rate;
		LinearLayout ll_bg;
	}

}
