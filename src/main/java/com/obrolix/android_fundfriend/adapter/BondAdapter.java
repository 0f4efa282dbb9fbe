/*
 * Lists bonds, one row each, showing the bond name and the PCTNV value as a percentage, or "--"
 * when the value is absent. Colours are resolved once in the constructor, and the data list must
 * be set through setShowData before the list view counts rows.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.Bond;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

/*
 * 债券列表的适配器
 */
public class BondAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mycontext;
	private List<Bond> showData;
	private int color_red;
	private int color_black;
	private int color_green;
	private int color_white;
	/**
	 * A single holder field is reassigned on every getView call rather than kept per row.
	 */
	private ViewHolder viewholder = null;// 定义缓冲布局
	public BondAdapter(Context context) {
		this.mycontext = context;
		inflater = LayoutInflater.from(context);// 转换视图下的机制
		//获取相关的颜色值
		color_red = mycontext.getResources().getColor(R.color.tv_red);
		color_black = mycontext.getResources().getColor(R.color.tv_black);
		color_green = mycontext.getResources().getColor(R.color.tv_green);
		color_white = mycontext.getResources().getColor(R.color.white);
	}

	@Override
	public int getCount() {
		// Read without a null check, so setShowData must come first.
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
	public View getView(int position, View setView, ViewGroup parent) {

		if (setView == null) {
			setView = inflater.inflate(R.layout.list_itme_bond, null);
			viewholder = new ViewHolder();
			viewholder.tv_1 = (TextView) setView.findViewById(R.id.tv_1);
			viewholder.tv_2 = (TextView) setView.findViewById(R.id.tv_2);
			setView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) setView.getTag();
		}
		Bond bond = showData.get(position);
		viewholder.tv_1.setText(bond.getBONDNAME());
		String item_1 = bond.getPCTNV();
		// A non-empty value is parsed as a float, so "2.5" shows as df2 of 2.5 plus "%", and text
		// that is not numeric throws NumberFormatException.
		if (item_1 !=null && !item_1.equals("")) {
			float Year_income = Float.parseFloat(item_1);
			item_1 = Util.df2.format(Year_income)+ "%";
			// In the "--" branch the colour is left as it was, which for a recycled row is the
			// colour set when it last showed a number.
			viewholder.tv_2.setTextColor(color_black);
		} else {
			item_1 = "--";
		}
		viewholder.tv_2.setText(item_1);
		return setView;
	}

	public List<Bond> getShowData() {
		return showData;
	}

	public void setShowData(List<Bond> showData) {
		this.showData = showData;
	}

	public class ViewHolder {
		TextView tv_1;
		TextView tv_2;
	}
}
