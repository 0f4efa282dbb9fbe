/*
 * Backs the filter panel of a fund search screen as a two-level list. Each ScreenDataTypeGroup is
 * a header, and its getChild() list supplies the options shown below it. The isIsshow flags on
 * groups and children decide whether each row's marker image is visible, so the caller changes the
 * shown selection by updating those flags and refreshing the list. setScreenlist must be called
 * before the list is attached, because every count and view method reads screenlist.
 */
package com.obrolix.android_fundfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.ScreenDataTypeChild;
import com.obrolix.android_fundfriend.model.ScreenDataTypeGroup;

import java.util.List;

/**
 * 基金搜索页的条件筛选ExpandableListView的展示ListAdapter
 */
public class ScreenExpandablelistAdapter extends BaseExpandableListAdapter {
	private Context Scontext;
	private List<ScreenDataTypeGroup> screenlist;
	/**
	 * Returns the same list the adapter draws from, so edits made to it appear on the next
	 * refresh.
	 */
	public List<ScreenDataTypeGroup> getScreenlist() {
		return screenlist;
	}

	public void setScreenlist(List<ScreenDataTypeGroup> screenlist) {
		this.screenlist = screenlist;
	}

	private LayoutInflater inflater;

	public ScreenExpandablelistAdapter(Context context) {
		this.Scontext = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child model stored in the group at these two indexes.
		ScreenDataTypeGroup onegource = screenlist.get(groupPosition);
		ScreenDataTypeChild scrdatachild = onegource.getChild().get(
				childPosition);
		return scrdatachild;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (null == convertView) {
			viewholder = new ViewHolder();
			// The inflater is created from the stored context each time a fresh view is needed,
			// rather than once in the constructor.
			inflater = LayoutInflater.from(Scontext);
			convertView = inflater.inflate(R.layout.list_screenchildview, null);
			viewholder.childtext = (TextView) convertView
					.findViewById(R.id.tv_scrchild);
			viewholder.img_child = (ImageView) convertView
					.findViewById(R.id.img_scrchild);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ScreenDataTypeGroup groupdata = screenlist.get(groupPosition);
		// A group with no options binds nothing here; getChildrenCount returns 0 for such a group,
		// so the list normally requests no child for it.
		if (groupdata.getChild().size() != 0) {
			ScreenDataTypeChild scrdatachild = groupdata.getChild().get(
					childPosition);
			String name = scrdatachild.getName();
			int tagid = scrdatachild.getTagid();
			boolean isshow = scrdatachild.isIsshow();
			viewholder.childtext.setText(name);
			// Visibility is set in both branches because a recycled child row keeps its previous
			// marker state.
			if (isshow) {
				viewholder.img_child.setVisibility(View.VISIBLE);
			} else {
				viewholder.img_child.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ScreenDataTypeGroup onedata = screenlist.get(groupPosition);
		return onedata.getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return screenlist.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return screenlist.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (null == convertView) {
			viewholder = new ViewHolder();
			inflater = LayoutInflater.from(Scontext);
			convertView = inflater.inflate(R.layout.list_sreengoupview, null);
			viewholder.grouptext = (TextView) convertView
					.findViewById(R.id.tv_scrgroup);
			viewholder.ima_group = (ImageView) convertView
					.findViewById(R.id.img_scrgroup);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ScreenDataTypeGroup groupdata = screenlist.get(groupPosition);
		String name = groupdata.getName();
		viewholder.grouptext.setText(name);
		// The group marker follows the group's own isIsshow flag and is reset both ways, for the
		// same recycling reason as the child rows.
		boolean groupshow = screenlist.get(groupPosition).isIsshow();
		if (groupshow) {
			viewholder.ima_group.setVisibility(View.VISIBLE);
		} else {
			viewholder.ima_group.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * One holder class serves both row kinds: group rows fill grouptext and ima_group, and child
	 * rows fill childtext and img_child. ExpandableListView recycles group views and child views
	 * separately, so each tag always matches its layout.
	 */
	private class ViewHolder {
		TextView grouptext;
		TextView childtext;
		ImageView ima_group;
		ImageView img_child;
	}

	/**
	 * All group and child ids are 0, so they cannot be reported as stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
