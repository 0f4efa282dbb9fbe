/*
 * Draws a line chart of the YIELD7DAY values from a list of HoldeFundListData entries. The chart
 * has a light grid, seven value labels on the left, the first and last dates along the bottom, a
 * translucent fill under the curve and a bubble showing the latest value. setDatas must run before
 * drawing, because it stores the list and the padded min and max that onDraw maps onto the grid.
 * onSizeChanged supplies the view size, and onDraw rebuilds every shape from these fields on each
 * pass, reusing the dian point list for the fill.
 */
package com.obrolix.android_fundfriend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.HoldeFundListData;
import com.obrolix.android_fundfriend.model.Zuobiaodian;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CustomView5 extends View {

	/**
	 * Caller's list, kept by reference; its order sets the left-to-right order on the chart.
	 */
	private List<HoldeFundListData> sevenyear = new ArrayList<HoldeFundListData>();
	private int viewHeight;
	private int viewWidth;
	/**
	 * Padded bounds from setDatas; max maps to the top grid line and min to the bottom one.
	 */
	private float max;
	private float min;
	/**
	 * Polygon corners for the fill, cleared and refilled on every draw.
	 */
	private List<Zuobiaodian> dian = new ArrayList<Zuobiaodian>();
	private float segHeight;
	private float maxRange;
	private float density;
	/**
	 * The value "1" switches the label and bubble number formats; any other value uses the default
	 * ones.
	 */
	private String type = "0";
	

	public CustomView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		new DisplayMetrics();
		// Scale for every dp offset below; for example 10 * density is 20px at density 2.
		density = context.getResources().getDisplayMetrics().density;
		System.out.println("density===" + density);
	}

	/**
	 * No redraw is requested here, so the caller has to invalidate the view for new data to
	 * appear. The list and type are assigned before parsing, so a value Float.parseFloat rejects
	 * leaves the new list with partly updated bounds.
	 */
	public void setDatas(ArrayList<HoldeFundListData> sevenyear, String type) {
		this.sevenyear = sevenyear;
		this.type = type;
		// An empty list leaves max and min at their previous values, which are then still padded
		// below.
		for (int i = 0; i < sevenyear.size(); i++) {
			float value = Float.parseFloat(sevenyear.get(i).getYIELD7DAY());
			if (i == 0) {
				max = value;
				min = value;
			} else {
				if (min > value)
					min = value;
				if (value > max)
					max = value;
			}
		}
		// Pads both bounds by a step scaled to the integer span, so the range is at least 0.02 and
		// the y mapping in onDraw never divides by zero, even when all values are equal. Example:
		// span 1.4 gives maxInt 1, one loop and factor 0.1; span 25 gives two loops and factor
		// 1.0; span 0.4 keeps 0.01.
		int maxInt = (int) (max - min);
		System.out.println("maxInt====" + maxInt);
		float factor = 0.01f;
		while (maxInt > 0) {
			maxInt /= 10;
			factor *= 10;
		}
		System.out.println("factor===" + factor);
		max = max + factor;
		min = min - factor;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Paint paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xff999999);
			paint.setStrokeWidth(1);

			System.out.println("viewHeight==:" + viewHeight
					+ "|||||||viewWidth==" + viewWidth);

			// Grid row height: the plot runs from a 10dp top margin to 17dp above the bottom,
			// split into six rows, so 10dp + 6h lands on the bottom axis up to int rounding.
			// Example: height 400px at density 2 gives (400 - 54) / 6 = 57.
			int h = (int) ((viewHeight - 27 * density) / 6);

			// Left inset in px, shared by the axis, grid, labels and the start of the curve.
			int lift = (int) (5 * density);
			int i = (viewWidth - 2 * lift) / 6;

			paint.setColor(0xfff1f1f1);

			canvas.drawLine(lift, 10 * density, lift, viewHeight - 17 * density
					+ 1, paint);

			paint.setColor(0xff999999);
			paint.setStrokeWidth(1);

			paint.setColor(0xfff1f1f1);
			// The bottom axis at viewHeight - 17dp leaves the strip below it for the date labels,
			// which are drawn on the viewHeight baseline.
			canvas.drawLine(lift, viewHeight - 17 * density, viewWidth - lift,
					viewHeight - 17 * density, paint);

			// Lighter lines for rows 0 to 5; row 6 coincides with the bottom axis.
			paint.setColor(0xfff5f5f5);
			canvas.drawLine(lift, 10 * density, viewWidth - lift,
					10 * density, paint);
			canvas.drawLine(lift, 10 * density + h * 1, viewWidth - lift,
					10 * density + h * 1, paint);
			canvas.drawLine(lift, 10 * density + h * 2, viewWidth - lift,
					10 * density + h * 2, paint);
			canvas.drawLine(lift, 10 * density + h * 3, viewWidth - lift,
					10 * density + h * 3, paint);
			canvas.drawLine(lift, 10 * density + h * 4, viewWidth - lift,
					10 * density + h * 4, paint);
			canvas.drawLine(lift, 10 * density + h * 5, viewWidth - lift,
					10 * density + h * 5, paint);

			System.out.println("max=======" + max);
			System.out.println("min=======" + min);
			float maxl = max;
			maxRange = max - min;
			/* 计算总差值，分成6份，每份作为左侧坐标值的间隔 */
			segHeight = maxRange / 6;
			System.out.println("segHeight===" + segHeight);
			System.out.println("maxRange===" + maxRange);
			paint.setTextSize(11 * density);
			paint.setColor(0xff999999);
			/* 画左侧的坐标值 */
			for (int j = 0; j < 7; j++) {
				String text = "";
				if (type.equals("1")) {
					text = Util.df3.format(maxl);
				} else {
					text = Util.df2.format(maxl);
				}
				System.out.println("text===" + text);

				if (j == 0) {
					canvas.drawText(text, lift+4*density, 18 * density, paint);
				} else if (j == 6) {
					canvas.drawText(text, lift+4*density, j * h + 7 * density,
							paint);
				} else {
					canvas.drawText(text, lift+4*density, j * h + 14 * density,
							paint);
				}
				maxl -= segHeight;
			}

			paint.setTextSize(11 * density);
			// With an empty list get(0) throws, and the catch ends the frame after the grid and
			// labels. Characters 5 to 9 of the converted date are shown, and a string shorter than
			// 10 characters also throws here.
			String date = Util.serverToClientTimeYear(sevenyear.get(0)
					.getDATE());

			date = date.substring(5, 10);
			canvas.drawText(date, lift, viewHeight, paint);
			date = Util.serverToClientTimeYear(sevenyear
					.get(sevenyear.size() - 1).getDATE());
			date = date.substring(5, 10);
			// Right-aligned so the last date ends at the view's right edge.
			canvas.drawText(date, viewWidth - paint.measureText(date),
					viewHeight, paint);

			int size = sevenyear.size();

			System.out.println("size===:" + size);

			/* 绘制历史收益率折线 */
			if (size > 1) {
				// Horizontal step between points across the inset width; for example width 1000px,
				// lift 10px and 8 points gives 980 / 7 = 140px.
				double iremx = ((float) (viewWidth - lift * 2)) / (size - 1);

				dian.clear();
				for (int j = 0; j < size; j++) {
					Zuobiaodian zuobiaodian = new Zuobiaodian();
					zuobiaodian.setX((float) (lift + j * iremx));
					// Uses the same y mapping as the stroke below, value max at 10dp and min at
					// 10dp + 6h, plus 1dp, so the fill edge sits 1dp under the blue line.
					zuobiaodian.setY(((max - Float.parseFloat(sevenyear.get(j)
							.getYIELD7DAY())) / maxRange * (h * 6))
							+ 10 * density + 1 * density);
					dian.add(zuobiaodian);

					if (j < size - 1) {

						paint.setColor(0xff53a3ed);
						paint.setStrokeWidth(3);

						float startX = (float) (lift + j * iremx);
						float startY = ((max - Float.parseFloat(sevenyear
								.get(j).getYIELD7DAY())) / maxRange * (h * 6))
								+ 10 * density;
						float endX = (float) (lift + (j + 1) * iremx);
						float endY = ((max - Float.parseFloat(sevenyear
								.get(j + 1).getYIELD7DAY())) / maxRange * (h * 6))
								+ 10 * density;
						canvas.drawLine(startX, startY, endX, endY, paint);
					}
				}

				// Two closing corners on the bottom axis, right then left, turn the point list
				// into the area under the curve.
				Zuobiaodian zuobiaodian = new Zuobiaodian();
				zuobiaodian.setX((float) (lift + (size - 1) * iremx));
				zuobiaodian.setY(10 * density + h * 6);
				dian.add(zuobiaodian);

				zuobiaodian = new Zuobiaodian();
				zuobiaodian.setX(lift);
				zuobiaodian.setY(10 * density + h * 6);
				dian.add(zuobiaodian);

				Paint ypaint = new Paint();
				ypaint.setColor(getResources().getColor(R.color.tv_blue));
				// Alpha 80 of 255 makes the fill translucent.
				ypaint.setAlpha(80);
				Path path = new Path();
				for (int p = 0; p < dian.size(); p++) {
					if (p == 0) {
						path.moveTo(dian.get(p).getX(), dian.get(p).getY());
					} else {
						path.lineTo(dian.get(p).getX(), dian.get(p).getY());
					}
				}

				path.close();

				canvas.drawPath(path, ypaint);

				/* 显示最后一天的历史收益率折线点 */

				int X = (int) (lift + (size - 1) * iremx - 5 * density);
				int Y = (int) (((max - Float.parseFloat(sevenyear.get(size - 1)
						.getYIELD7DAY())) / maxRange * (h * 6)) + 5 * density);
				int dw = (int) (10 * density);
				int dh = (int) (10 * density);
				Bitmap bitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), R.mipmap.huoqibaoo);
				drawImage(canvas, bitmap, X, Y, dw, dh, 0, 0);

				/* 显示最后一天的历史收益率折线点的提示 */

				int Y1 = (int) (((max - Float.parseFloat(sevenyear
						.get(size - 1).getYIELD7DAY())) / maxRange * (h * 6)) - 22 * density);

				System.out.println("Y1===" + Y1);
				Bitmap bitmap1 = BitmapFactory.decodeResource(getContext()
						.getResources(), R.mipmap.shouyidown);

				if (Float
						.parseFloat(sevenyear.get(size - 1).getYIELD7DAY()) > 0) {
					bitmap1 = BitmapFactory.decodeResource(getContext()
							.getResources(), R.mipmap.shouyiup);
				}

				float ftexty = Y1 + 13 * density;
				// When the bubble would start at or above the view top, it moves below the point,
				// with its top 5dp under it and the text baseline 20dp into it, and it swaps to
				// the shouyiup1 / shouyidown1 images.
				if (Y1 <= 0) {
					Y1 = (int) (((max - Float.parseFloat(sevenyear
							.get(size - 1).getYIELD7DAY())) / maxRange * (h * 6)) + 15 * density);
					ftexty = Y1 + 20 * density;

					if (Float.parseFloat(sevenyear.get(size - 1).getYIELD7DAY()) > 0) {
						bitmap1 = BitmapFactory.decodeResource(
								getContext().getResources(),
								R.mipmap.shouyiup1);
					} else {
						bitmap1 = BitmapFactory.decodeResource(getContext()
								.getResources(), R.mipmap.shouyidown1);
					}
				}

				// The sign is split off so only the digits pass through Util.getmoney. A formatted
				// string with no '.' or fewer than two decimals throws, and the catch stops the
				// draw.
				String text = Util.df2.format(Float.parseFloat(sevenyear.get(
						size - 1).getYIELD7DAY()));
				String symbol = "";
				if (text != null && !text.equals("") && !text.equals("null")) {
					if (Float.parseFloat(text) < 0) {
						symbol = "-";
						// Drops the leading minus character.
						text = text.substring(1, text.length());
					}
				}
				String[] s = text.split("\\.");
				text = Util.getmoney(s[0]) + "." + s[1].substring(0, 2);

				// With type "1" the digits are reformatted from the absolute value with df4, but
				// still cut to two decimals.
				if (type.equals("1")) {
					text = Util.df4.format(Math.abs(Float.parseFloat(sevenyear.get(size - 1)
							.getYIELD7DAY())));
					String[] s1 = text.split("\\.");
					text = Util.getmoney(s1[0]) + "." + s1[1].substring(0, 2);
				}
				text = symbol + text;
				float ftextw = paint.measureText(text);
				System.out.println("ftextw===" + ftextw);
				// The bubble is the text width plus 15dp wide. X1 puts its right edge on the last
				// point, and the text starts 9dp inside it.
				int dw1 = (int) (ftextw + 15 * density);
				int dh1 = (int) (27 * density);
				System.out.println("dw1===" + dw1);
				int X1 = (int) (lift + (size - 1) * iremx - dw1);

				drawImage(canvas, bitmap1, X1, Y1, dw1, dh1, 0, 0);

				paint.setColor(0xffffffff);
				canvas.drawText(text, X1 + 9 * density, ftexty, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// onDraw reads these fields; before the first size change they are 0.
		viewHeight = h;
		viewWidth = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/* 向画布画出图片，图片整体缩放到目标矩形内（src 未被使用） */
	public static void drawImage(Canvas canvas, Bitmap blt, int x, int y,
			int w, int h, int bx, int by) {
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = bx;
		src.top = by;
		src.right = bx + w;
		src.bottom = by + h;

		dst.left = x;
		dst.top = y;
		dst.right = x + w;
		dst.bottom = y + h;

		canvas.drawBitmap(blt, null, dst, null);
	}

}
