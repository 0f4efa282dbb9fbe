/*
 * Vertical LinearLayout that wraps one content view with a pull-down refresh header and a pull-up
 * load-more footer, both moved through one value: the header's top margin. Hidden, the margin is
 * -mHeaderViewHeight. Pulling down raises it toward 0, and pulling up lowers it so everything
 * shifts up and the footer below the content shows; it is fully shown at -(header + footer
 * height). onInterceptTouchEvent claims a drag only when the content is at the matching edge,
 * onTouchEvent moves the margin, and release either starts a refresh through the listener or snaps
 * back. Callers end a refresh with onHeaderRefreshComplete or onFooterRefreshComplete.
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
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多的布局. 布局里放一个列表或ScrollView作为内容: 内容已在顶部时下拉,
 * 松开后调用OnHeaderRefreshListener; 内容已在底部时上拉, 松开后调用OnFooterRefreshListener.
 * 数据回来后调用onHeaderRefreshComplete()/onFooterRefreshComplete()收起.
 * 头部布局放在最前面, 用负的topMargin藏起来; 尾部布局放在内容后面, 上拉时整体上移露出来.
 */
public class PullToRefreshView extends LinearLayout {
	/** 状态: 拉动中, 松开后刷新, 正在刷新 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/** 拉动方向 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	private TextView mHeaderView;
	private TextView mFooterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private int mTouchSlop;
	private int mLastMotionY;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * -1 means no pull is claimed; isRefreshViewScroll sets it, and release clears it.
	 */
	private int mPullState = -1;
	/** 是否可以上拉加载 */
	private boolean mEnableFooter = true;
	/** 上次更新时间, 显示在头部第二行 */
	private CharSequence mLastUpdated;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		// At density 2 both are 100 px, so a pull down must move the margin by 100 px, about 200
		// px of finger travel at half speed, to reach 0.
		mHeaderViewHeight = (int) (50 * density);
		mFooterViewHeight = (int) (50 * density);
		mHeaderView = newTipView();
		mFooterView = newTipView();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// The negative margin hides the header above the layout's top edge.
		params.topMargin = -mHeaderViewHeight;
		// Index 0 keeps it before any inflated children.
		addView(mHeaderView, 0, params);
		updateHeaderText();
		updateFooterText();
	}

	private TextView newTipView() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setTextColor(Color.parseColor("#999999"));
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooterView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		addFooterView();
	}

	/**
	 * 尾部布局放在所有内容的后面
	 */
	private void addFooterView() {
		// Called after inflation and again on attach, so a layout built in code also gets the
		// footer; the parent check makes the second call do nothing. The footer is appended after
		// the children present at that time.
		if (mFooterView.getParent() == null) {
			addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
			mFooterView.setVisibility(mEnableFooter ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 内容: 头部和尾部之外的第一个子View
	 */
	private View getContentView() {
		// The first child that is neither header nor footer is the content; the edge checks ignore
		// any further children.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mFooterView) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is measured from the down position, because mLastMotionY is not updated here.
			// Once the drag is intercepted, the first move in onTouchEvent uses the same base, so
			// the slop distance moves the margin too.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 是否由本布局处理这次拉动: 内容在顶部时下拉, 或内容在底部时上拉
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull is claimed while either side is refreshing.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		// Movements under the system touch slop are left to the content as taps or small scrolls.
		if (Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		View content = getContentView();
		if (content == null) {
			return false;
		}
		// canScrollVertically(-1) being false means the content is at its top; (1) checks the
		// bottom in the same way.
		if (deltaY > 0 && !content.canScrollVertically(-1)) {
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		if (deltaY < 0 && mEnableFooter && !content.canScrollVertically(1)) {
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			// Returning true on down keeps the later events coming here when no child takes the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// While mPullState is still -1, moves are consumed but nothing moves.
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				// Release refreshes only once the header is fully shown (margin at least 0) and a
				// listener exists; otherwise the header snaps back hidden.
				if (topMargin >= 0 && mOnHeaderRefreshListener != null) {
					headerRefreshing();
				} else {
					onHeaderRefreshComplete();
				}
			} else if (mPullState == PULL_UP_STATE) {
				// Example with 100 px each: the margin must reach -200 or lower for the footer to
				// load.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight
						&& mOnFooterRefreshListener != null) {
					footerRefreshing();
				} else {
					onFooterRefreshComplete();
				}
			}
			mPullState = -1;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// 头部完全露出时提示松开刷新
		mHeaderState = newTopMargin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		updateHeaderText();
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// 尾部完全露出时提示松开加载
		mFooterState = Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		updateFooterText();
	}

	/**
	 * Moves the header's top margin by half the finger's movement (so the pull feels heavy). A
	 * pull down never hides the header past its start, and a pull up never shows it.
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// Integer division halves the finger travel and truncates: a deltaY of 5 moves the margin
		// by 2, and a 1 px move does nothing.
		int newTopMargin = params.topMargin + deltaY / 2;
		// There is no other bound, so a pull down can open the header past its own height and a
		// pull up can shift the content beyond the footer.
		if (mPullState == PULL_DOWN_STATE && newTopMargin < -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		}
		if (mPullState == PULL_UP_STATE && newTopMargin > -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	/**
	 * 头部停在顶部, 开始刷新
	 */
	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 keeps the header fully visible while refreshing.
		setHeaderTopMargin(0);
		updateHeaderText();
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	/**
	 * 尾部停在底部, 开始加载
	 */
	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the content shifted up so the footer stays fully visible while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		updateFooterText();
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	/**
	 * 刷新完成, 收起头部
	 */
	public void onHeaderRefreshComplete() {
		// Both completion methods reset the shared margin to the hidden value, so either one also
		// closes the other side's view.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderState = PULL_TO_REFRESH;
		updateHeaderText();
	}

	/**
	 * 刷新完成, 收起头部并显示更新时间
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	/**
	 * 加载完成, 收起尾部
	 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterState = PULL_TO_REFRESH;
		updateFooterText();
	}

	/**
	 * 设置头部显示的更新时间
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		mLastUpdated = lastUpdated;
		updateHeaderText();
	}

	/**
	 * 是否可以上拉加载更多, false时关闭底部加载
	 */
	public void setBloodfooter(boolean enable) {
		mEnableFooter = enable;
		// Disabling also stops pull-up interception in isRefreshViewScroll.
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private void updateHeaderText() {
		String tip;
		if (mHeaderState == REFRESHING) {
			tip = "正在刷新...";
		} else if (mHeaderState == RELEASE_TO_REFRESH) {
			tip = "松开后刷新";
		} else {
			tip = "下拉刷新";
		}
		// The update time, when set, appears as a second line under the tip.
		if (TextUtils.isEmpty(mLastUpdated)) {
			mHeaderView.setText(tip);
		} else {
			mHeaderView.setText(tip + "\n" + mLastUpdated);
		}
	}

	private void updateFooterText() {
		if (mFooterState == REFRESHING) {
			mFooterView.setText("正在加载...");
		} else if (mFooterState == RELEASE_TO_REFRESH) {
			mFooterView.setText("松开后加载更多");
		} else {
			mFooterView.setText("上拉加载更多");
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载的监听
	 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
