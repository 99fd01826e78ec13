// Stand-in for MPAndroidChart (PhilJay) 3.0.x YAxis: its minimum sets the bottom of the stand-in chart's range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /**
     * Ignored; the library draws a line at zero when true.
     */
    public void setDrawZeroLine(boolean enabled) {
    }
}
