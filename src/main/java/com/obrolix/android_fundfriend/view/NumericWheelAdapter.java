/*
 * Supplies the rows of a wheel picker as centered TextViews showing consecutive integers from
 * minValue to maxValue. getItemsCount gives the size of the inclusive range, getItem writes
 * minValue + index into a reused or new TextView, and getEmptyItem returns a blank one. Registered
 * observers are kept in a list.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮适配器: 显示从minValue到maxValue的整数, 第index项是minValue + index
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private Context context;
	private int minValue;
	private int maxValue;
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	/**
	 * @param context 上下文
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: 1..12 gives 12 items; a maxValue below minValue gives 0 instead of a
		// negative count.
		return Math.max(maxValue - minValue + 1, 0);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indexes outside 0..count-1 yield null instead of a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView tv = getTextView(convertView);
		tv.setText(String.valueOf(minValue + index));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = getTextView(convertView);
		tv.setText("");
		return tv;
	}

	private TextView getTextView(View convertView) {
		// A convertView that is not a TextView is ignored and a new TextView is built.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView tv = new TextView(context);
		// 没有父布局: 重用时setText要读LayoutParams
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setTextColor(Color.parseColor("#333333"));
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
