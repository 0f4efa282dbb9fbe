/*
 * Draws a line chart comparing two profit series from ProgramTrend items. setDatas stores the list
 * and records each series' extremes as percentages, and onSizeChanged records the view size;
 * onDraw reads both and stays at zero until they run. onDraw draws four grid rows and picks a y
 * scale through the recursive getmax. It then writes five labels down the left margin, notes the
 * pixel row of the zero label, and joins consecutive points with segments.
 */
package com.obrolix.android_fundfriend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrolix.android_fundfriend.model.ProgramTrend;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomView extends View {


	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new DisplayMetrics();
		this.density = context.getResources().getDisplayMetrics().density;
	}

	ArrayList<ProgramTrend> programTrend = new ArrayList<ProgramTrend>();
	ArrayList<HashMap<String,String>> list;

	/**
	 * Profits are scaled by 100 to percent. The first item seeds each minimum and maximum, and
	 * later items widen them. An empty list leaves the earlier extremes in place.
	 */
	public void setDatas(ArrayList<ProgramTrend> data) {
		this.programTrend = data;
		for (int i = 0; i < data.size(); i++) {
			float itemsh300 = programTrend.get(i).getHsProfit()*100;
			float itemgroup = programTrend.get(i).getPgProfit()*100;
			if (i == 0) {
				minsh300 = itemsh300;
				maxsh300 = itemsh300;

				maxgroup = itemgroup;
				mingroup = itemgroup;
			} else {
				if (minsh300 > itemsh300) {
					minsh300 = itemsh300;
				}
				if (itemsh300 > maxsh300) {
					maxsh300 = itemsh300;
				}


				if (mingroup > itemgroup) {
					mingroup = itemgroup;
				}
				if (itemgroup > maxgroup) {
					maxgroup = itemgroup;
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
			Paint paint = new Paint(); // 创建用于绘图的笔
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xff999999);
			paint.setStrokeWidth(1);
			System.out.println("viewHeight==:" + viewHeight
					+ "|||||||viewWidth==\ufffd\ufffd" + viewWidth);
				// The plot area starts with a top gridline at 10dp, and the bottom axis sits 17dp
				// above the view's bottom. The space between splits into four rows of h pixels;
				// for example, density 2 and height 400 give h = (400 - 54) / 4 = 86. lift is a
				// 45dp left margin that holds the labels.
				int h = (int) ((viewHeight - density * 27) / 4);

				int lift = (int) (45 * density);
				canvas.drawLine(lift, 10 * density, lift, viewHeight - density
						* 17 + 1, paint);
				paint.setStrokeWidth(1);
				canvas.drawLine(lift, viewHeight - density * 17, viewWidth,
						viewHeight - density * 17, paint);

				paint.setColor(0xffdedede);
				canvas.drawLine(lift, 10 * density, viewWidth, 10 * density,
						paint);

				canvas.drawLine(lift, 10 * density + h * 1, viewWidth, 10
						* density + h * 1, paint);

				canvas.drawLine(lift, 10 * density + h * 2, viewWidth, 10
						* density + h * 2, paint);

				canvas.drawLine(lift, 10 * density + h * 3, viewWidth, 10
						* density + h * 3, paint);


			
			// The scale takes the larger maximum and the smaller minimum of both series, then is
			// stretched so that zero lies inside it.
			if (maxsh300 >= maxgroup) {
				max =maxsh300;
			} else {
				max = maxgroup;
			}
			if (minsh300 >= mingroup) {
				min = mingroup;
			} else {
				min = minsh300;
			}
			if (min > 0) {
				min = 0;
			}
			if (max < 0) {
				max = 0;
			}
			System.out.println("max=======" + max);
			System.out.println("min=======" + min);
			maxRange = max - min;

			// getmax returns the top label value and, as side effects, sets segHeight and may
			// change maxRange. The plotted lines later divide by that adjusted maxRange.
			float maxl = getmax(maxRange, max);
			float earnings = maxl;
			paint.setTextSize(11 * density);
			paint.setColor(0xff999999);
			for (int i = 1; i < 6; i++) {
				String text = "";
				// Comparing the formatted value lets a result that only rounds to zero after float
				// subtraction still mark the zero row. zearoY becomes that row's gridline y.
				if (Float.parseFloat(Util.df2.format(earnings)) == 0) {
					zearoY=(i - 1) * h + 10 * density;
					text = "0.00%";
				}else if(earnings>0){
					text = Util.df2.format(earnings) + "%";
				}else{
					text = Util.df2.format(earnings) + "%";
				}
				if (i == 1) {
					// Labels are right-aligned 2dp left of the axis, with baselines 5dp below
					// their gridline.
					canvas.drawText(text, lift - paint.measureText(text) - 2
							* density, 15 * density, paint);
				} else {
					canvas.drawText(text, lift - paint.measureText(text) - 2
							* density, (i - 1) * h + 15 * density, paint);
				}
				earnings = earnings - segHeight;
			}
			paint.setTextSize(11 * density);
			int size = programTrend.size();

			System.out.println("size===:" + size);
			if (size > 1) {
				String date1 = programTrend.get(0).getDateTime();
				String date2 = programTrend.get(size - 1).getDateTime();

				canvas.drawText(date1, lift, viewHeight, paint);

				canvas.drawText(date2, viewWidth - paint.measureText(date2),
						viewHeight, paint);

				// Points are spaced evenly from lift to the right edge. A value equal to range
				// maps to h * 4 pixels, so one segHeight step equals one grid row.
				double iremx = ((float) (viewWidth - lift)) / (size - 1);
				// maxRange is 0 only when every profit is 0; any nonzero divisor keeps them on zearoY.
				float range = maxRange == 0 ? 1 : maxRange;
				for (int i = 0; i < programTrend.size(); i++) {
					if (i < programTrend.size() - 1) {
						paint.setColor(0xff53a3ed);
						paint.setStrokeWidth(3);
						float startX = (float) (lift + i * iremx);
						float startY = zearoY
								- programTrend.get(i).getHsProfit()*100
										/ range * (h * 4);
						float endX = (float) (lift + (i + 1) * iremx);
						float endY = zearoY
								- programTrend.get(i + 1).getHsProfit()*100/ range
								* (h * 4);
						canvas.drawLine(startX, startY, endX, endY, paint);

						paint.setColor(0xffef443b);
						startX = (float) (lift + i * iremx);
						startY = zearoY
								- programTrend.get(i).getPgProfit()*100/ range * (h * 4);
						endX = (float) (lift + (i + 1) * iremx);
						endY = zearoY
								- programTrend.get(i + 1).getPgProfit()*100/ range
						* (h * 4);
						canvas.drawLine(startX, startY, endX, endY, paint);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts slashes after the fourth and sixth characters, so 12345678 becomes 1234/56/78. A
	 * string shorter than eight characters throws.
	 */
	private String getdate(String date) {
		String re = date.substring(0, 4) + "/" + date.substring(4, 6) + "/"
				+ date.substring(6, 8);
		return re;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stored for onDraw, which derives every position from these sizes.
		this.viewHeight = h;
		this.viewWidth = w;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Call counter for getmax; each finished search sets it back to 0.
	 */
	private int count = 0;
	private float maxRange;
	private float minsh300;
	private float maxsh300;
	// 连续数据的话 可以设定图表最大的值和最小的值 从而设定一个固定的y轴 将以下数据接口提供出来即可
	private float min;
	private float max;


	private float mingroup;
	private float maxgroup;
	/**
	 * Value step between adjacent labels, set by getmax.
	 */
	private float segHeight;
	/**
	 * Pixel y of the zero label's gridline, used as the base of every plotted point. It keeps its
	 * earlier value if no label rounds to zero.
	 */
	private float zearoY;

	private float density;

	/**
	 * Reads the field maxRange, not its first parameter. With seg = maxRange / 4, the top is the
	 * first of 0, seg … 4seg that reaches maxValue, and the scale is accepted once min lies three
	 * to four steps below the top. If min is higher, maxRange shrinks by seg/16; if lower, it
	 * grows by an eighth; either way it retries, for at most 51 calls. Example: max 10 and min -2
	 * give range 12 and top 12, with min too low. Range 13.5 then gives seg 3.375 and top 10.125,
	 * so zero is the fourth label.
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
				maxRange =maxRange- (segHeight /16);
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
