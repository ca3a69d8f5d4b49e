/*
 * WebView download callback that ignores the user agent, content disposition, MIME type and
 * length. It starts an ACTION_VIEW intent for the URL alone, so whichever app on the system
 * handles that address gets the file.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;

/**
 * Hands a download that the details page offers to the system.
 */
class DownloadListener implements android.webkit.DownloadListener {
    final DeatilsActivity activity;

    DownloadListener(DeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
