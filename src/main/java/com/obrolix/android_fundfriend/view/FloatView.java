/*
 * LinearLayout that follows the finger: each move adds the change in raw screen coordinates to its
 * translation.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 浮动布局: 可以用手指拖动到屏幕上的任意位置
 */
public class FloatView extends LinearLayout {

	private float mLastX, mLastY;

	public FloatView(Context context) {
		super(context);
	}

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are used because translation moves the view itself, so view-relative
			// coordinates would shift with it. Returning true on down is what delivers the later
			// move events.
			mLastX = event.getRawX();
			mLastY = event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// 跟着手指移动
			setTranslationX(getTranslationX() + event.getRawX() - mLastX);
			setTranslationY(getTranslationY() + event.getRawY() - mLastY);
			mLastX = event.getRawX();
			mLastY = event.getRawY();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
