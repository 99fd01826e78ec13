/*
 * Switches a ListView between normal measuring and measuring at its full content height. The
 * expanded flag chooses the height spec passed to the ListView's own onMeasure.
 */
package com.dordatra.apps.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that, once setExpanded(true), measures all its rows and takes their full height, so it can sit
 * inside a ScrollView without scrolling itself.
 */
public class ExpandListView extends ListView {

    private boolean expanded = false;

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Without the new layout pass, the new flag would only take effect at the next unrelated
        // measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // the largest size the spec can hold, as AT_MOST: the list measures every row
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            // Not expanded: the parent's spec is used as given, so the list keeps its own
            // scrolling.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
