/*
 * Backs a list with the static glist, which each new instance replaces, and shows every element as
 * a plain TextView holding String.valueOf(element).
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 自选编辑列表的适配器
 * CompileSelfSelectActivity only clears the static glist when editing ends.
 */
public class DragListAdapter extends BaseAdapter {
	/**
	 * Because this list is static, it outlives the adapter and can be read through
	 * DragListAdapter.glist. Each constructor call replaces it.
	 */
	public static List<Object> glist = null;
	private Context mcontext;

	public DragListAdapter(Context context, List<Object> list) {
		mcontext = context;
		glist = list;
	}

	@Override
	public int getCount() {
		return glist == null ? 0 : glist.size();
	}

	@Override
	public Object getItem(int position) {
		return glist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views can be cast directly because every row this adapter creates is a
		// TextView.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mcontext);
		}
		textView.setText(String.valueOf(glist.get(position)));
		return textView;
	}
}
