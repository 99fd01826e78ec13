// Stand-in for MPAndroidChart (PhilJay) 3.0.x XAxis: the stand-in chart labels every whole x value.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Ignored: the library spaces labels at least this far apart.
     */
    public void setGranularity(float granularity) {
    }
}
