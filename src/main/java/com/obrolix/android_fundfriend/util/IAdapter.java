package com.obrolix.android_fundfriend.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 通用列表适配接口，由 AdapterModel、HoldSearchAdapter 实现。
 * ids maps the EViewHolder field names to view ids.
 */
public interface IAdapter {

	//加载列表项布局
	public View getLayout(View convertView, EViewHolder viewHolder, Map<String, Integer> ids, int layout);

	public View getView();

	public View getView(int position, View convertView, ViewGroup parent, EViewHolder viewHolder,
			Map<String, Integer> ids, String type);

	//把第 position 项数据填进 viewHolder 的控件
	public void getData(List<Object> list, int position, EViewHolder viewHolder, View convertView,
			Map<String, Integer> ids, String type);

	public int getCount();
}
