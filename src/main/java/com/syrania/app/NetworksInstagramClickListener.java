/*
 * Opens the Instagram profile, checking first that the Instagram app is installed. The package
 * lookup and startActivity share one try block, so a failure in either opens the web profile in
 * DeatilsActivity.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NetworksInstagramClickListener implements View.OnClickListener {
    final NetworksActivity activity;

    NetworksInstagramClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Throws if the Instagram app is not installed
            activity.getPackageManager().getPackageInfo("com.instagram.android", 0);
            // The "_u/" path form is placed in an http URL, so the system decides which app opens
            // it.
            String url = "http://instagram.com/_u/example_brand";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            // The intent is built from activity.context but started from the activity itself.
            Intent intent = new Intent(activity.context, DeatilsActivity.class);
            intent.putExtra("Link", "https://instagram.com/example_brand");
            intent.putExtra("title_toolbar", "INSTAGRAM");
            intent.putExtra("group_item", 2);
            intent.putExtra("child_item", 0);
            activity.startActivity(intent);
        }
    }
}
