/*
 * Slides the activity's noInternetText up by 150 pixels over one second when run.
 */
package com.syrania.app;

import android.view.animation.TranslateAnimation;

class DetailsAnimationRunnable implements Runnable {
    final DeatilsActivity activity;

    DetailsAnimationRunnable(DeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -150f);
        animation.setDuration(1000);
        // fillAfter keeps the text at its moved position after the animation ends.
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        activity.noInternetText.startAnimation(animation);
    }
}
