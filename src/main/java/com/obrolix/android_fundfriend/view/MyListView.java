/*
 * ListView with a pull-down refresh header and a pull-up load-more footer, driven from
 * onTouchEvent. The header is a LinearLayout whose height follows its TextView, and that height is
 * the pull distance. Dragging at the top grows it by the finger delta divided by OFFSET_RADIO, and
 * releasing past mHeaderViewHeight sets mPullRefreshing and calls onRefresh. The footer grows
 * bottom padding the same way and loads past mPullLoadDelta or when tapped. mPullRefreshing and
 * mPullLoading block repeated callbacks until stopRefresh and stopLoadMore clear them.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多的ListView. 列表第一行是刷新用的头部(所以条目的position从1开始),
 * 最后一行是"查看更多"的尾部. 列表在顶部时下拉超过头部的高度, 松开后调用onRefresh;
 * 列表在底部时上拉, 或点击尾部, 调用onLoadMore. 数据回来后调用stopRefresh()/stopLoadMore().
 */
public class MyListView extends ListView {
	/** 拉动距离和头部高度变化的比例, 拉起来有阻力 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is in progress; it is reset on release and filled from the next event.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	/** 头部: 外层的容器高度跟着内层TextView变化 */
	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	/** 松开后刷新需要的高度 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;
	private String mRefreshTime;

	/** 尾部 */
	private LinearLayout mFooterView;
	private TextView mFooterText;
	/** 上拉多少后松开加载更多 */
	private int mPullLoadDelta;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public MyListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Example at density 2: a refresh needs a header over 120 px, that is more than 216 px of
		// finger travel at the 1.8 ratio; load-more needs over 100 px of padding.
		mHeaderViewHeight = (int) (60 * density);
		mPullLoadDelta = (int) (50 * density);

		mHeaderView = new LinearLayout(context);
		mHeaderText = newTipView(context);
		mHeaderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mHeaderText.setPadding(0, 0, 0, (int) (10 * density));
		// The tip starts at zero height, so the header is hidden until pulled.
		mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, and it takes position 0.
		addHeaderView(mHeaderView, null, false);
		updateHeaderText(false);

		mFooterView = new LinearLayout(context);
		mFooterText = newTipView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
		// Only the text is hidden; the footer container stays in the list so its padding can still
		// grow.
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private TextView newTipView(Context context) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setTextColor(Color.parseColor("#999999"));
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次, 放在设置adapter之前
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setText("查看更多");
		} else {
			mFooterText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置头部显示的刷新时间
	 */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
		updateHeaderText(false);
	}

	/**
	 * 刷新结束, 收起头部
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
		updateHeaderText(false);
	}

	/**
	 * 加载更多结束
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		if (mEnablePullLoad) {
			mFooterText.setText("查看更多");
		}
		// Drops any pull padding left over.
		mFooterView.setPadding(0, 0, 0, 0);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Prevents overlapping loads and loading during a refresh; both a tap and a release past
		// the threshold come here.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		lp.height = height;
		mHeaderText.setLayoutParams(lp);
	}

	private void updateHeaderText(boolean ready) {
		String tip;
		if (mPullRefreshing) {
			tip = "正在刷新...";
		} else if (ready) {
			tip = "松开刷新数据";
		} else {
			tip = "下拉刷新";
		}
		if (!TextUtils.isEmpty(mRefreshTime)) {
			tip = tip + "\n最近更新: " + mRefreshTime;
		}
		mHeaderText.setText(tip);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers gestures whose down event never reached this view.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is pulled when the first row is shown and either the header is already
			// open, so moving up shrinks it, or the finger moves down while the list cannot scroll
			// further up.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || (deltaY > 0 && !canScrollVertically(-1)))) {
				// 在顶部下拉: 拉出头部
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					updateHeaderText(getHeaderHeight() > mHeaderViewHeight);
				}
				// Keeps the list pinned at its top while the header changes height.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getPaddingBottom() > 0 || (deltaY < 0 && !canScrollVertically(1)))) {
				// 在底部上拉: 尾部下面留出空白
				int pull = (int) (mFooterView.getPaddingBottom() - deltaY / OFFSET_RADIO);
				mFooterView.setPadding(0, 0, 0, Math.max(pull, 0));
				// pull is the value before clamping; moving back down stops the padding at 0.
				mFooterText.setText(pull > mPullLoadDelta ? "松开载入更多" : "查看更多");
			}
			break;
		// Every action other than down and move, including up and cancel, is treated as a release.
		default:
			// 松开
			mLastY = -1;
			if (getHeaderHeight() > 0) {
				// Only a header taller than mHeaderViewHeight, with a listener set, starts a
				// refresh; releasing while a refresh runs snaps the header back to the refresh
				// height.
				if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight && mListViewListener != null) {
					mPullRefreshing = true;
					updateHeaderText(false);
					mListViewListener.onRefresh();
				}
				// 刷新中头部停在刷新的高度, 否则收起
				setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
			}
			if (mFooterView.getPaddingBottom() > 0) {
				// Read before the padding is cleared, since the decision needs the pulled value.
				boolean load = mFooterView.getPaddingBottom() > mPullLoadDelta;
				mFooterView.setPadding(0, 0, 0, 0);
				if (load) {
					startLoadMore();
				} else if (!mPullLoading) {
					mFooterText.setText("查看更多");
				}
			}
			break;
		}
		// The list still receives every event, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
