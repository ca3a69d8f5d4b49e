/*
 * Posted task that hides the no-internet banner; clearing the animation first drops any held slide
 * offset before the banner goes GONE.
 */
package com.syrania.app;

import android.view.View;

class ContactHideBannerRunnable implements Runnable {
    final MainRefreshListener owner;
    ContactHideBannerRunnable(MainRefreshListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.noInternetText.clearAnimation();
        owner.activity.noInternetText.setVisibility(View.GONE);
    }
}
