package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义布局的Toast: 调用者用setView放入自己的布局, setDuration可以传毫秒数
 */
public class SelfToast extends Toast {

	public SelfToast(Context context) {
		super(context);
	}

	/**
	 * Toast only knows LENGTH_SHORT and LENGTH_LONG, so a duration in milliseconds is mapped to
	 * the nearer one: up to 2000 ms is short, longer is long.
	 */
	@Override
	public void setDuration(int duration) {
		if (duration == LENGTH_SHORT || duration == LENGTH_LONG) {
			super.setDuration(duration);
		} else if (duration > 2000) {
			super.setDuration(LENGTH_LONG);
		} else {
			super.setDuration(LENGTH_SHORT);
		}
	}
}
