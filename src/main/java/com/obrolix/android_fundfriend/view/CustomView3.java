/*
 * Draws an intraday rate chart whose vertical scale is symmetric around a centre value. setDatas
 * stores the TimeValue list, finds the lowest and highest rate, then widens one side so both sit
 * equally far from centre. onSizeChanged records the pixel size that onDraw lays out against.
 * onDraw draws a 4×4 grid, five percentage labels, fixed session time labels and a polyline
 * through the rates. setDatas has to run before drawing, because onDraw reads the max and centre
 * that it sets.
 */
package com.obrolix.android_fundfriend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrolix.android_fundfriend.model.TimeValue;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分时走势图
 */
public class CustomView3 extends View {

	/**
	 * Pixels per dp. Every margin, offset and text size below is multiplied by it.
	 */
	private float density;

	int viewHeight;
	int viewWidth;

	/**
	 * Replaced by reference in setDatas. Every entry's getRate() must parse as a float.
	 */
	ArrayList<TimeValue> programTrend = new ArrayList<TimeValue>();

	public CustomView3(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics metrics = new DisplayMetrics();

		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * A non-numeric rate throws NumberFormatException here, since this method has no catch. With
	 * an empty list, max and min keep their earlier values and only the symmetric adjustment runs.
	 */
	public void setDatas(ArrayList<TimeValue> programTrend, float centre) {
		this.programTrend = programTrend;
		for (int i = 0; i < programTrend.size(); i++) {
			float value = Float.parseFloat(programTrend.get(i).getRate());
			if (i == 0) {
				max = value;
				min = value;
			} else {
				if (min > value) {
					min = value;
				}
				if (value > max) {
					max = value;
				}
			}
		}
		this.centre = centre;
		// Example with centre 0. Rates -0.3 and -1.0 give max = 0 - (-1.0) + 0 = 1.0. Rates 1.2
		// and -0.5 take the else branch: 1.2 ≥ 0.5, so min becomes -1.2.
		if (max <= centre) {
			//最大和最小都在中间值以下,最小值在最下面“底格”
			max = centre - min + centre;
		} else if (min >= centre) {
			//最大和最小都在中间值以上,最大值在最上面“顶格”
			min = centre - (max - centre);
		} else {
			// 涨跌幅的绝对值哪个大按哪个分
			if (max - centre >= centre - min) {
				min = centre - (max - centre);
			} else {
				max = centre - min + centre;
			}
		}
	}


	private int count = 0;

	private float getmax(float tempMaxRange, float max) {
		float temp;
		temp = max + 0.2f;

		count++;
		segHeight = maxRange / 4;

		for (int i = 0; i < 5; i++) {
			if (max <= i * segHeight) {
				temp = i * segHeight;
				break;
			}
		}

		if (count > 50) {

			count = 0;
		} else if (min > temp - segHeight * 3) {
			maxRange = maxRange - segHeight / 16;
			temp = getmax(maxRange, max);
		} else if (min > temp - segHeight * 4) {

			count = 0;//计数正常停止
		} else {
			maxRange = maxRange + maxRange / 8;
			temp = getmax(maxRange, max);
		}

		return temp;
	}

	private float centre;
	private float max;
	private float min;
	private float maxRange;
	private float segHeight;


	private float maxgroup;
	private float mingroup;
	private float maxsh300;
	private float minsh300;
	ArrayList<HashMap<String, String>> list;

	/**
	 * 绘制View
	 * {@link View#onDraw(android.graphics.Canvas)}
	 */
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		try {
			Paint paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xff999999);
			paint.setStrokeWidth(1);

			System.out.println("viewHeight==:" + viewHeight + "|||||||viewWidth==" + viewWidth);

			// Height of one of four horizontal bands. The plot runs from 10dp at the top to
			// viewHeight-17dp, which leaves room for the time labels underneath.
			int h = (int) (((float) viewHeight - 27 * density) / 4);

			// Left margin that holds the percentage labels. divisionY is the width of each of the
			// four time columns to its right.
			int divisionX = (int) (45 * density);
			int divisionY = (viewWidth - divisionX) / 4;

			canvas.drawLine(divisionX, 10 * density, divisionX, viewHeight - 17 * density + 1, paint);
			paint.setColor(0xffdedede);
			canvas.drawLine(divisionX + divisionY, 10 * density, divisionX + divisionY, viewHeight - 17 * density + 1, paint);
			canvas.drawLine(divisionX + divisionY * 2, 10 * density, divisionX + divisionY * 2, viewHeight - 17 * density + 1, paint);
			canvas.drawLine(divisionX + divisionY * 3, 10 * density, divisionX + divisionY * 3, viewHeight - 17 * density + 1, paint);
			canvas.drawLine(divisionX + divisionY * 4, 10 * density, divisionX + divisionY * 4, viewHeight - 17 * density + 1, paint);

			paint.setColor(0xff999999);
			paint.setStrokeWidth(1);
			canvas.drawLine(divisionX, viewHeight - 17 * density, viewWidth, viewHeight - 17 * density, paint);
			float drawWidth = viewWidth;

			paint.setColor(0xffdedede);
			canvas.drawLine(divisionX, 10 * density, drawWidth, 10 * density, paint);
			canvas.drawLine(divisionX, 10 * density + h * 1, drawWidth, 10 * density + h * 1, paint);
			canvas.drawLine(divisionX, 10 * density + h * 2, drawWidth, 10 * density + h * 2, paint);
			canvas.drawLine(divisionX, 10 * density + h * 3, drawWidth, 10 * density + h * 3, paint);

			System.out.println("max=======" + max);
			System.out.println("min=======" + min);

			// The scale is padded 0.1 above max and mirrored about centre. Example with max 1.2
			// and centre 0: tempMax 1.3, maxRange 2.6, segHeight 0.65. The min from setDatas is
			// not read here.
			float tempMax = max + 0.1f;
			float tempMaxRange = max + 0.1f;
			maxRange = (tempMax - centre) * 2;
			segHeight = maxRange / 4;
			System.out.println("segHeight===" + segHeight);
			System.out.println("maxRange===" + maxRange);

			paint.setTextSize(11 * density);
			paint.setColor(0xff999999);
			// Labels step down by segHeight, for example 1.30%, 0.65%, 0.00%, -0.65%, -1.30%. The
			// third label is always the literal 0.00%. Each label is right-aligned 2dp left of the
			// axis.
			for (int i = 1; i < 6; i++) {
				String text;
				if (i == 3) {
					text = "0.00%";
				} else {
					text = Util.df2.format(tempMax) + "%";
				}

				System.out.println("text===" + text);
				if (i == 1) {
					canvas.drawText(text, divisionX - paint.measureText(text) - 2 * density, 15 * density, paint);
				} else {
					canvas.drawText(text, divisionX - paint.measureText(text) - 2 * density, (float) (i - 1) * h + 15 * density, paint);
				}
				tempMax = tempMax - segHeight;
			}
			paint.setTextSize(11 * density);
			canvas.drawText("09:30", divisionX, viewHeight, paint);
			canvas.drawText("10:30", divisionY + divisionX - paint.measureText("10:30") / 2, viewHeight, paint);
			canvas.drawText("11:30/13:00", divisionY * 2 + divisionX - paint.measureText("11:30/13:00") / 2, viewHeight, paint);
			canvas.drawText("14:00", divisionY * 3 + divisionX - paint.measureText("10:30") / 2, viewHeight, paint);
			canvas.drawText("15:00", viewWidth - paint.measureText("15:00"), viewHeight, paint);

			int size = programTrend.size();
			System.out.println("size===:" + size);
			if (size > 1) {
				// Divides the plot width into 239 steps, so the 240th point (index 239) lands on
				// the right edge.
				double iremx = (float) (viewWidth - divisionX) / (float) 239;
				for (int i = 0; i < programTrend.size(); i++) {
					if (i < programTrend.size() - 1) {
						paint.setColor(0xff53a3ed);
						paint.setStrokeWidth(3);

						float startX = (float) (divisionX + (i * iremx));
						// A rate equal to tempMaxRange maps to the top gridline at 10dp. A rate
						// equal to tempMaxRange - maxRange maps to 10dp + 4h.
						float startY = (tempMaxRange - Float.parseFloat(programTrend.get(i).getRate())) / maxRange * (h * 4) + 10 * density;
						float endX = (float) (divisionX + ((i + 1) * iremx));
						float endY = (tempMaxRange - Float.parseFloat(programTrend.get(i + 1).getRate())) / maxRange * (h * 4) + 10 * density;
						canvas.drawLine(startX, startY, endX, endY, paint);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getdate(String str) {
		return str.substring(0, 4) + "/" + str.substring(4, 6) + "/" + str.substring(6, 8);

	}

	/**
	 * Stores the size that onDraw reads. Until the first layout both values are 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewHeight = h;
		viewWidth = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
