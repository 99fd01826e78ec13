/*
 * Shows a run of whole numbers on a wheel: row i displays minValue plus i, through String.format
 * when a pattern is given and plain decimal text otherwise.
 */
package com.selvazo.spinnerwheel.adapter;

import android.content.Context;

/** Wheel adapter of the whole numbers minValue..maxValue; item i shows minValue + i. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /** format is a String.format pattern such as "%02d". */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        // Example: minValue 5, format "%02d" and index 3 give value 8, shown as "08"; with no
        // format the same row shows "8".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so the range 0..23 gives 24 rows.
        return maxValue - minValue + 1;
    }
}
