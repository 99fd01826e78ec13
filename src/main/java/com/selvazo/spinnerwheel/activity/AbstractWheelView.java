/*
 * Builds and paints row views from the adapter for subclasses that lay out the rows. getRowView
 * maps a slot counted from the centre row to an item and reuses one view per slot. drawRow
 * measures, fades and paints that view straight onto the canvas. Subclasses call getRowView then
 * drawRow for each slot from onDraw.
 */
package com.selvazo.spinnerwheel.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selvazo.spinnerwheel.adapter.WheelViewAdapter;

/**
 * A wheel that draws its rows from the adapter's views: the current row in full, the others faded
 * (passive coefficient at rest, active coefficient while moving), with a divider above and below
 * the current row.
 */
public abstract class AbstractWheelView extends AbstractWheel {

    protected float activeCoeff = 0.8f;
    /**
     * Both are alpha factors. For example, 0.8 gives alpha 204 of 255 and 0.6 gives 153.
     */
    protected float passiveCoeff = 0.6f;
    protected Drawable selectionDivider;

    /** Parent handed to the adapter when it builds a row; the rows are drawn, not added to it. */
    protected final LinearLayout itemsLayout;
    /**
     * Keyed by slot, not by item, so each slot reuses its view as the wheel moves, and the adapter
     * refills it with the new item.
     */
    private final SparseArray<View> cachedItems = new SparseArray<>();
    private final SparseArray<View> cachedEmptyItems = new SparseArray<>();

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setActiveCoeff(float coeff) {
        activeCoeff = coeff;
        invalidate();
    }

    public void setPassiveCoeff(float coeff) {
        passiveCoeff = coeff;
        invalidate();
    }

    public void setSelectionDivider(Drawable divider) {
        selectionDivider = divider;
        invalidate();
    }

    /** The view of the row in a slot (slots are counted from the centre row), or null past the ends. */
    protected View getRowView(int slot) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        int index = currentItem + slot;
        if (cyclic) {
            index = wrap(index, count);
        } else if (index < 0 || index >= count) {
            // Slots past the ends of a non-cyclic wheel get blank views, so the real rows keep
            // their places.
            View empty = viewAdapter.getEmptyItem(cachedEmptyItems.get(slot), itemsLayout);
            cachedEmptyItems.put(slot, empty);
            return empty;
        }
        View view = viewAdapter.getItem(index, cachedItems.get(slot), itemsLayout, currentItem);
        cachedItems.put(slot, view);
        return view;
    }

    /** Draws a row view at the given place and size, faded unless it is the current row. */
    protected void drawRow(Canvas canvas, View view, float left, float top, int width, int height, boolean current) {
        // Rows are never attached to a parent, so each draw measures and lays them out itself.
        // Laying out at 0,0 and then translating puts them in place.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        int alpha = current ? 255 : Math.round(255 * (isScrollingPerformed ? activeCoeff : passiveCoeff));
        // The layer fades the whole row, children included. restoreToCount undoes both the layer
        // and the translate.
        int saved = canvas.saveLayerAlpha(left, top, left + width, top + height, alpha);
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Cached views came from the old adapter, so they are dropped before it is replaced.
        cachedItems.clear();
        cachedEmptyItems.clear();
        super.setViewAdapter(adapter);
    }
}
