/*
 * Draws a seven-day yield line chart from HuoQiBao7day records. It shows a shaded area under the
 * line, and a marker plus a value bubble on the latest point. setDatas stores the list, finds its
 * lowest and highest YIELD7DAY and pads both by a margin scaled to the range. onDraw lays out a
 * 6×6 grid and seven yield labels from max down to min. It then draws seven date labels, the
 * polyline, a closed translucent path collected in dian, and two bitmaps at the last point. Date
 * labels read entries 0–6, so the chart expects at least seven records. An exception ends the
 * drawing in the catch block.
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
import com.obrolix.android_fundfriend.model.HuoQiBao7day;
import com.obrolix.android_fundfriend.model.Zuobiaodian;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CustomView4 extends View {

    private float density;

    private int viewHeight;
    private int viewWidth;

    /**
     * Replaced by reference in setDatas. Entries must carry parseable YIELD7DAY values and
     * CHANGEDATE strings.
     */
    private ArrayList<HuoQiBao7day> sevenyear = new ArrayList<HuoQiBao7day>();

    public CustomView4(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = new DisplayMetrics();

        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Parsing happens outside any catch, so a non-numeric yield throws to the caller.
     */
    public void setDatas(ArrayList<HuoQiBao7day> sevenyear) {
        this.sevenyear = sevenyear;
        for (int i = 0; i < sevenyear.size(); i++) {
            float value = Float.parseFloat(sevenyear.get(i).getYIELD7DAY());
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
        // The padding is 0.01 times ten for each digit in the integer part of the range. Range
        // 0.5: maxInt 0, factor 0.01, so 2.8/2.3 become 2.81/2.29. Range 22: 22→2→0 gives factor
        // 1.0, so 25/3 become 26/2.
        float factor = 0.01f;
        int maxInt = (int) (max - min);
        System.out.println("maxInt====" + maxInt);
        while (maxInt > 0) {
            maxInt = maxInt / 10;
            factor = factor * 10;
        }

        System.out.println("factor===" + factor);
        max = max + factor;
        min = min - factor;
    }

    private float max;
    private float min;
    private float maxRange;
    private float segHeight;

    /**
     * 绘制View
     * {@link android.view.View#onDraw(android.graphics.Canvas)}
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

            // One sixth of the plot height. The plot runs from 10dp down to viewHeight-17dp.
            int h = (int) (((float) viewHeight - 27 * density) / 6);

            // Equal 5dp margins on both sides. divisionY splits the remaining width into six
            // columns, giving seven vertical lines.
            int divisionX = (int) (5 * density);
            int divisionY = (viewWidth - divisionX * 2) / 6;

            paint.setColor(0xfff1f1f1);
            canvas.drawLine(divisionX, 10 * density, divisionX, viewHeight - 17 * density + 1, paint);
            paint.setColor(0xfff5f5f5);
            canvas.drawLine(divisionX + divisionY, 10 * density, divisionX + divisionY, viewHeight - 17 * density + 1, paint);
            canvas.drawLine(divisionX + divisionY * 2, 10 * density, divisionX + divisionY * 2, viewHeight - 17 * density + 1, paint);
            canvas.drawLine(divisionX + divisionY * 3, 10 * density, divisionX + divisionY * 3, viewHeight - 17 * density + 1, paint);
            canvas.drawLine(divisionX + divisionY * 4, 10 * density, divisionX + divisionY * 4, viewHeight - 17 * density + 1, paint);
            canvas.drawLine(divisionX + divisionY * 5, 10 * density, divisionX + divisionY * 5, viewHeight - 17 * density + 1, paint);
            canvas.drawLine(divisionX + divisionY * 6, 10 * density, divisionX + divisionY * 6, viewHeight - 17 * density + 1, paint);

            paint.setColor(0xff999999);
            paint.setStrokeWidth(1);
            paint.setColor(0xfff1f1f1);
            canvas.drawLine(divisionX, viewHeight - 17 * density, viewWidth - divisionX, viewHeight - 17 * density, paint);
            float drawWidth = viewWidth;
            paint.setColor(0xfff5f5f5);
            canvas.drawLine(divisionX, 10 * density, drawWidth - divisionX, 10 * density, paint);
            canvas.drawLine(divisionX, 10 * density + h * 1, drawWidth - divisionX, 10 * density + h * 1, paint);
            canvas.drawLine(divisionX, 10 * density + h * 2, drawWidth - divisionX, 10 * density + h * 2, paint);
            canvas.drawLine(divisionX, 10 * density + h * 3, drawWidth - divisionX, 10 * density + h * 3, paint);
            canvas.drawLine(divisionX, 10 * density + h * 4, drawWidth - divisionX, 10 * density + h * 4, paint);
            canvas.drawLine(divisionX, 10 * density + h * 5, drawWidth - divisionX, 10 * density + h * 5, paint);


            System.out.println("max=======" + max);
            System.out.println("min=======" + min);

            // The scale spans exactly the padded max to min, so the top gridline shows max and the
            // bottom shows min.
            float tempMax = max;
            maxRange = max - min;
            segHeight = maxRange / 6;

            System.out.println("segHeight===" + segHeight);
            System.out.println("maxRange===" + maxRange);

            paint.setTextSize(11 * density);
            paint.setColor(0xff999999);
            // Labels sit inside the plot, 4dp right of the left edge, just below their gridlines.
            // The first is pinned at 18dp and the last is raised to 7dp below 6h so it stays above
            // the bottom axis.
            for (int i = 0; i < 7; i++) {
                String text = Util.df3.format(tempMax);

                System.out.println("text===" + text);
                if (i == 0) {
                    canvas.drawText(text, divisionX + 4 * density, 18 * density, paint);
                } else if (i == 6) {
                    canvas.drawText(text, divisionX + 4 * density, (float) i * h + 7 * density, paint);
                } else {
                    canvas.drawText(text, divisionX + 4 * density, (float) i * h + 14 * density, paint);
                }
                tempMax = tempMax - segHeight;
            }
            paint.setTextSize(11 * density);
            // The first date is left-aligned and the last right-aligned to the view edge. The
            // others are centred on their vertical gridline. substring(5, 10) cuts a
            // five-character slice from the converted date.
            for (int i = 0; i < 7; i++) {
                String text = Util.serverToClientTimeYear(sevenyear.get(i).getCHANGEDATE()).substring(5, 10);
                if (i == 0) {
                    canvas.drawText(text, divisionX, viewHeight, paint);
                } else if (i == 6) {
                    canvas.drawText(text, viewWidth - paint.measureText(text), viewHeight, paint);
                } else {
                    canvas.drawText(text, divisionX + (i * divisionY - paint.measureText(text) / 2), viewHeight, paint);
                }
            }

            int size = sevenyear.size();
            System.out.println("size===:" + size);
            if (size > 1) {
                // Six steps across the inner width, so seven points span it exactly.
                double iremx = (float) (viewWidth - divisionX * 2) / 6.0f;
                // 每次重绘都重新收集点
                dian.clear();
                for (int i = 0; i < size; i++) {
                    Zuobiaodian temp = new Zuobiaodian();
                    temp.setX((float) (divisionX + (i * iremx)));
                    // Same mapping as the line below, shifted 1dp lower.
                    temp.setY((max - Float.parseFloat(sevenyear.get(i).getYIELD7DAY())) / maxRange * (h * 6) + 10 * density + 1 * density);
                    dian.add(temp);

                    if (i < size - 1) {
                        paint.setColor(0xff53a3ed);
                        paint.setStrokeWidth(3);

                        float startX = (float) (divisionX + (i * iremx));
                        // max maps to 10dp and min maps to 10dp + 6h.
                        float startY = (max - Float.parseFloat(sevenyear.get(i).getYIELD7DAY())) / maxRange * (h * 6) + 10 * density;
                        float endX = (float) (divisionX + ((i + 1) * iremx));
                        float endY = (max - Float.parseFloat(sevenyear.get(i + 1).getYIELD7DAY())) / maxRange * (h * 6) + 10 * density;

                        canvas.drawLine(startX, startY, endX, endY, paint);
                    }
                }
                // 右下角和左下角，使折线下方成为封闭区域
                Zuobiaodian temp1 = new Zuobiaodian();
                // The bottom-right corner is placed at step 6 whatever the size, and the
                // bottom-left at the left margin. Closing the path returns to the first line
                // point.
                temp1.setX((float) (divisionX + (6 * iremx)));
                temp1.setY((float) 10 * density + h * 6);
                dian.add(temp1);
                Zuobiaodian temp2 = new Zuobiaodian();
                temp2.setX((float) divisionX);
                temp2.setY((float) 10 * density + h * 6);
                dian.add(temp2);
                Paint ypaint = new Paint();
                // Fills with the tv_blue colour at alpha 80 of 255, so the gridlines stay visible
                // through the shading.
                ypaint.setColor(getResources().getColor(R.color.tv_blue));
                ypaint.setAlpha(80);
                Path atPath = new Path();//构建一个路径
                for (int j = 0; j < dian.size(); j++) {
                    if (j == 0) {
                        atPath.moveTo(dian.get(j).getX(), dian.get(j).getY());
                    } else {
                        atPath.lineTo(dian.get(j).getX(), dian.get(j).getY());
                    }
                }
                atPath.close();
                canvas.drawPath(atPath, ypaint);

                // The 10dp marker is centred on the last point. Point y is its offset plus 10dp,
                // so subtracting 5dp from the offset centres it vertically.
                int X = (int) (divisionX + ((size - 1) * iremx) - 5 * density);
                int Y = (int) ((max - Float.parseFloat(sevenyear.get(size - 1).getYIELD7DAY())) / maxRange * (h * 6) + 5 * density);
                int dw = (int) (10 * density);
                int dh = (int) (10 * density);
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.huoqibaoo);
                drawImage(canvas, bitmap, X, Y, dw, dh, 0, 0);

                // The 50×27dp bubble ends at the last point's x. Its top sits 32dp above the
                // point, so its bottom clears the point by 5dp.
                int X1 = (int) (divisionX + ((size - 1) * iremx) - 50 * density);
                int Y1 = (int) ((max - Float.parseFloat(sevenyear.get(size - 1).getYIELD7DAY())) / maxRange * (h * 6) - 22 * density);

                System.out.println("Y1===" + Y1);

                Bitmap bitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.huoqibaov);
                float ftexty = Y1 + 13 * density;
                // When the bubble would start at or above the view's top, it moves 5dp below the
                // point. The alternate bitmap is used and the text baseline sits lower inside it.
                if (Y1 <= 0) {
                    Y1 = (int) ((max - Float.parseFloat(sevenyear.get(size - 1).getYIELD7DAY())) / maxRange * (h * 6) + 15 * density);
                    ftexty = Y1 + 20 * density;
                    bitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.huoqibaov1);
                }
                int dw1 = (int) (50 * density);
                int dh1 = (int) (27 * density);
                drawImage(canvas, bitmap1, X1, Y1, dw1, dh1, 0, 0);
                // The white value text starts 9dp inside the bubble, in the format from df4.
                String text = Util.df4.format(Float.parseFloat(sevenyear.get(size - 1).getYIELD7DAY()));
                paint.setColor(0xffffffff);
                canvas.drawText(text, X1 + 9 * density, ftexty, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 折线各点，末尾两个为封闭区域的底角
    private List<Zuobiaodian> dian = new ArrayList<Zuobiaodian>();

    /**
     * Stores the size that onDraw reads. Until the first layout both values are 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewHeight = h;
        viewWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Scales the whole bitmap into the w×h box whose top-left corner is at x, y.
     */
    public static void drawImage(Canvas canvas, Bitmap blt, int x, int y, int w, int h, int bx, int by) {
        Rect src = new Rect();// 图片 >>原矩形
        Rect dst = new Rect();// 屏幕 >>目标矩形
        src.left = bx;
        src.top = by;
        src.right = bx + w;
        src.bottom = by + h;
        dst.left = x;
        dst.top = y;
        dst.right = x + w;
        dst.bottom = y + h;
        canvas.drawBitmap(blt, null, dst, null);// 把图画上去
    }

}
