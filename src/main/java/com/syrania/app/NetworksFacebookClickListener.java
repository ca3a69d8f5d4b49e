/*
 * Opens the Facebook page in the native app through a custom-scheme link. If starting that
 * activity throws, it opens DeatilsActivity with the web link, a toolbar title, and group and
 * child indices.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NetworksFacebookClickListener implements View.OnClickListener {
    final NetworksActivity activity;

    NetworksFacebookClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When no installed app handles the fb scheme, startActivity throws, and control passes to
        // the catch block.
        try {
            String url = "fb://page/000000000000000";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            // No app to handle the link: open it in the in-app web view
            Intent intent = new Intent(activity.context, DeatilsActivity.class);
            intent.putExtra("Link", "http://www.facebook.com/ExampleBrandMain");
            intent.putExtra("title_toolbar", "FACEBOOK");
            // group_item 2 and child_item 0 are the same indices that every networks fallback
            // sends.
            intent.putExtra("group_item", 2);
            intent.putExtra("child_item", 0);
            activity.startActivity(intent);
        }
    }
}
