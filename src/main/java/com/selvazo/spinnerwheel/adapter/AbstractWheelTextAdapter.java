/*
 * Builds text rows for the wheel. getItem reuses the cached view or makes one, either by inflating
 * itemResourceId or by building a default centred TextView. It then writes getItemText into the
 * TextView found by itemTextResourceId, or into the row itself. Subclasses give only the count and
 * the text.
 */
package com.selvazo.spinnerwheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the wheel adapters whose rows show a text: a centred TextView, or the TextView
 * (setItemTextResource) inside a row layout (setItemResource).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    protected int itemResourceId = 0;
    protected int itemTextResourceId = 0;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** Text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent, int currentItem) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range indexes give null; the wheel's onDraw skips null rows.
            return null;
        }
        View view = cachedView;
        if (view == null) {
            view = itemResourceId != 0
                    ? LayoutInflater.from(context).inflate(itemResourceId, parent, false) : newTextView();
        }
        TextView text = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId)
                : view instanceof TextView ? (TextView) view : null;
        if (text != null) {
            text.setText(getItemText(index));
        }
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // A blank View, reused once made, that fills slots past the list's ends.
        return cachedView != null ? cachedView : new View(context);
    }

    /** The items of these adapters never change, so there is nothing to report to observers. */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        // 6dp of padding on every side, for example 12 px at density 2. Together with 18sp
        // single-line text, this sets the natural row height the vertical wheel measures.
        int padding = Math.round(6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.parseColor("#212121"));
        view.setLines(1);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
