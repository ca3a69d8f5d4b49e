package com.syrania.app;

import android.view.View;

class ShowGridRunnable implements Runnable {
    final ContinueClickListener outer;

    ShowGridRunnable(ContinueClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.progressBar.setVisibility(View.GONE);
        outer.activity.error1.setVisibility(View.VISIBLE);
    }
}
