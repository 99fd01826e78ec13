/*
 * A wheel passes its previous and new current item to these listeners.
 */
package com.selvazo.spinnerwheel.activity;

/** Told when the current item of a wheel changes. */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
