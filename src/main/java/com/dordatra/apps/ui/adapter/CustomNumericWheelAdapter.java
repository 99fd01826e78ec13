/*
 * Reuses the library's numeric wheel item views and restyles each one after it is built. This way
 * the highlight follows the current position as the wheel turns.
 */
package com.dordatra.apps.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.selvazo.spinnerwheel.adapter.NumericWheelAdapter;

/**
 * Number wheel of the passenger pop-up: minValue..maxValue, the current number in bold blue.
 */
public class CustomNumericWheelAdapter extends NumericWheelAdapter {

    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent, int currentItem) {
        View view = super.getItem(index, cachedView, parent, currentItem);
        // Only TextView items are restyled. Both color and typeface are set on every call, so a
        // recycled view that was the current item loses its bold blue when it shows another
        // number.
        if (view instanceof TextView) {
            boolean current = index == currentItem;
            ((TextView) view).setTextColor(ContextCompat.getColor(context, current ? R.color.blue : R.color.font_black));
            ((TextView) view).setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        }
        return view;
    }
}
