/*
 * Posted task that starts a given translate animation on the owner activity's no-internet banner,
 * so the slide can begin from a delayed post.
 */
package com.syrania.app;

import android.view.animation.TranslateAnimation;

class ContactStartAnimationRunnable implements Runnable {
    final MainRefreshListener owner;
    final TranslateAnimation animation;

    ContactStartAnimationRunnable(MainRefreshListener owner, TranslateAnimation animation){
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        owner.activity.noInternetText.startAnimation(animation);
    }
}
