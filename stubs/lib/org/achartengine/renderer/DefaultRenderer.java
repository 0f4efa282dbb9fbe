// Stand-in for achartengine's org.achartengine.renderer.DefaultRenderer, written from this app's calls
// (view.BudgetPieChart, view.AbstractChart) and what the stand-in ChartFactory pie view draws with.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private float labelsTextSize = 12;
    private int labelsColor = Color.BLACK;
    private boolean displayValues = false;
    private boolean antialiasing = true;
    private float startAngle = 0;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    /** The stand-in chart view neither zooms nor pans. */
    public void setZoomEnabled(boolean enabled) {
    }

    /** The stand-in chart view neither zooms nor pans. */
    public void setPanEnabled(boolean enabled) {
    }

    /** In pixels. */
    public void setLabelsTextSize(float textSize) {
        labelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    /** When true, each slice is labelled with its name and value. */
    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    /** The stand-in pie always fits its view; it draws no legend. */
    public void setFitLegend(boolean fit) {
    }

    /** A pie has no axes to draw. */
    public void setShowAxes(boolean showAxes) {
    }

    /** The stand-in pie draws no legend. */
    public void setShowLegend(boolean showLegend) {
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    /** Degrees clockwise from three o'clock, where the first slice starts. */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }
}
