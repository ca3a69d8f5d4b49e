/*
 * Calls openNextScreen(1) on the splash activity when run, and holds no other state.
 */
package com.syrania.app;

class SplashTimerRunnable implements Runnable {
    final SplashActivity activity;


    SplashTimerRunnable(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.openNextScreen(1);
    }
}
