/*
 * Handles a download-finished broadcast. If the finished download's id matches the one saved under
 * id_download, it starts a background fetch of recommended apps for the saved id_feed. At the same
 * time it asks the system to install the downloaded package file, without waiting for the fetch.
 * The fetch parses JSON on a worker thread into RecommendedApp objects. onPostExecute then shows
 * them on the main thread through an AppPagerAdapter stored in appDialog.
 */
package com.syrania.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReceiver extends BroadcastReceiver {

    AppPagerAdapter appDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the value when the broadcast carries no download id. Only an id equal to the saved
        // one triggers anything, and every other download is ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long idSaved = ApiHelper.getLongPref(context,"id_download");
        if(idSaved == id) {
            FeedParseTask feedParseTask = new FeedParseTask(ApiHelper.getIntPref(context,"id_feed"));
            feedParseTask.context = context;
            feedParseTask.execute();
            // The package is expected in the .temp-apps-to-install folder under the public
            // downloads directory, with the file name saved in the app_name preference.
            File toInstall = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS +  "/.temp-apps-to-install/" + ApiHelper.getStringPref(context,"app_name"));
            Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(toInstall),
                            "application/vnd.android.package-archive");
            // A receiver context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(promptInstall);
        }
    }

    private class FeedParseTask extends AsyncTask<Void, Void, Void> {
        Context context;
        RecommendedApp app = null;
        ArrayList<RecommendedApp> apps = null;
        int feedId;
        public FeedParseTask(Integer feedId) {
            this.feedId = feedId;
        }

        JSONObject appJson = null;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JsonParser jsonParser = new JsonParser();
                JSONObject jsonObj = jsonParser
                        .fetchJson(ApiHelper.appsRecommendedUrl(feedId));
                // The response's apps array holds wrapper objects, each with the app's fields
                // inside a nested app object.
                JSONArray appsJson = jsonObj.getJSONArray("apps");
                // Once this list exists, a failure partway through the array keeps the apps parsed
                // so far, and onPostExecute still shows them. Only a failure before this line
                // leaves apps null.
                apps = new ArrayList<>();
                for (int i = 0; i < appsJson.length(); i++) {
                    appJson = appsJson.getJSONObject(i)
                            .getJSONObject("app");
                    app = new RecommendedApp();
                    app.setIconUrl(appJson.getString("url_icon"));
                    // The url field is prefixed with ApiHelper.otaBaseUrl.
                    app.setUrl(ApiHelper.otaBaseUrl + appJson.getString("url"));
                    app.setName(appJson.getString("appname"));
                    app.setDescription(appJson.getString("description"));
                    app.setPackageName(appJson.getString("packagename"));
                    apps.add(app);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No list when the feed could not be read: there is nothing to show.
            if (apps == null) {
                return;
            }
            appDialog = new AppPagerAdapter(context, apps);
            appDialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("AsyncTaskParseJson",
                    "onProgressUpdate");
        }

        @Override
        protected void onPreExecute() {
            Log.i("AsyncTaskParseJson",
                    "onPreExecute");
        }

    }
}
