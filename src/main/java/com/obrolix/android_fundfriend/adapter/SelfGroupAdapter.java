/*
 * Binds SelfGroup entries to rows of a name and a profit percentage. Profit is coloured red above
 * zero, black at zero and green below, with a "+" in front of positive values. A null or empty
 * profit shows "--" in black, and the final row shows img_2 instead of img_1. setList must be
 * called before the adapter is attached, as getCount reads the list size directly.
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
import com.obrolix.android_fundfriend.model.SelfGroup;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/** 精选 精选调仓adapter **/
public class SelfGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SelfGroup> list;
	private Context mycontext;
	private int color_black;
	private int color_red;
	private int color_green;

	public SelfGroupAdapter(Context context) {
		mycontext = context;
		inflater = LayoutInflater.from(context);
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_selfgrouplist, null);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewholder.tv_1 = (TextView) convertView
					.findViewById(R.id.tv_1);
			viewholder.img_1 = (ImageView) convertView.findViewById(R.id.img_1);
			viewholder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		SelfGroup datas = list.get(position);
		String name = datas.getName();
		datas.getCode();
		String profit = datas.getProfit();
		viewholder.tv_name.setText(name);
		float f;
		// A non-numeric profit string makes parseFloat throw; for example "-0.3" is formatted by
		// df2, gets "%" and is shown green with its own minus sign.
		if (profit != null && !profit.equals("")) {
			f = Float.parseFloat(profit);
			profit = Util.df2.format(f) + "%";
			if (f > 0) {
				viewholder.tv_1.setTextColor(color_red);
				profit = "+" + profit;
			} else if (f == 0) {
				viewholder.tv_1.setTextColor(color_black);
			} else {
				viewholder.tv_1.setTextColor(color_green);
			}
			viewholder.tv_1.setText(profit);
		} else {
			viewholder.tv_1.setText("--");
			// Colour is reset here as well, because a recycled row may still carry red or green
			// from its previous item.
			viewholder.tv_1.setTextColor(color_black);
		}

		if (position == list.size() - 1) {
			viewholder.img_1.setVisibility(View.GONE);
			viewholder.img_2.setVisibility(View.VISIBLE);
		} else {
			viewholder.img_1.setVisibility(View.VISIBLE);
			viewholder.img_2.setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<SelfGroup> getList() {
		return list;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<SelfGroup> list) {
		this.list = list;
	}

	public class ViewHolder {
		TextView tv_name;
		TextView tv_1;
		ImageView img_1;
		ImageView img_2;
	}

}
