/*
 * Decides which child of a horizontal LinearLayoutManager list to snap and how far to scroll it.
 * findSnapView picks a child, and calculateDistanceToFinalSnap gives the pixels that bring its
 * start or end to the padded edge. Both share one cached OrientationHelper. Vertical or non-linear
 * managers fall back to LinearSnapHelper's centre snapping.
 */
package com.dordatra.apps.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps the first visible item of a horizontal list to the start edge (Gravity.START), or the last one to the
 * end edge (Gravity.END). At the far end of the list nothing is snapped, so the last item stays reachable.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final boolean snapToEnd;
    private OrientationHelper helper;

    public GravitySnapHelper(int gravity) {
        // Any gravity other than Gravity.END snaps to the start edge.
        snapToEnd = gravity == Gravity.END;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            // A positive result scrolls forward. For example, a child starting at 30 px with 10 px
            // start padding gives 20. Index 1 (vertical) stays 0.
            out[0] = snapToEnd ? h.getDecoratedEnd(targetView) - h.getEndAfterPadding()
                    : h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        OrientationHelper h = helper(layoutManager);
        if (snapToEnd) {
            int last = linear.findLastVisibleItemPosition();
            // Null means no snap. This happens when no item is visible, or when the first item is
            // fully visible.
            if (last == RecyclerView.NO_POSITION || linear.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }
            View child = linear.findViewByPosition(last);
            // mostly visible: snap it, else the one before it
            if (h.getTotalSpace() - h.getDecoratedStart(child) >= h.getDecoratedMeasurement(child) / 2) {
                return child;
            }
            return linear.findViewByPosition(last - 1);
        }
        int first = linear.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION
                || linear.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View child = linear.findViewByPosition(first);
        // For example, a first child ending at 50 px and 160 wide: 50 < 80, so mostly hidden, and
        // the next item is snapped instead.
        if (h.getDecoratedEnd(child) >= h.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        return linear.findViewByPosition(first + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt only when the layout manager changes, so it is never tied to an
        // old one.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
