/*
 * Swaps the progress bar for error1 on outer.activity; because it changes views, it must run on
 * the UI thread.
 */
package com.syrania.app;

import android.view.View;

class ShowFieldsErrorRunnable implements Runnable {
    final ContinueClickListener outer;

    ShowFieldsErrorRunnable(ContinueClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.progressBar.setVisibility(View.GONE);
        outer.activity.error1.setVisibility(View.VISIBLE);
    }
}
