/*
 * Draws a three-year growth chart: a percent axis on the right, a start label and a date three
 * years ahead along the bottom, and, when a rate is set, a bent blue line over a filled area.
 * Callers set the rate with setRate and the density with setContext. onDraw then recomputes every
 * size and scale field before calling the draw helpers, which only read those fields. Until
 * setContext runs the density is zero, so every dp margin collapses to zero.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrolix.android_fundfriend.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawLineRight extends View {
    private float startx,starty,xwight,yhei,yheitext,ywithtext,density,ytextindex,yindext,xindex,ydistance;
    private Context context;
    private double value;
    private float min,max,rate;
    private int size;
    public DrawLineRight(Context context) {
        super(context);
    }

    public DrawLineRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLineRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        super.setBackgroundColor(getResources().getColor(R.color.title_bg));
        // Keep 30dp on the right for the percent labels and 30dp at the bottom for the date
        // labels.
        xwight=super.getWidth()-30*density;
        yhei=super.getHeight()-30*density;
        yheitext=super.getHeight();
        ywithtext=super.getWidth();
         // Compound the yearly rate over three years as a rounded percent; rate 10 gives (1.1^3 -
         // 1) * 100 = 33.1, which rounds to 33.
         value = (Math.pow(1 + rate / 100.0,3) - 1) * 100;
        value = Math.round(value);

        // Choose how many 30% steps the axis needs from the tens in value. 33 rounds to 3 tens, a
        // multiple of 3, so size is 2 and the axis tops at 60%. 73 gives 7 tens and falls to the
        // last branch: (2+7)/3+1 = 4 steps, up to 120%. A zero rate gives size 1.
        double selectvalue=Math.round(value/10);
        if(selectvalue%3==0.0){
            size= (int) (selectvalue/3)+1;
            ytextindex=yhei/100;
        }else if((1+selectvalue)%3==0.0){
            size= (int) ((1+selectvalue)/3)+1;
        }else{
            size= (int) ((2+selectvalue)/3)+1;
        }
        size=Math.max(size,1);

          startx=30*density;
          starty=15*density;//y轴起始位置
          float yvalue=0;
        if(min<0){
            yvalue=max-min;
        }else{
            yvalue=max;
        }

        // Pixels per percent point: the plot height, less a 30dp top gap, split over size*30
        // points, so value*ydistance is the height of value on the axis.
        ydistance=(yhei-30*density)/(size*30);
        yindext=(yhei-30*density)/size;
        xindex=xwight/size;
        drawx(canvas);
        drawy(canvas);
        drawxtext(canvas);
        drawytext(canvas);
        if(rate!=0) {
            drawLine(canvas);
            drawpath(canvas);
        }


    }


    private void drawy(Canvas canvas) {
        Paint paintx=new Paint();
        paintx.setColor(getResources().getColor(R.color.tv_grey));
        paintx.setStrokeWidth(2);
        canvas.drawLine(xwight, yhei, xwight, yhei-yindext*size, paintx);

        Paint paintshort=new Paint();
        paintshort.setColor(getResources().getColor(R.color.tv_grey));
        paintshort.setStrokeWidth(2);

        // size is at least 1 here, so the ticks are always drawn.
        if(size!=0){
            // One tick per label, size+1 in all, from 0% at the baseline to size*30% at the top,
            // each pointing 5dp into the plot.
            for (int i = 0; i < size+1; i++) {
                canvas.drawLine(xwight, yhei-yindext*i, xwight - 5*density, yhei-yindext*i, paintshort);
            }
        }

    }


    private void drawx(Canvas canvas) {
        Paint painty=new Paint();
        painty.setColor(getResources().getColor(R.color.tv_grey));
        painty.setStrokeWidth(2);
        canvas.drawLine(startx, yhei, xwight, yhei, painty);
        Paint paintcircle=new Paint();
        paintcircle.setColor(getResources().getColor(R.color.tv_blue));
        paintcircle.setStrokeWidth(5);
        canvas.drawCircle(startx, yhei, 12, paintcircle);
    }

    private void drawxtext(Canvas canvas){
        Paint textpaint=new Paint();
        textpaint.setColor(getResources().getColor(R.color.tv_grey));
        textpaint.setStrokeWidth(30);
        textpaint.setTextSize(24);
        // Splits the formatted date into the four-digit year and the "-MM-dd" rest, so the right
        // label can show the same day three years on.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String time = str.substring(4, str.length());
         String data = str.substring(0, 4);
         int datas = Integer.parseInt(data);
        // Only the first and last passes draw; with size 1 both labels come from the same pass.
        for(int i=0;i<size;i++){
            if(i==0){
                canvas.drawText("今天", startx+i*xindex, yheitext - 10 * density, textpaint);
            }
            if(i==size-1){
                // xindex*size equals xwight, so this ends the label about 1.6 left margins short
                // of the axis.
                canvas.drawText(String.valueOf(datas+3)+time,(xindex*size)-1.6f*startx , yheitext - 10 *density, textpaint);
            }
        }
    }



    private void drawytext(Canvas canvas){
        Paint ypaint=new Paint();
        ypaint.setColor(getResources().getColor(R.color.tv_grey));
        ypaint.setTextSize(22);
        int count=0;
        // Labels climb in 30% steps, matching the scale ydistance uses, and sit 5dp right of the
        // axis.
        for(int i=0;i<size+1;i++){
            canvas.drawText(String.valueOf(count)+"%",xwight+5*density,yhei-yindext*i,ypaint);
            count+=30;
        }
    }

    private void drawLine(Canvas canvas){
        Paint ypaint=new Paint();
        ypaint.setColor(getResources().getColor(R.color.tv_blue));
        ypaint.setStrokeWidth(2);
        // The midpoint is at half the final height, then moved 20dp down (canvas y grows
        // downward), so the line sags before it rises to the end value.
        canvas.drawLine(startx, yhei, xwight / 2, (float) (yhei - value *ydistance/2 + 20 * density), ypaint);
        canvas.drawLine(xwight / 2, (float) (yhei - value*ydistance/2 + 20 * density), xwight, (float) (yhei - value*ydistance), ypaint);
        canvas.drawCircle(xwight, (float) (yhei - value*ydistance), 12, ypaint);
        Paint bluepaint=new Paint();
        bluepaint.setColor(getResources().getColor(R.color.tv_blue));
        bluepaint.setStrokeWidth(2);
        bluepaint.setAlpha(80);
        canvas.drawCircle(xwight, (float) (yhei - value*ydistance), 21, bluepaint);
    }

    private void drawpath(Canvas canvas) {
        Paint ypaint=new Paint();
        ypaint.setColor(getResources().getColor(R.color.tv_blue));
        ypaint.setAlpha(80);
        Path path=new Path();
        // Fills under the same two segments as drawLine, closing down the right axis to the
        // baseline.
        path.moveTo(startx, yhei);
        path.lineTo(xwight / 2, (float) (yhei - value*ydistance / 2 + 20 * density));
        path.lineTo(xwight, (float) (yhei - value*ydistance));
        path.lineTo(xwight, yhei);
        path.close();
        canvas.drawPath(path, ypaint);
    }


    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }


    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setContext(Context context) {
        this.context = context;
        DisplayMetrics metrics=new DisplayMetrics();
        // Density scales every dp distance in onDraw, so this must run before the view is drawn.
        density=context.getResources().getDisplayMetrics().density;
    }
}
