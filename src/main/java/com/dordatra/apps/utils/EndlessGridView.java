/*
 * Tracks paging for an endless list: each onScroll call compares the item count with the count
 * last seen, to tell new data from a reset. It then asks onLoadMore for the next page once the
 * visible rows come near the end.
 */
package com.dordatra.apps.utils;

import android.widget.AbsListView;

/**
 * Scroll listener that asks for the next page (onLoadMore) when the list is scrolled to within a few rows of
 * its end. onLoadMore returns whether more data is being loaded; until that data arrives it is not asked again.
 */
public abstract class EndlessGridView implements AbsListView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first rows to arrive count as page 1. For example, the first call with
     * 20 items sets currentPage to 1, and a later call near the end asks onLoadMore(2, 20).
     */
    private boolean loading = true;

    public abstract boolean onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < previousTotalItemCount) {
            // the list was emptied or shortened (a new search): start again at page 0
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An emptied list waits for data before asking again. A shortened but non-empty list
            // may ask for page 1 straight away below.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        // Asks when the last visible row is within five of the end. For example, first 10, visible
        // 6 and total 20 give 21 >= 20.
        if (!loading && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
