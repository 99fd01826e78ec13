/*
 * Adds nothing to FrameLayout; its single XML constructor lets layouts inflate it as a plain
 * frame.
 */
package com.dordatra.apps.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay that holds the search result list above the pages of PetaSekitarPelabuhanActivity.
 */
public class SearchViewGroup extends FrameLayout {

    public SearchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
