/*
 * Reacts to a category spinner choice by saving it, showing an offline banner when there is no
 * connection, and starting a news feed load for the chosen position. It loads only while the
 * activity's dataLoaded flag is false, and it records the connection state in activity.connected
 * for the loader.
 */
package com.syrania.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

class MainItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    MainItemSelectedListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    // class to select items from category spinner List
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This is saved before any loading, so the chosen category text is stored even when
        // dataLoaded skips the reload.
        ApiHelper.saveString(activity.context,"option_selected",
                activity.categorySpinner.getSelectedItem().toString());

        if (!activity.dataLoaded) {
            if (ConnectivityChecker.getConnectionStatus(activity.context)
                    ==ConnectivityChecker.STATUS_OFFLINE) {
                activity.noInternetText.setVisibility(View.VISIBLE);
                // Slides the banner 150 pixels up (y from 0 to -150, ABSOLUTE units) over 1000 ms;
                // fillAfter holds the end position until the animation is cleared.
                TranslateAnimation slideUp = new TranslateAnimation(Animation.ABSOLUTE,0,
                        Animation.ABSOLUTE,0,Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,-150.0f);
                slideUp.setDuration(1000);
                slideUp.setFillBefore(false);
                slideUp.setFillAfter(true);
                activity.noInternetText.clearAnimation();
                activity.connected = false;
                // Timeline from the selection: the banner shows at 0 ms, the slide starts at 1000
                // ms, and it ends near 2000 ms, when the second task hides the banner.
                activity.noInternetText.postDelayed(new MainStartAnimationRunnable(this,slideUp),1000);
                activity.noInternetText.postDelayed(new MainHideBannerRunnable(this),2000);
            }
            else {
                activity.noInternetText.setVisibility(View.GONE);
                activity.connected = true;
            }
            activity.progressLayout   = (RelativeLayout) activity.findViewById(R.id.layoutProgressBar);
            activity.progressLayout.setVisibility(View.VISIBLE);

            // Positions 0 and 1 pick the source string passed to NewsFeedLoader; any other
            // position shows the progress layout but starts no loader.
            switch (position) {
                case 0:
                    //Blogs
                    new NewsFeedLoader(activity,activity.listView,activity.connected,"nyx-noticias").execute();
                    break;
                case 1:
                    //TV
                    new NewsFeedLoader(activity,activity.listView,activity.connected,"nyx-videos").execute();
                    break;
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
