// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): no analytics are sent; each event is only written to Log.d.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        // Never null here, unlike the real one before Fabric starts it.
        return INSTANCE;
    }

    public void logSearch(SearchEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void logContentView(ContentViewEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void logAddToCart(AddToCartEvent event) {
        Log.d(TAG, String.valueOf(event));
    }
}
