/*
 * Hides outer.activity's progress bar and shows error2 in its place; as a view change, it must run
 * on the UI thread.
 */
package com.syrania.app;

import android.view.View;

class ShowTermsErrorRunnable implements Runnable {
    final ContinueClickListener outer;

    ShowTermsErrorRunnable(ContinueClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.progressBar.setVisibility(View.GONE);
        outer.activity.error2.setVisibility(View.VISIBLE);
    }
}
