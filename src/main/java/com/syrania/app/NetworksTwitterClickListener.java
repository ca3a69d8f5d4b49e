/*
 * Opens the Twitter profile through the app's URI scheme. If starting the activity throws, it
 * opens DeatilsActivity with the web profile link and the "TWITTER" toolbar title.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NetworksTwitterClickListener implements View.OnClickListener {
    final NetworksActivity activity;

    NetworksTwitterClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The screen name is passed as a query parameter of the custom scheme.
            String url = "twitter://user?screen_name=ExampleBrandRegional";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(activity.context, DeatilsActivity.class);
            intent.putExtra("Link", "http://www.twitter.com/ExampleBrandRegional");
            intent.putExtra("title_toolbar", "TWITTER");
            intent.putExtra("group_item", 2);
            intent.putExtra("child_item", 0);
            activity.startActivity(intent);
        }
    }
}
