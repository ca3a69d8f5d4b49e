/*
 * On swipe-to-refresh, checks connectivity and sets MainActivity's connected flag and no-internet
 * banner. It then always starts a NewsFeedLoader for the list with that flag and the selected
 * category id.
 */
package com.syrania.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        if (ConnectivityChecker.getConnectionStatus(activity.context) == ConnectivityChecker.STATUS_OFFLINE) {

            activity.noInternetText.setVisibility(View.VISIBLE);

            // When offline the banner appears at once. After 1 s it slides 150 px upward over one
            // second, and a second runnable hides it at 2 s. fillAfter keeps it at the raised
            // position in between.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -150.0f);
            animation.setDuration(1000);
            animation.setFillBefore(false);
            animation.setFillAfter(true);

            activity.noInternetText.clearAnimation();
            // The flag is set before the loader below reads it.
            activity.connected = false;

            activity.noInternetText.postDelayed(new ContactStartAnimationRunnable(this, animation), 1000);
            activity.noInternetText.postDelayed(new ContactHideBannerRunnable(this), 2000);
        } else {
            activity.noInternetText.setVisibility(View.GONE);
            activity.connected = true;
        }

        // Runs offline too, so the loader is told connected is false rather than being skipped.
        new NewsFeedLoader(activity, activity.listView, activity.connected, activity.categorySpinner.getSelectedItemId()).execute();
    }

}
