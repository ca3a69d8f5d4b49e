/*
 * Calls openNextScreen(1) on the splash activity when run, and holds no other state.
 */
package com.syrania.app;

class SplashDelayRunnable implements Runnable {

    final SplashActivity activity;


    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen(1);
    }
}
