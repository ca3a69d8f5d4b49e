/*
 * Opens the Snapchat add link, limited to the Snapchat app package. If that package is not
 * installed, startActivity throws, and the same link opens in DeatilsActivity.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NetworksSnapchatClickListener implements View.OnClickListener {
    final NetworksActivity activity;

    NetworksSnapchatClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("https://www.snapchat.com/add/examplebrand"));
            // Setting the package stops a browser from handling the https link, so a missing app
            // raises an exception.
            sendIntent.setPackage("com.snapchat.android");
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            Intent intent = new Intent(activity.context, DeatilsActivity.class);
            intent.putExtra("Link", "https://www.snapchat.com/add/examplebrand");
            intent.putExtra("title_toolbar", "SNAPCHAT");
            intent.putExtra("group_item", 2);
            intent.putExtra("child_item", 0);
            activity.startActivity(intent);
        }
    }
}
