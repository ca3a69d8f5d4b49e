/*
 * Posted task that starts the prepared slide animation on the banner; MainItemSelectedListener
 * posts it 1000 ms after making the banner visible.
 */
package com.syrania.app;

import android.view.animation.TranslateAnimation;

class MainStartAnimationRunnable implements Runnable {
    final MainItemSelectedListener owner;
    final TranslateAnimation animation;

    MainStartAnimationRunnable(MainItemSelectedListener owner, TranslateAnimation animation){
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        owner.activity.noInternetText.startAnimation(animation);
    }
}
