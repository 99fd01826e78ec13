// Stand-in for MPAndroidChart (PhilJay) 3.0.x ChartTouchListener: only its gesture names.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, SINGLE_TAP
    }
}
