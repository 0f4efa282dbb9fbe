/*
 * Draws a single-series line chart of MoneyFundTrend seven-day yields. setDatas records the
 * minimum and maximum, and onSizeChanged records the view size. onDraw builds four grid rows, asks
 * the recursive getmax for a scale whose zero falls on a label, and writes five labels. It then
 * prints the first and last dates under the axis and joins consecutive yields with segments.
 */
package com.obrolix.android_fundfriend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.MoneyFundTrend;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;

public class CustomView2 extends View {

	public CustomView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		new DisplayMetrics();
		this.density = context.getResources().getDisplayMetrics().density;
	}

	ArrayList<MoneyFundTrend> programTrend = new ArrayList<MoneyFundTrend>();

	/**
	 * The first item seeds both extremes, and later items widen them; an empty list leaves earlier
	 * values untouched.
	 */
	public void setDatas(ArrayList<MoneyFundTrend> data) {
		this.programTrend = data;
		for (int i = 0; i < data.size(); i++) {
			float itemfund = programTrend.get(i).getYIELD7DAY();
			if (i == 0) {
				maxfund = itemfund;
				minfund = itemfund;
			} else {
				if (minfund > itemfund) {
					minfund = itemfund;
				}
				if (itemfund > maxfund) {
					maxfund = itemfund;
				}
			}
		}
	}

	int viewHeight;
	int viewWidth;

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Paint paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xff999999);
			paint.setStrokeWidth(1);
			// h is a quarter of the height left after a 10dp top margin and a 17dp bottom band.
			// For example, density 2 and height 300 give h = (300 - 54) / 4 = 61.
			int h = (int) ((viewHeight - density * 27) / 4);
			int lift = (int) (45 * density);

			canvas.drawLine(lift, 10 * density, lift, viewHeight - density * 17 + 1,
					paint);

			paint.setStrokeWidth(1);
			canvas.drawLine(lift, viewHeight - density * 17, viewWidth,
					viewHeight - density * 17, paint);
			paint.setColor(0xffdedede);
			canvas.drawLine(lift, 10 * density, viewWidth, 10 * density, paint);
			canvas.drawLine(lift, 10 * density + h * 1, viewWidth, 10 * density
					+ h * 1, paint);
			canvas.drawLine(lift, 10 * density + h * 2, viewWidth, 10 * density
					+ h * 2, paint);
			canvas.drawLine(lift, 10 * density + h * 3, viewWidth, 10 * density
					+ h * 3, paint);
			// The yield extremes are clamped so the range includes zero. This makes maxRange = max
			// - min, with max ≥ 0 ≥ min.
			max = maxfund;
			min = minfund;
			System.out.println("max=======" + max);
			System.out.println("min=======" + min);
			if (min > 0) {
				min = 0;
			}
			if (max < 0) {
				max = 0;
			}

			maxRange = max - min;

			// Besides returning the top label, getmax sets segHeight and adjusts maxRange for the
			// loop and the point mapping below.
			float maxl = getmax(maxRange, max);

			float earnings = maxl;
			paint.setTextSize(11 * density);
			paint.setColor(0xff999999);
			for (int i = 1; i < 6; i++) {
				String text = "";
				// The value is compared after formatting so that float leftovers near zero still
				// count as the zero row.
				if (Float.parseFloat(Util.df2.format(earnings)) == 0) {
					zearoY = (i - 1) * h + 10 * density;
					text = "0.00%";
				} else if (earnings > 0) {
					text = Util.df2.format(earnings) + "%";
				} else {
					text = Util.df2.format(earnings) + "%";
				}
				if (i == 1) {
					canvas.drawText(text, lift - paint.measureText(text) - 2
							* density, 15 * density, paint);
				} else {
					canvas.drawText(text, lift - paint.measureText(text) - 2
							* density, (i - 1) * h + 15 * density, paint);
				}

				// Repeats the zero test and stores zearoY truncated to a whole pixel, replacing
				// the value set above.
				if (Float.parseFloat(Util.df2.format(earnings)) == 0) {
					zearoY = (int) ((i - 1) * h + 10 * density);
				}
				earnings = earnings - segHeight;
			}
			paint.setTextSize(11 * density);
			int size = programTrend.size();

			if (size > 1) {
				// Shows the first ten characters of each converted date. A shorter string throws,
				// and the catch then skips the rest of the draw.
				String date1 = Util.serverToClientTimeYear(
						programTrend.get(0).getDATE()).substring(0, 10);
				String date2 = Util.serverToClientTimeYear(
						programTrend.get(size - 1).getDATE())
						.substring(0, 10);
				canvas.drawText(date1, lift, viewHeight, paint);
				canvas.drawText(date2, viewWidth - paint.measureText(date2),
						viewHeight, paint);

				// Points are spaced evenly across the width right of lift. A yield equal to range
				// rises h * 4 pixels above zearoY.
				double iremx = ((float) (viewWidth - lift)) / (size - 1);
				// maxRange is 0 only when every value is 0; any nonzero divisor keeps them on zearoY.
				float range = maxRange == 0 ? 1 : maxRange;
				for (int i = 0; i < programTrend.size(); i++) {
					if (i < programTrend.size() - 1) {
						paint.setColor(getResources().getColor(R.color.back_red));
						paint.setStrokeWidth(3);
						float startX = (float) (lift + i * iremx);
						float startY = zearoY
								- programTrend.get(i).getYIELD7DAY() / range
								* (h * 4);
						float endX = (float) (lift + (i + 1) * iremx);
						float endY = zearoY
								- programTrend.get(i + 1).getYIELD7DAY()
								/ range * (h * 4);
						canvas.drawLine(startX, startY, endX, endY, paint);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts slashes after the fourth and sixth characters, so 12345678 becomes 1234/56/78. Fewer
	 * than eight characters throws.
	 */
	private String getdate(String date) {
		String re = date.substring(0, 4) + "/" + date.substring(4, 6) + "/"
				+ date.substring(6, 8);
		return re;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.viewHeight = h;
		this.viewWidth = w;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Depth counter for getmax, back to 0 after each finished search.
	 */
	private int count = 0;
	private float maxRange;
	// 连续数据的话 可以设定图表最大的值和最小的值 从而设定一个固定的y轴 将以下数据接口提供出来即可
	private float min;
	private float max;

	private float minfund;
	private float maxfund;

	private float segHeight;
	/**
	 * Pixel y of the zero label, set during label drawing and used as the base of every plotted
	 * point.
	 */
	private float zearoY;

	private float density;

	/**
	 * The first of 0, seg, 2seg, 3seg and 4seg (seg = maxRange / 4) that reaches maxValue becomes
	 * the top. The result is kept once min lies between three and four steps below it. Otherwise
	 * maxRange shrinks by seg/16 or grows by an eighth and the search retries, for at most 51
	 * calls. Example: max 3 and min -1 give range 4, seg 1 and top 3; -1 lies in the bottom band,
	 * so the labels run 3, 2, 1, 0, -1.
	 */
	private float getmax(float maxRange2, float maxValue) {
		float max = 0;
		count = count + 1;
		segHeight = maxRange / 4;
		for (int i = 0; i < 5; i++) {
			if (maxValue <= segHeight * i) {
				max = segHeight * i;
				break;
			}
		}
		if (count > 50) {
			count = 0;
		} else if (min > max - segHeight * 3) {
			maxRange = maxRange - (segHeight / 16);
			max = getmax(maxRange, maxValue);
		} else if (min > max - segHeight * 4) {
			count = 0;
		} else {
			maxRange = maxRange + (maxRange / 8);
			max = getmax(maxRange, maxValue);
		}
		return max;
	}
}
