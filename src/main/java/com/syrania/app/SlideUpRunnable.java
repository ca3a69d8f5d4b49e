/*
 * Posted task that builds a fresh 1000 ms animation moving the main activity's no-internet banner
 * 150 pixels up, then starts it; fillAfter keeps the banner at the moved position, and nothing
 * here hides it.
 */
package com.syrania.app;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideUpRunnable implements Runnable {
    final MainActivity activity;
    SlideUpRunnable(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        TranslateAnimation slide = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,-150.0f);

        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillBefore(false);
        activity.noInternetText.startAnimation(slide);
    }
}
