/*
 * Text span that colours its text, removes the underline and forwards clicks to an optional
 * listener. A null listener leaves the span coloured but inert.
 */
package com.obrolix.android_fundfriend.wrap;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的一段：指定颜色、无下划线，点击交给 OnClickListener。
 * The TextView needs LinkMovementMethod for the click to arrive.
 */
public class Clickable extends ClickableSpan {

	private final View.OnClickListener mListener;
	private final int color;

	public Clickable(View.OnClickListener listener, int color) {
		this.mListener = listener;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClick(v);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Only the colour and underline are set; other paint settings keep what the TextView gives
		// them.
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
