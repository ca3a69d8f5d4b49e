/*
 * Posted task that ends the no-internet banner: it clears the held slide animation, then sets the
 * banner GONE so it takes no space.
 */
package com.syrania.app;

import android.view.View;

class MainHideBannerRunnable implements Runnable {
    final MainItemSelectedListener owner;
    MainHideBannerRunnable(MainItemSelectedListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.noInternetText.clearAnimation();
        owner.activity.noInternetText.setVisibility(View.GONE);
    }
}
