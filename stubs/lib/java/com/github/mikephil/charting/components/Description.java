// Stand-in for MPAndroidChart (PhilJay) 3.0.x Description: the stand-in chart draws no description text.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
