// Stand-in for MPAndroidChart (PhilJay) 3.0.x Highlight: the touched point (its x value and data set index).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final int dataSetIndex;

    /**
     * The y argument is dropped here, while the library's Highlight keeps it for getY.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
