/*
 * A generic BaseAdapter that holds a data list and forwards every getView call to an IAdapter,
 * together with its stored holder, id map and type string. This lets one class serve many list
 * layouts. Each constructor call overwrites the static adapter field with the new instance.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrolix.android_fundfriend.util.EViewHolder;
import com.obrolix.android_fundfriend.util.IAdapter;

import java.util.List;
import java.util.Map;

/**
 * 通用列表适配器：行的创建和数据绑定都交给 IAdapter（如 AdapterModel）。
 * The last one built is kept in the static adapter, which HoldSearchAdapter refreshes after a
 * fund is added.
 */
public class Adapter extends BaseAdapter {
	/**
	 * Points at the most recently constructed Adapter, whichever screen built it.
	 */
	public static Adapter adapter;
	public Context mcontext;
	public List<Object> list;
	public IAdapter iadapter;
	public Map<String, Integer> ids;
	public EViewHolder viewHolder;
	public String type;

	public Adapter(Context context, List<Object> datalist, IAdapter model,
			Map<String, Integer> holder_id, EViewHolder holder, String types) {
		mcontext = context;
		list = datalist;
		iadapter = model;
		ids = holder_id;
		viewHolder = holder;
		type = types;
		adapter = this;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem has no such guard and expects a non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return iadapter.getView(position, convertView, parent, viewHolder, ids, type);
	}
}
