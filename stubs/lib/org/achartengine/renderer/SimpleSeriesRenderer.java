// Stand-in for achartengine's org.achartengine.renderer.SimpleSeriesRenderer (the colour of one pie slice),
// written from the calls of this app's view.AbstractChart and the stand-in ChartFactory.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
