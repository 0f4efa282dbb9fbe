/*
 * Clips whatever the ImageView draws to a rounded rectangle the size of the whole view. The corner
 * radius is a fixed 8 dp, converted to pixels once in the constructor.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片(头像): 把图片裁成8dp圆角的矩形
 */
public class RoundCornerImageView extends ImageView {

	private float radius;
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 8 dp times the density; at density 2.0 both corner radii are 16 px.
		radius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt from the current size on every draw, so a resize needs no extra
		// handling. save/restore keeps the clip from affecting later drawing on the same canvas.
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
