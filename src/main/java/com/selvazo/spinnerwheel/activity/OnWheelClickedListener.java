/*
 * Called when a tap lands on a row that maps to an item.
 */
package com.selvazo.spinnerwheel.activity;

/** Told when a row of a wheel is tapped; itemIndex is the tapped item's index in the adapter. */
public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
