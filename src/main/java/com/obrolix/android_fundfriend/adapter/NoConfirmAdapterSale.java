/*
 * Binds AjustmentHoldList records to list_noconfirmview rows that show a trade direction, a fund
 * name and a proportion. Missing values are replaced with placeholders before any text is set.
 * setNoconfirmlist must be called with a non-null list before the list asks for a count.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.AjustmentHoldList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class NoConfirmAdapterSale extends BaseAdapter {

	private List<AjustmentHoldList> noconfirmlist;
	private Context tcontext;
	private LayoutInflater inflater;

	public List<AjustmentHoldList> getNoconfirmlist() {
		return noconfirmlist;
	}

	public void setNoconfirmlist(List<AjustmentHoldList> noconfirmlist) {
		this.noconfirmlist = noconfirmlist;
	}

	public NoConfirmAdapterSale(Context context) {
		tcontext = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return noconfirmlist.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every row, so records are read through
		// getNoconfirmlist.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// New rows are inflated and their three TextViews cached in the tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_noconfirmview, null);
			viewholder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewholder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewholder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		AjustmentHoldList data = noconfirmlist.get(position);
		String name = data.getFund_name();
		String code = data.getFund_code();
		String rate = data.getProportion();
		String type = data.getType();
		if (TextUtils.isEmpty(name)) {
			name = "- -";
		}
		if (TextUtils.isEmpty(code)) {
		}
		// An empty proportion becomes "--"; only a formatted proportion gets a "%".
		if (TextUtils.isEmpty(rate)) {
			rate = "--";
		} else {
			// Non-numeric proportion text throws NumberFormatException here.
			double ratedb = Double.parseDouble(rate);
			rate = Util.df2.format(ratedb) + "%";
		}
		if (TextUtils.isEmpty(type)) {
			type = "--";
		}
		String buytype;
		// Only the exact text "1" is shown as "买入". Every other value, including the "--"
		// substituted for an empty type, is shown as "卖出".
		if (type.equals("1")) {
			buytype = "买入";
		} else {
			buytype = "卖出";
		}
		viewholder.tv_1.setText(buytype);
		viewholder.tv_2.setText(name);
		viewholder.tv_3.setText(rate);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_1, tv_2, tv_3;
	}

}
