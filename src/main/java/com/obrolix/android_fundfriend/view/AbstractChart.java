package com.obrolix.android_fundfriend.view;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Base of the achartengine charts: builds the renderer and the dataset a subclass hands to
 * ChartFactory.
 */
public abstract class AbstractChart implements IChart {

    /**
     * One series renderer per color, in order, so slice i takes colors[i].
     */
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * One entry per value, named by the name at the same index; names must be at least as long
     * as values.
     */
    protected CategorySeries buildCategoryDataset(String title, String[] names, double[] values) {
        CategorySeries series = new CategorySeries(title);
        for (int i = 0; i < values.length; i++) {
            series.add(names[i], values[i]);
        }
        return series;
    }
}
