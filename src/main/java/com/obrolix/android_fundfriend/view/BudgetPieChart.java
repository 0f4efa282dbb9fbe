/*
 * Builds an AChartEngine pie chart view from parallel arrays of values and slice names. The
 * renderer turns off zoom, panning, the legend and value display. Only the three-argument execute
 * produces a view; the one-argument override returns null.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.renderer.DefaultRenderer;

public class BudgetPieChart extends AbstractChart {
    private float density;
    /**
     * Palette of ten colors stored as signed ARGB ints. Slice i takes entry i, so year may hold at
     * most ten values.
     */
    int[] colors = new int[] {-11295763, -11276875, -722359, -18384, -37072, -53200, -7058726, -3454246, -13024320, -13790545};

    @Override
    public String getName() {
        return "Budget chart";
    }

    @Override
    public String getDesc() {
        return "The budget per project for this year (pie chart)";
    }

    @Override
    public View execute(Context context) {
        return null;
    }

    public View execute(Context context,double[] year, String[] stockName) {
        new DisplayMetrics();
        // Scaling by display density turns the 12-unit label size into pixels for this screen.
        density = context.getResources().getDisplayMetrics().density;

        int size = year.length;

        int[] colorss=new int[year.length];
        for (int i=0;i<year.length ;i++ ) {
            colorss[i]=colors[i];
        }

        DefaultRenderer defaultRenderer = buildCategoryRenderer(colorss);
        defaultRenderer.setZoomEnabled(false);
        defaultRenderer.setPanEnabled(false);
        defaultRenderer.setLabelsTextSize(12 * density);
        // Zero alpha makes the slice labels fully transparent, so none show.
        defaultRenderer.setLabelsColor(0x00000000);
        defaultRenderer.setDisplayValues(false);
        /** 自适应 */
        defaultRenderer.setFitLegend(true);
        /** 设置X-Y 两周基线 */
        defaultRenderer.setShowAxes(true);
        defaultRenderer.setShowLegend(false);
        defaultRenderer.setAntialiasing(true);
        defaultRenderer.setStartAngle(270);
        return ChartFactory.getPieChartView(context,
                buildCategoryDataset("Project budget", stockName, year),
                defaultRenderer);
    }
}
