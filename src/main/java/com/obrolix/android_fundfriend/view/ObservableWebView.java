/*
 * WebView that forwards each scroll change to one optional callback. The framework supplies new x,
 * new y, old x and old y; the callback receives them reordered as old x, new x, old y, new y.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可以监听滚动的WebView, 首页用它随滚动改变标题栏的透明度
 */
public class ObservableWebView extends WebView {

	private OnScrollChangedCallback mOnScrollChangedCallback;

	public ObservableWebView(Context context) {
		super(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The WebView's own handling runs before the callback.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedCallback != null) {
			// The last argument is the new vertical scroll position.
			mOnScrollChangedCallback.onScroll(oldl, l, oldt, t);
		}
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}

	/**
	 * 滚动回调: 旧的水平位置, 新的水平位置, 旧的垂直位置, 新的垂直位置
	 */
	public interface OnScrollChangedCallback {
		void onScroll(int oldl, int l, int oldt, int t);
	}
}
