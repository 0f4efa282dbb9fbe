/*
 * ViewPager that ignores touch: both the intercept and touch handlers return false, so swipes
 * never change pages and go to the child views or the parent instead. Pages change only through
 * setCurrentItem, whose one-argument form jumps without animation.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页的ViewPager: 不能左右滑动, 只由底部的tab切换页面(页面是WebView, 横向手势留给网页)
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * 切换tab时直接跳到该页, 不播放滑动动画
	 */
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}
}
