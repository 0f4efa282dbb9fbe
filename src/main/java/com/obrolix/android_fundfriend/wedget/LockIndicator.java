/*
 * Draws a small 3x3 preview of a gesture code given as a digit string. Lines join consecutive
 * digits in order; digits present in the string are then drawn as filled blue dots and the rest as
 * grey rings. Digit d sits in column (d-1)%3 and row (d-1)/3 of a square centred in the view, the
 * same layout the gesture pad uses.
 */
package com.obrolix.android_fundfriend.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @ module desc 手势密码的小指示器: 3x3的小圆点, 显示已经输入的图案(选中的点实心, 并连线)
 */
public class LockIndicator extends View {
	/** 默认大小(dp) */
	private static final int DEF_SIZE = 36;

	/** 输入的图案, 点的编号1到9组成的字符串 */
	private String path = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public LockIndicator(Context context) {
		this(context, null);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 设置显示的图案, 空串时全部不选中
	 */
	public void setPath(String path) {
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred size is 36 dp, adjusted by resolveSize to each spec.
		int size = (int) (DEF_SIZE * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float side = Math.min(getWidth(), getHeight());
		float block = side / 3;
		float left = (getWidth() - side) / 2;
		float top = (getHeight() - side) / 2;
		// The dot radius is 30% of a cell: side 108 px gives cell 36 and radius 10.8.
		float radius = block * 0.3f;
		paint.setStrokeWidth(density);
		// 连线
		paint.setColor(GestureDrawline.COLOR_SELECTED);
		for (int i = 1; i < path.length(); i++) {
			// Characters outside '1' to '9' give indices outside 0..8, and their segments are
			// skipped.
			int from = path.charAt(i - 1) - '1';
			int to = path.charAt(i) - '1';
			if (from < 0 || from > 8 || to < 0 || to > 8) {
				continue;
			}
			canvas.drawLine(left + block * (from % 3) + block / 2, top + block * (from / 3) + block / 2,
					left + block * (to % 3) + block / 2, top + block * (to / 3) + block / 2, paint);
		}
		// 九个点
		for (int i = 0; i < 9; i++) {
			float cx = left + block * (i % 3) + block / 2;
			float cy = top + block * (i / 3) + block / 2;
			// A digit anywhere in the string fills its dot, whatever its place in the order.
			if (path.indexOf((char) ('1' + i)) != -1) {
				paint.setColor(GestureDrawline.COLOR_SELECTED);
				paint.setStyle(Paint.Style.FILL);
			} else {
				paint.setColor(Color.parseColor("#cccccc"));
				paint.setStyle(Paint.Style.STROKE);
			}
			canvas.drawCircle(cx, cy, radius, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
	}
}
