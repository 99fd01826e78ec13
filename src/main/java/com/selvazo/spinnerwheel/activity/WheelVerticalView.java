/*
 * Lays out AbstractWheelView rows top to bottom. The row height is the view's inner height split
 * by visibleItems, and the current item is centred. Before layout it falls back to the height of
 * sample rows from the adapter, which also sets the measured size. onDraw draws one extra row
 * above and below, so rows sliding in during a scroll are painted. It then draws dividers around
 * the current row.
 */
package com.selvazo.spinnerwheel.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical wheel: visibleItems rows share its height, the current item in the middle row. Its
 * wanted height is visibleItems times the height of one row of the adapter.
 */
public class WheelVerticalView extends AbstractWheelView {

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getItemDimension() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0 && visibleItems > 0) {
            // For example, 250 px of inner height and 5 visible items give 50 px rows.
            return (float) height / visibleItems;
        }
        return naturalRowSize()[1];
    }

    @Override
    protected int getBaseDimension() {
        // Full height including padding: the centre that notifyClicked measures taps from.
        return getHeight();
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float getFlingVelocity(float velocityX, float velocityY) {
        return velocityY;
    }

    /** Width and height the adapter's first and last rows ask for (at least 24dp high). */
    private int[] naturalRowSize() {
        // Only the first and last items are measured, as a sample. The 24dp floor is 48 px at
        // density 2.
        int minHeight = Math.round(24 * getResources().getDisplayMetrics().density);
        int[] size = {0, minHeight};
        int count = getItemsCount();
        if (count == 0) {
            return size;
        }
        for (int index : new int[]{0, count - 1}) {
            View view = viewAdapter.getItem(index, null, itemsLayout, currentItem);
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A positive width or height in the layout params is used exactly. Otherwise the row
            // takes its natural size.
            view.measure(params != null && params.width > 0
                            ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    params != null && params.height > 0
                            ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            size[0] = Math.max(size[0], view.getMeasuredWidth());
            size[1] = Math.max(size[1], view.getMeasuredHeight());
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] row = naturalRowSize();
        int width = row[0] + getPaddingLeft() + getPaddingRight();
        // For example, 48 px rows, 5 visible and no padding ask for 240 px. resolveSize then fits
        // that to the parent's spec.
        int height = row[1] * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getItemDimension();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (getItemsCount() == 0 || rowHeight <= 0 || width <= 0) {
            return;
        }
        // The top of the current row, placed so that row sits in the middle of the full height.
        float centerTop = (getHeight() - rowHeight) / 2f;
        // For example, 5 visible items give slots -3 to 3, one more each side than shown.
        int half = visibleItems / 2 + 1;
        for (int slot = -half; slot <= half; slot++) {
            View view = getRowView(slot);
            if (view != null) {
                // A positive offset moves every row up by that many pixels, towards the next
                // items.
                drawRow(canvas, view, getPaddingLeft(), centerTop + slot * rowHeight - scrollingOffset,
                        width, Math.round(rowHeight), slot == 0);
            }
        }
        if (selectionDivider != null) {
            // One dp thick, never under 1 px. The dividers sit just outside the current row's top
            // and bottom edges, across the full width.
            int thickness = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
            int top = Math.round(centerTop);
            int bottom = Math.round(centerTop + rowHeight);
            selectionDivider.setBounds(0, top - thickness, getWidth(), top);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, bottom, getWidth(), bottom + thickness);
            selectionDivider.draw(canvas);
        }
    }
}
