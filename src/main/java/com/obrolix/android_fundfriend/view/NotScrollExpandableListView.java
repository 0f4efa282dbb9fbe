/*
 * ExpandableListView that measures to the full height of all its rows, so a surrounding ScrollView
 * does the scrolling. The height spec becomes AT_MOST with Integer.MAX_VALUE >> 2, the largest
 * size a MeasureSpec can carry, because its top two bits hold the mode.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不滚动的ExpandableListView: 放在ScrollView里时按全部条目的高度展开, 由外层ScrollView滚动
 */
public class NotScrollExpandableListView extends ExpandableListView {

	public NotScrollExpandableListView(Context context) {
		super(context);
	}

	public NotScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size makes ExpandableListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
