/*
 * Lists TenStock holdings as rows of stock name and a percentage taken from pctnv, formatted by
 * df2 with "%" appended and shown in black. A null or empty pctnv shows "--". setShowData must be
 * called before the adapter is attached, since getCount reads the list size directly.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.TenStock;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/** 十大持仓列表adapter **/
public class StockAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds whichever row getView bound last; it is not read outside getView.
	 */
	private ViewHolder viewholder = null;
	private List<TenStock> showData;
	private Context mycontext;
	private int color_black;
	private int color_red;
	private int color_green;
	private int color_white;

	public StockAdapter(Context context) {
		mycontext = context;
		inflater = LayoutInflater.from(context);
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
		color_white = mycontext.getResources().getColor(R.color.white);
	}

	@Override
	public int getCount() {
		return showData.size();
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_stock, null);
			viewholder = new ViewHolder();
			viewholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewholder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		TenStock tenStock = showData.get(position);
		viewholder.tv_1.setText(tenStock.getStockName());
		String item_1 = "--";
		String Year_income1 = tenStock.getPctnv();
		// Non-empty values must parse as floats or parseFloat throws; the colour is set only on
		// this path, so a "--" row keeps whatever colour the view already had.
		if (Year_income1 != null && !Year_income1.equals("")) {
			float Year_income = Float.parseFloat(Year_income1);
			item_1 = Util.df2.format(Year_income) + "%";
			viewholder.tv_2.setTextColor(color_black);
		}
		viewholder.tv_2.setText(item_1);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_1;
		TextView tv_2;
	}

	public List<TenStock> getShowData() {
		return showData;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setShowData(List<TenStock> showData) {
		this.showData = showData;
	}
}
