/*
 * Shows a fund's history as a flat list with one row per HistoryValue: date, unit NAV, accumulated
 * NAV and daily change. The two NAV columns are formatted with Util.df4 and show "--" when
 * missing. The daily change is coloured by its sign using colours resolved once in the
 * constructor. The last row swaps which of two divider images is visible. Data comes in through
 * setShowData and must be set before the adapter is attached.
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
import com.obrolix.android_fundfriend.model.HistoryValue;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class HistoryValueAdapter extends BaseAdapter {

	private List<HistoryValue> showData;
	private Context mycontext;
	/**
	 * Kept as a field, not a local, so it always points at the holder of the row bound most
	 * recently.
	 */
	private ViewHolder viewholder = null;
	private LayoutInflater inflater;

	private int color_red;
	private int color_green;
	private int color_black;

	public HistoryValueAdapter(Context context) {
		this.mycontext = context;
		this.inflater = LayoutInflater.from(mycontext);

		// Resolved once here so getView can colour the change column without reading resources on
		// every bind.
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setShowData has not been called yet.
		return showData.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so the list's getItemAtPosition yields null. Callers must read rows from
		// getShowData instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a new row; a recycled row's holder comes back
		// from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_itme_hisortylvalue,
					null);
			viewholder = new ViewHolder();
			viewholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewholder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewholder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			viewholder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			viewholder.img_head = (ImageView) convertView
					.findViewById(R.id.img_head);
			viewholder.img_line1 = (ImageView) convertView
					.findViewById(R.id.img_line1);
			viewholder.img_line2 = (ImageView) convertView
					.findViewById(R.id.img_line2);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		HistoryValue value = showData.get(position);

		viewholder.tv_1.setText(value.getDATE());
		// 单位净值
		String PERNAV = value.getPERNAV();
		// A non-empty value must be numeric, otherwise Double.parseDouble throws
		// NumberFormatException.
		if (PERNAV != null && !PERNAV.equals("")) {
			PERNAV = Util.df4.format(Double.parseDouble(PERNAV));
		} else {
			PERNAV = "--";
		}
		viewholder.tv_2.setText(PERNAV);

		// 累计净值
		String ACCUNAV = value.getACCUNAV();
		if (ACCUNAV != null && !ACCUNAV.equals("")) {
			ACCUNAV = Util.df4.format(Double.parseDouble(ACCUNAV));
		} else {
			ACCUNAV = "--";
		}
		viewholder.tv_3.setText(ACCUNAV);

		// 涨跌幅

		String CDdata = value.getDaygain();

		// A non-empty value must parse as a float, or parseFloat throws. The sign picks the color:
		// positive is red with an explicit '+', zero is black, and negative is green with the
		// minus supplied by formatting. A missing value is shown in black.
		if (CDdata != null && !CDdata.equals("")) {
			float price = Float.parseFloat(CDdata);
			// The zero test is exact. For example, "0.00" and "-0" both parse to a value equal to
			// 0, so they take the black branch and get no sign prefix.
			if (price > 0) {// 涨
				CDdata = "+" + Util.df2.format(price) + "%";
				viewholder.tv_4.setTextColor(color_red);
			} else if (price == 0) {
				CDdata = Util.df2.format(price) + "%";
				viewholder.tv_4.setTextColor(color_black);
			} else {
				CDdata = Util.df2.format(price) + "%";
				viewholder.tv_4.setTextColor(color_green);
			}
		} else {
			CDdata = "--";
			viewholder.tv_4.setTextColor(color_black);
		}
		viewholder.tv_4.setText(CDdata);

		// Only the final row shows img_line2 instead of img_line1. For example, with 10 rows,
		// position 9 swaps them. Both images are set on every bind because a recycled row may have
		// come from the other case.
		if (position == (showData.size() - 1)) {
			viewholder.img_line2.setVisibility(View.VISIBLE);
			viewholder.img_line1.setVisibility(View.GONE);
		} else {
			viewholder.img_line1.setVisibility(View.VISIBLE);
			viewholder.img_line2.setVisibility(View.GONE);
		}

		return convertView;
	}

	public List<HistoryValue> getShowData() {
		return showData;
	}

	public void setShowData(List<HistoryValue> showData) {
		this.showData = showData;
	}

	/**
	 * Caches the four text views and three images of a history row.
	 */
	public class ViewHolder {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		ImageView img_line2;
		ImageView img_line1;
		ImageView img_head;
	}
}
