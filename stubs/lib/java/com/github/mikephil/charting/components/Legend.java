// Stand-in for MPAndroidChart (PhilJay) 3.0.x Legend: the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        LINE
    }

    public void setForm(LegendForm form) {
    }
}
