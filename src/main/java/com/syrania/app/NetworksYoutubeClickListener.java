/*
 * Tries to open the channel page in the YouTube app. If starting that intent throws, it shows a
 * channel URL inside DeatilsActivity instead, with title YOUTUBE and menu position group 2, child
 * 0.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NetworksYoutubeClickListener implements View.OnClickListener {

    final NetworksActivity activity;

    NetworksYoutubeClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/ExampleCo"));
            // Restrict the intent to the YouTube app.
            intent.setPackage("com.google.android.youtube");

            // When no activity in that package can handle the intent, startActivity throws
            // ActivityNotFoundException, and the catch below falls back to the in-app page.
            activity.startActivity(intent);
        } catch (Exception e) {

            //Open url youtube canal
            Intent detailIntent = new Intent(activity.context, DeatilsActivity.class);
            detailIntent.putExtra("Link", "https://www.youtube.com/user/ExampleCo");
            detailIntent.putExtra("title_toolbar", "YOUTUBE");
            // Group 2, child 0 points at the networks entry in the drawer menu.
            detailIntent.putExtra("group_item", 2);
            detailIntent.putExtra("child_item", 0);
            activity.startActivity(detailIntent);
        }
    }

}
