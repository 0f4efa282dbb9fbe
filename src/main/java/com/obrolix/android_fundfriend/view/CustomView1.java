/*
 * Draws a line chart of FundBlendTrend items with a y scale shared by up to three series. setDatas
 * stores the list and the chosen type and records each series' extremes. onSizeChanged records the
 * view size, and onDraw uses both. With type 3, the TlProfit extremes join the scale; any other
 * type scales on HzProfit and LjProfit alone. Lines are drawn only for HzProfit and LjProfit, as
 * raw values with no percent scaling.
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
import com.obrolix.android_fundfriend.model.FundBlendTrend;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomView1 extends View {


	public CustomView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		new DisplayMetrics();
		this.density = context.getResources().getDisplayMetrics().density;
	}

	ArrayList<FundBlendTrend> programTrend = new ArrayList<FundBlendTrend>();
	ArrayList<HashMap<String,String>> list;
	/**
	 * Type 3 is also the default before setDatas runs.
	 */
	private int type=3;

	/**
	 * The first item seeds all six extremes, and later items widen them. An empty list keeps the
	 * earlier values.
	 */
	public void setDatas(ArrayList<FundBlendTrend> data, int type) {
		this.programTrend = data;
		this.type=type;
		for (int i = 0; i < data.size(); i++) {
			float itemsh300 = programTrend.get(i).getHzProfit();
			float itemfund = programTrend.get(i).getLjProfit();
			float itemZZ =programTrend.get(i).getTlProfit();
			if (i == 0) {
				minsh300 = itemsh300;
				maxsh300 = itemsh300;

				maxfund = itemfund;
				minfund = itemfund;
				minZZ=itemZZ;
				maxZZ=itemZZ;
			} else {
				if (minsh300 > itemsh300) {
					minsh300 = itemsh300;
				}
				if (itemsh300 > maxsh300) {
					maxsh300 = itemsh300;
				}


				if (minfund > itemfund) {
					minfund = itemfund;
				}
				if (itemfund > maxfund) {
					maxfund = itemfund;
				}

				if (minZZ > itemZZ) {
					minZZ = itemZZ;
				}
				if (itemZZ > maxZZ) {
					maxZZ = itemZZ;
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
			// Same layout as the other trend views: four rows of h pixels between a top gridline
			// at 10dp and an axis 17dp above the bottom, with a 45dp label margin. For example,
			// density 3 and height 600 give h = (600 - 81) / 4 = 129.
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
			// Picks the largest maximum of the series in play, using the third series only when
			// type is 3.
			if (maxsh300 >=maxfund ) {
				if(type==3){
					if (maxsh300>=maxZZ) {
						max=maxsh300;
					}else{
						max=maxZZ;
					}
				}else{
					max=maxsh300;
				}
			} else {
				if(type==3){
					if (maxfund>=maxZZ) {
						max=maxfund;
					}else{
						max=maxZZ;
					}
				}else{
					max=maxfund;
				}
			}
			// Mirrors the maximum choice: the nested comparisons yield the smallest minimum of the
			// two or three series in play.
			if (minsh300 >= minfund) {
				if(type==3){
					if (minZZ>=minfund) {
						min=minfund;
					}else{
						min=minZZ;
					}
				}else{
					min=minfund;
				}
			} else {
				if(type==3){
					if (minZZ>=minsh300) {
						min=minsh300;
					}else{
						min=minZZ;
					}
				}else{
					min=minsh300;
				}
			}
			// Clamping makes the range always span zero, so a label can land on the zero line.
			if (min > 0) {
				min = 0;
			}
			if (max < 0) {
				max = 0;
			}

			maxRange = max - min;
			// getmax also sets segHeight and rescales maxRange, which the label loop and the point
			// mapping depend on.
			float maxl = getmax(maxRange, max);
			float earnings = maxl;
			paint.setTextSize(11 * density);
			paint.setColor(0xff999999);
			for (int i = 1; i < 6; i++) {
				String text = "";
				// Rounding through the formatter before comparing catches a label that is zero
				// apart from float error. zearoY is the y of that label's gridline.
				if(Float.parseFloat(Util.df2.format(earnings))==0){
					zearoY=(i - 1) * h + 10 * density;
					text = "0.00%";
				}else if(earnings>0){
					text = Util.df2.format(earnings) + "%";
				}else{
					text = Util.df2.format(earnings) + "%";
				}
				if (i == 1) {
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


			if (size > 1) {
				String date1 = programTrend.get(0).getDate();
				String date2 = programTrend.get(size - 1).getDate();
				canvas.drawText(date1, lift, viewHeight, paint);

				canvas.drawText(date2, viewWidth - paint.measureText(date2),
						viewHeight, paint);

				// iremx is the pixel step between points. A value of range maps to four rows, so a
				// value of segHeight rises one row above zearoY.
				double iremx = ((float) (viewWidth - lift)) / (size - 1);
				// maxRange is 0 only when every value is 0; any nonzero divisor keeps them on zearoY.
				float range = maxRange == 0 ? 1 : maxRange;
				for (int i = 0; i < programTrend.size(); i++) {
					if (i < programTrend.size() - 1) {
						paint.setColor(0xff53a3ed);
						paint.setStrokeWidth(3);
						float startX = (float) (lift + i * iremx);
						float startY = zearoY
								- programTrend.get(i).getHzProfit()
								/ range * (h * 4);
						float endX = (float) (lift + (i + 1) * iremx);
						float endY = zearoY
								- programTrend.get(i + 1).getHzProfit()/ range
								* (h * 4);
						canvas.drawLine(startX, startY, endX, endY, paint);

						// Drawn from the back_red color resource, while the first series uses a
						// fixed blue.
						paint.setColor(getResources().getColor(R.color.back_red));
						startX = (float) (lift + i * iremx);
						startY = zearoY
								- programTrend.get(i).getLjProfit()/ range * (h * 4);
						endX = (float) (lift + (i + 1) * iremx);
						endY = zearoY
								- programTrend.get(i + 1).getLjProfit()/ range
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
	 * Puts slashes after the fourth and sixth characters, so 12345678 becomes 1234/56/78. A string
	 * shorter than eight characters throws.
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

	int maxPrice;
	/**
	 * Counts getmax calls in one search; each finished search resets it to 0.
	 */
	private int count = 0;
	private float maxRange;
	private float minsh300;
	private float maxsh300;
	// 连续数据的话 可以设定图表最大的值和最小的值 从而设定一个固定的y轴 将以下数据接口提供出来即可
	private float min;
	private float max;


	private float minfund;
	private float maxfund;

	private float minZZ;
	private float maxZZ;

	private float segHeight;
	/**
	 * Base y of plotted points, left from an earlier draw when no label rounds to zero.
	 */
	private float zearoY;

	private float density;

	/**
	 * Tries top values on a grid of maxRange / 4 until min falls in the lowest of the four
	 * segments. It shrinks maxRange by a sixteenth of a step when min sits too high and grows it
	 * by an eighth when too low, giving up after 51 calls. When all values are 0, the range stays
	 * 0 and only the call limit ends the search.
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
