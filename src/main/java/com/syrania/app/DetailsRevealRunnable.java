/*
 * Runs on the web view client and makes the owning activity's noDataText visible.
 */
package com.syrania.app;

import android.view.View;

class DetailsRevealRunnable implements Runnable {
    final DeatilsActivity.DetailWebViewClient host;

    DetailsRevealRunnable(DeatilsActivity.DetailWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The activity is reached through the client's activity field.
        host.activity.noDataText.setVisibility(View.VISIBLE);
    }
}
