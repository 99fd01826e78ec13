/*
 * Wraps one ProgressDialog per activity. It is built on the first showLoading call, updated and
 * shown again on later calls, and hidden by dismissDialog. No dialog is shown once the activity is
 * finishing.
 */
package com.dordatra.apps.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class Loading {

    private final Activity activity;
    /**
     * Stays null until the first showLoading. After that the same instance is reused for every
     * call.
     */
    private ProgressDialog progressDialog;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    // One dialog per screen: a second call while it shows only updates the message.
    public void showLoading(String message, boolean cancelable) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Calling show again on a showing dialog is skipped, so repeated calls leave just one
        // dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // Safe to call any number of times, also when nothing shows or the screen is closing.
    public void dismissDialog() {
        // The null check covers dismissDialog being called before any showLoading.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with the activity
            }
        }
    }
}
