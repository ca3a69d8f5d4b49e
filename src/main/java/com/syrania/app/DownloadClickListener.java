/*
 * Downloads the pager item at a fixed position through DownloadManager, Wi-Fi only, into
 * Downloads/.temp-apps-to-install. It then records the download id, the guessed file name and the
 * package name in preferences and disables the button. On API 23+ without storage write
 * permission, it saves the URL and package name under backup keys, requests the permission and
 * returns without enqueuing anything. The two request branches differ only in how the subfolder is
 * split between the directory argument and the sub-path.
 */
package com.syrania.app;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;

class DownloadClickListener implements View.OnClickListener {

    final AppPagerAdapter adapter;
    final int position;
    final Button button;

    DownloadClickListener(AppPagerAdapter appPagerAdapter, int position, Button btnUrl) {
        this.adapter = appPagerAdapter;
        this.position = position;
        this.button = btnUrl;
    }

    @Override
    public void onClick(View v) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this.adapter.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ApiHelper.saveString(this.adapter.context, "url_backup", this.adapter.items.get(position).getUrl());
                ApiHelper.saveString(this.adapter.context, "package_name_backup", this.adapter.items.get(position).getPackageName());
                // requestPermissions is asynchronous and reports back to the details activity
                // under request code 1, so nothing further happens on this click.
                ActivityCompat.requestPermissions(this.adapter.detailsActivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }

        DownloadManager.Request request;
        String fileName;

        // Only API 23 itself takes this branch, which puts the subfolder into the directory type.
        // Other levels put it into the file's sub-path. Both resolve to the same folder under
        // public Downloads.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {

            request = new DownloadManager.Request(Uri.parse(this.adapter.items.get(position).getUrl()));
            request.setTitle("Downloading ...");
            request.setDescription("File is begin downloaded ...");
            request.allowScanningByMediaScanner();
            // DownloadManager keeps the download pending until a Wi-Fi connection is available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            // The name comes from the URL and its extension, with no content-disposition header
            // given. This same name is later stored under "app_name".
            fileName = URLUtil.guessFileName(this.adapter.items.get(position).getUrl(), null, MimeTypeMap.getFileExtensionFromUrl(this.adapter.items.get(position).getUrl()));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS + "/.temp-apps-to-install", fileName);

        } else {

            request = new DownloadManager.Request(Uri.parse(this.adapter.items.get(position).getUrl()));
            request.setTitle("Downloading ...");
            request.setDescription("File is begin downloaded ...");
            request.allowScanningByMediaScanner();
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            fileName = URLUtil.guessFileName(this.adapter.items.get(position).getUrl(), null, MimeTypeMap.getFileExtensionFromUrl(this.adapter.items.get(position).getUrl()));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ".temp-apps-to-install/" + fileName);
        }

        DownloadManager manager = (DownloadManager) this.adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with an id; the transfer itself runs in the system download
        // service.
        long downloadId = manager.enqueue(request);

        //save id download
        ApiHelper.saveLong(this.adapter.context, "id_download", downloadId);
        //save name apk
        ApiHelper.saveString(this.adapter.context, "app_name", fileName);
        // Each download overwrites the id, file name and package name saved by the previous one,
        // so only the latest download is recorded under these keys.
        ApiHelper.saveString(this.adapter.context, "package_name", this.adapter.items.get(position).getPackageName());

        // Disables this button so the same item is not enqueued twice from this view.
        button.setClickable(false);
        button.setEnabled(false);
    }
}
