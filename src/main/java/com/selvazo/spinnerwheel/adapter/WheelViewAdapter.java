package com.selvazo.spinnerwheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file.
     *
     * @param index The index of the item whose view we want.
     * @param cachedView the old view to reuse if possible.
     * @param parent The parent that this view will eventually be attached to
     * @param currentItem the index of the wheel's current item.
     * @return A View corresponding to the data at the specified position.
     */
    View getItem(int index, View cachedView, ViewGroup parent, int currentItem);

    /**
     * Gets a View for an empty wheel item.
     *
     * @param cachedView the old view to reuse if possible.
     * @param parent The parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Observers added here receive DataSetObserver callbacks when the adapter's items change, so
     * the wheel can redraw. Each one should later be removed through unregisterDataSetObserver.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Takes the same observer instance that was given to registerDataSetObserver.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
