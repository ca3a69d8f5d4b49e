/*
 * Opens the Pinterest profile through the app's own URI scheme. If no app handles that scheme,
 * startActivity throws, and the web profile opens in DeatilsActivity under the "PINTEREST" title.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NetworksPinterestClickListener implements View.OnClickListener {
    final NetworksActivity activity;

    NetworksPinterestClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A custom scheme, unlike an https link, is not resolved by a browser.
            String url = "pinterest://www.pinterest.com/ExampleBrand";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(activity.context, DeatilsActivity.class);
            intent.putExtra("Link", "https://www.pinterest.com/ExampleBrand");
            intent.putExtra("title_toolbar", "PINTEREST");
            intent.putExtra("group_item", 2);
            intent.putExtra("child_item", 0);
            activity.startActivity(intent);
        }
    }
}
