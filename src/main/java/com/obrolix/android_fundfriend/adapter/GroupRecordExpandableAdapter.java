/*
 * Shows a list of GroupRecordData as an expandable list in which every entry is a top-level group
 * and no group has children, because getChildrenCount reports zero for every group. Each group row
 * is inflated from list_exggrouprecord, and its six text views are looked up once and kept in a
 * holder stored as the row's tag, so a recycled row skips the lookups. The list comes in through
 * setGrouplist and is read again on every count and position query.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.GroupRecordData;

import java.util.List;

public class GroupRecordExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Kept from construction; the inflater is derived from it once in the constructor.
	 */
	private Context Gcontext;

	private LayoutInflater inflater;

	/**
	 * Null until setGrouplist is called, so the adapter must not be attached to a list before then
	 * or the first count query throws NullPointerException. The caller's list reference is stored
	 * as is, and later changes to it appear on the next query.
	 */
	private List<GroupRecordData> grouplist;

	public GroupRecordExpandableAdapter(Context context) {
		super();
		this.Gcontext = context;
		inflater = LayoutInflater.from(context);
	}

	public List<GroupRecordData> getGrouplist() {
		return grouplist;
	}

	public void setGrouplist(List<GroupRecordData> grouplist) {
		this.grouplist = grouplist;
	}

	@Override
	public int getGroupCount() {
		return grouplist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero for every group, so the expandable list has no child rows to request and groups
		// never show children when expanded.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grouplist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is zero, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		parendsView pv = null;
		// A null convertView means there is no recycled row, so a row is inflated and its views
		// are found once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			// Inflating with a null parent means any layout parameters on the layout's root
			// element are not applied.
			convertView = inflater.inflate(R.layout.list_exggrouprecord, null);
			pv = new parendsView();
			pv.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			pv.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			pv.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			pv.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			pv.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			pv.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
			convertView.setTag(pv);
		} else {
			pv = (parendsView) convertView.getTag();
		}
		GroupRecordData data = grouplist.get(groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows reuse the group layout but keep their own holder type in the tag.
		childView cv = null;
		if (convertView == null) {
			cv = new childView();
			convertView = inflater.inflate(R.layout.list_exggrouprecord, null);
			cv.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			cv.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			cv.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			cv.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			cv.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			cv.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
			convertView.setTag(cv);
		} else {
			cv = (childView) convertView.getTag();
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holders that cache the six text views of a row so that findViewById runs only when a row is
	 * first inflated.
	 */
	class parendsView {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
		TextView tv_6;
	}

	class childView {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
		TextView tv_6;
	}

}
