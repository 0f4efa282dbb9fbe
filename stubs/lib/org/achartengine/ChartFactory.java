// Stand-in for achartengine's org.achartengine.ChartFactory, written from this app's call (view.BudgetPieChart):
// getPieChartView returns a plain View that draws the pie.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.text.DecimalFormat;

public class ChartFactory {

    /**
     * Unlike achartengine, which returns a GraphicalView and throws IllegalArgumentException when
     * the dataset or renderer is null or the dataset's item count differs from the renderer's
     * series renderer count, this stub accepts any counts and draws slices that have no series
     * renderer in light gray.
     */
    public static View getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new PieChartView(context, dataset, renderer);
    }

    /**
     * One slice per dataset value, in the colour of the series renderer with the same index, clockwise
     * from the renderer's start angle. Values below zero count as zero.
     */
    private static class PieChartView extends View {
        private final CategorySeries dataset;
        private final DefaultRenderer renderer;
        private final Paint paint = new Paint();
        private final RectF oval = new RectF();
        private final DecimalFormat format = new DecimalFormat("#.##");

        PieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
            super(context);
            this.dataset = dataset;
            this.renderer = renderer;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // wrap_content and unbounded parents get a 150dp square
            int size = (int) (150 * getResources().getDisplayMetrics().density);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = dataset.getItemCount();
            double total = 0;
            for (int i = 0; i < count; i++) {
                total += Math.max(0, dataset.getValue(i));
            }
            if (total <= 0) {
                return;
            }
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            float diameter = Math.min(width, height);
            float left = getPaddingLeft() + (width - diameter) / 2;
            float top = getPaddingTop() + (height - diameter) / 2;
            oval.set(left, top, left + diameter, top + diameter);

            paint.setAntiAlias(renderer.isAntialiasing());
            paint.setStyle(Paint.Style.FILL);
            float angle = renderer.getStartAngle();
            for (int i = 0; i < count; i++) {
                float sweep = (float) (Math.max(0, dataset.getValue(i)) / total * 360);
                paint.setColor(i < renderer.getSeriesRendererCount()
                        ? renderer.getSeriesRendererAt(i).getColor() : Color.LTGRAY);
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }

            if (!renderer.isDisplayValues()) {
                return;
            }
            // name and value at the middle of each slice, at 2/3 of the radius
            paint.setColor(renderer.getLabelsColor());
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            float radius = diameter / 2;
            angle = renderer.getStartAngle();
            for (int i = 0; i < count; i++) {
                double value = Math.max(0, dataset.getValue(i));
                float sweep = (float) (value / total * 360);
                double middle = Math.toRadians(angle + sweep / 2);
                float x = (float) (oval.centerX() + Math.cos(middle) * radius * 2 / 3);
                float y = (float) (oval.centerY() + Math.sin(middle) * radius * 2 / 3);
                String name = dataset.getCategory(i);
                String label = (name == null || name.length() == 0) ? format.format(value)
                        : name + " " + format.format(value);
                if (value > 0) {
                    canvas.drawText(label, x, y - (paint.ascent() + paint.descent()) / 2, paint);
                }
                angle += sweep;
            }
        }
    }
}
