/*
 * Called in pairs: one start, then one finish for each move.
 */
package com.selvazo.spinnerwheel.activity;

/** Told when a wheel starts moving (drag, fling or animated jump) and when it has settled on an item. */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
