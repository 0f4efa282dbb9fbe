/*
 * Binds SelfFund entries to rows showing a name, a code, a net value and one percentage column
 * chosen by type: 1 shows last_rise, and any other value shows month_rise. Numeric strings are
 * parsed and coloured by sign: red above zero, black at zero, green below. Empty or null values
 * show "--". The list must be set before the adapter is attached, since getCount reads its size
 * directly.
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
import com.obrolix.android_fundfriend.model.SelfFund;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/** 精选基金adapter **/
public class SelfFundAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SelfFund> list;
	private Context mycontext;
	private int color_black;
	private int color_red;
	private int color_green;
	/**
	 * Column selector read on each getView; after setType the caller must refresh the list for
	 * rows to change.
	 */
	private int type = 1;

	public SelfFundAdapter(Context context) {
		mycontext = context;
		inflater = LayoutInflater.from(context);
		// Colours are resolved once here, so getView only assigns ints.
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
			convertView = inflater.inflate(R.layout.list_selffundlist, null);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewholder.tv_code = (TextView) convertView
					.findViewById(R.id.tv_code);
			viewholder.tv_1 = (TextView) convertView
					.findViewById(R.id.tv_1);
			viewholder.tv_2 = (TextView) convertView
					.findViewById(R.id.tv_2);
			viewholder.img_1 = (ImageView) convertView.findViewById(R.id.img_1);
			viewholder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		SelfFund datas = list.get(position);
		String name = datas.getName();
		String code = datas.getCode();
		String fund_net = datas.getFund_net();
		String last_rise = datas.getLast_rise();
		String month_rise = datas.getMonth_rise();
		viewholder.tv_name.setText(name);
		viewholder.tv_code.setText(code);
		float f;
		// Non-empty values must parse as floats or parseFloat throws NumberFormatException; the
		// value is reformatted with df4 and, unlike the percentage column, gets no plus sign.
		if (fund_net != null && !fund_net.equals("")) {
			f = Float.parseFloat(fund_net);
			fund_net = Util.df4.format(f);
			if (f > 0) {
				viewholder.tv_1.setTextColor(color_red);
			} else if (f == 0) {
				viewholder.tv_1.setTextColor(color_black);
			} else {
				viewholder.tv_1.setTextColor(color_green);
			}
			viewholder.tv_1.setText(fund_net);
		} else {
			viewholder.tv_1.setText("--");
		}

		if (type == 1) {
			if (last_rise != null && !last_rise.equals("")) {
				f = Float.parseFloat(last_rise);
				// Formatted before the sign is added, so a positive value such as 1.5 becomes "+",
				// then df2's text, then "%"; for instance "+1.50%" if df2 gives two decimals.
				last_rise = Util.df2.format(f) + "%";
				if (f > 0) {
					viewholder.tv_2.setTextColor(color_red);
					last_rise = "+" + last_rise;
				} else if (f == 0) {
					viewholder.tv_2.setTextColor(color_black);
				} else {
					viewholder.tv_2.setTextColor(color_green);
				}
				viewholder.tv_2.setText(last_rise);
			} else {
				viewholder.tv_2.setText("--");
			}
		} else {
			// Same formatting and colouring as last_rise, applied to the monthly figure.
			if (month_rise != null && !month_rise.equals("")) {
				f = Float.parseFloat(month_rise);
				month_rise = Util.df2.format(f) + "%";
				if (f > 0) {
					viewholder.tv_2.setTextColor(color_red);
					month_rise = "+" + month_rise;
				} else if (f == 0) {
					viewholder.tv_2.setTextColor(color_black);
				} else {
					viewholder.tv_2.setTextColor(color_green);
				}
				viewholder.tv_2.setText(month_rise);
			} else {
				viewholder.tv_2.setText("--");
			}
		}

		// The final row swaps img_1 for img_2; both are set on every call because views are
		// recycled.
		if (position == list.size() - 1) {
			viewholder.img_1.setVisibility(View.GONE);
			viewholder.img_2.setVisibility(View.VISIBLE);
		} else {
			viewholder.img_1.setVisibility(View.VISIBLE);
			viewholder.img_2.setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<SelfFund> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; rows refresh when the caller calls notifyDataSetChanged.
	 */
	public void setList(List<SelfFund> list) {
		this.list = list;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public class ViewHolder {
		TextView tv_name;
		TextView tv_code;
		TextView tv_1;
		TextView tv_2;
		ImageView img_1;
		ImageView img_2;
	}

}
