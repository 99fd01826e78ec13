/*
 * Chart marker that finds its text view in the given layout once. It then writes the touched
 * entry's Y value, rounded to a whole number, each time the chart refreshes it.
 */
package com.dordatra.apps.utils;

import android.content.Context;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Chart marker showing the value of the touched point in custom_marker_view.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Math.round gives whole numbers, for example 12.6 shows "13" and 12.4 shows "12".
        tvContent.setText(String.valueOf(Math.round(e.getY())));
        // Called after setting the text, so the base class measures and lays out the marker with
        // the new content.
        super.refreshContent(e, highlight);
    }
}
