/*
 * Shows one page in a WebView inside a drawer layout, driven by intent extras: the URL ("Link",
 * wrapped in a document viewer address when "pdf" is true), the toolbar title, and the navigation
 * group and child to mark and expand. When the device is online, onCreate waits for
 * CategoryIdTask's category id, stores it and starts AppsLoadTask, whose list fills the
 * recommended-apps pager on the main thread. DetailWebViewClient hides the progress overlay when a
 * page finishes and, on a load error, blanks the page and then shows either the snapchat layout
 * or, after a delay, the no-data message. A permission result with request code 1 queues a file
 * download through the system DownloadManager, using URLs read from preferences.
 */
package com.syrania.app;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Class to display a complete detail of the menu selected with the webview
 *
 */

public class DeatilsActivity extends AppCompatActivity {

    Context context;
    /**
     * Kept so the recommended-apps adapter, which is built inside an async task, can be handed
     * this activity.
     */
    DeatilsActivity activity;
    WebView webView;
    ExpandableListView expandableList;
    NavigationAdapter expandableAdapter;
    ViewPager recommendedPager;
    AppPagerAdapter recommendedAdapter;
    LinearLayout recommendedLayout,snapchatLayout;
    RelativeLayout progressLayout;
    TextView toolbarTitle, noInternetText, noDataText;
    /**
     * Set by the connectivity check in onCreate, and recommended apps are requested only when it
     * is true.
     */
    private boolean connected = true;

    @Override
    public void onBackPressed() {
        // Only when the title equals syrania_subitem4 does back reopen the main screen in a new
        // task. Every other detail page just finishes and returns to whatever opened it.
        if(toolbarTitle.getText().equals(context.getResources().getString(R.string.syrania_subitem4))){
            // The title shown in the toolbar comes from the title_toolbar extra, so that extra
            // decides which of the two back paths is taken.
            this.finish();
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("option_id", 0);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatils);
        setTitle(null);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        activity = this;

        //link
        Bundle bundle = getIntent().getExtras();

        //drawer layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open_menu, R.string.close_menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The up arrow and its click listener are set only when an action bar exists, and they are
        // set after the toggle, so this listener is the one the toolbar's navigation button uses.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new DetailsBackClickListener(DeatilsActivity.this));
        }
        //navigation items
        expandableList = (ExpandableListView) findViewById(R.id.list_item_main);
        // Without extras the adapter is built for group 0 and child 0 and no group is expanded.
        // With extras, missing keys read as 0 from getInt.
        if(bundle != null) {
            expandableAdapter = new NavigationAdapter(this,bundle.getInt("group_item"),bundle.getInt("child_item"));
        }else{
            expandableAdapter = new NavigationAdapter(this,0,0);
        }
        expandableList.setAdapter(expandableAdapter);
        expandableList.setOnGroupExpandListener(new DetailsGroupExpandListener(DeatilsActivity.this));
        expandableList.setOnGroupClickListener(new DetailsGroupClickListener(DeatilsActivity.this));
        expandableList.setOnGroupCollapseListener(new DetailsGroupCollapseListener(DeatilsActivity.this));
        expandableList.setOnChildClickListener(new DetailsChildClickListener(DeatilsActivity.this));
        if(bundle != null){
            expandableList.expandGroup(bundle.getInt("group_item"));
        }

        //toolbar title
        String actualTitle = "DETALLE";
        // The title falls back to "DETALLE" when there are no extras or no title_toolbar string.
        if(bundle != null && bundle.getString("title_toolbar") != null){
            actualTitle = bundle.getString("title_toolbar");
        }
        toolbarTitle = (TextView)findViewById(R.id.title_toolbar_detail);
        toolbarTitle.setText(actualTitle);

        recommendedLayout = (LinearLayout) findViewById(R.id.layoutRecommendedApps);
        snapchatLayout = (LinearLayout) findViewById(R.id.layout_nyx_snapchat);


        progressLayout = (RelativeLayout) findViewById(R.id.layoutProgressBar);

        //no internet
        noInternetText = (TextView) findViewById(R.id.msg_no_internet);
        noDataText = (TextView) findViewById(R.id.msg_no_data);
        // When offline, the message shows at once and DetailsAnimationRunnable is posted on it to
        // run after 1000 ms. Because connected stays false, the recommended apps are skipped
        // further down.
        if(ConnectivityChecker.getConnectionStatus(DeatilsActivity.this)
                == ConnectivityChecker.STATUS_OFFLINE){
            connected = false;
            noInternetText.setVisibility(View.VISIBLE);
            noInternetText.postDelayed(new DetailsAnimationRunnable(DeatilsActivity.this),1000);

        }else{
            connected = true;
            noInternetText.setVisibility(View.GONE);
        }

        //webview
        webView = (WebView) findViewById(R.id.wbv_deatils);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy of a resource, even an expired one, and
        // goes to the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        if(bundle != null) {
            String url = bundle.getString("Link");
            if (bundle.getBoolean("pdf")) {
                // The link is URL-encoded before being appended as the viewer's url parameter, so
                // a link such as "a.pdf?x=1&y=2" has its "?" and "&" escaped and does not split
                // the viewer's own query.
                url = "http://docs.google.com/viewer?url=" + Uri.encode(url);
            }
            // Nothing is loaded when the activity is started without extras.
            webView.loadUrl(url);
        }

        // Downloads started from the loaded page are handed to DownloadListener, which is built
        // with this activity.
        webView.setDownloadListener(new DownloadListener(DeatilsActivity.this));

        //suggested apps if connection exists
        if(connected) {
            AsyncTask<Integer, Void, Integer> asyncTask = new CategoryIdTask(context);//process of get the id category
            int categoryId = 0;
            try {
                // get() makes onCreate wait on the main thread until the task returns. On
                // interruption or failure categoryId stays 0, and the recommended section is then
                // hidden.
                categoryId = asyncTask.execute().get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Only a positive id is saved under id_feed and used to fetch apps. An id of 0 or
            // below hides the section.
            if (categoryId > 0) {
                ApiHelper.saveInt(DeatilsActivity.this,"id_feed",categoryId);
                new AppsLoadTask(DeatilsActivity.this,categoryId).execute();
            }else{
                recommendedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is no earlier page does
        // the key reach the default handling, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and other codes do nothing beyond the superclass call.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The download goes ahead only when the first permission was granted. Its
                    // source is whatever URL the preferences hold under url_backup at that moment.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApiHelper.getStringPref(context,"url_backup")));
                    request.setTitle("Downloading ...");
                    request.setDescription("File is begin downloaded ...");
                    request.allowScanningByMediaScanner();
                    // Limited to Wi-Fi, so on mobile data the queued download waits until a Wi-Fi
                    // network is available.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);


                    // The file name is guessed from the URL alone, with no Content-Disposition
                    // header, and the extension is taken from the URL.
                    String fileName = URLUtil.guessFileName(ApiHelper.getStringPref(context,"url_backup"), null,
                            MimeTypeMap.getFileExtensionFromUrl(ApiHelper.getStringPref(context,"url_backup")));

                    // The file is saved in a ".temp-apps-to-install" folder inside the public
                    // Downloads directory.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ".temp-apps-to-install/" + fileName);

                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);

                    // enqueue returns the download's id, which is stored together with the file
                    // name and the package name copied from package_name_backup.
                    long id_download = downloadManager.enqueue(request);

                    ApiHelper.saveLong(context,"id_download",id_download);

                    ApiHelper.saveString(context,"app_name",fileName);

                    ApiHelper.saveString(context,"package_name",ApiHelper.getStringPref(context,"package_name_backup"));

                }
                return;
            }
        }
    }

    /**
     * Description: Async task to retrieve the suggested apps
     *
     */
    private class AppsLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * These fields are filled on the worker thread in doInBackground and read on the main
         * thread in onPostExecute.
         */
        RecommendedApp currentApp = null;
        ArrayList<RecommendedApp> apps = null;
        /**
         * This field shadows the activity's context and is set from the constructor argument.
         */
        Context context;
        int categoryId;
        JSONObject appJson = null;

        public AppsLoadTask(Context context, Integer categoryId){
            this.context = context;
            this.categoryId = categoryId;
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Each element of the response's "apps" array holds an "app" object with the
                // fields read below. Its url is relative and gets the ApiHelper.otaBaseUrl prefix.
                String url = ApiHelper.appsRecommendedUrl(categoryId);
                JsonParser jsonFetcher = new JsonParser();

                //get json from the url
                JSONObject json = jsonFetcher.fetchJson(url);

                //get the "apps" array
                JSONArray arrayTemp = json.getJSONArray("apps");

                //create the RecommendedApp array
                apps = new ArrayList<RecommendedApp>();

                for (int i = 0; i < arrayTemp.length(); i++) {

                    appJson = arrayTemp.getJSONObject(i).getJSONObject("app");
                    currentApp = new RecommendedApp();

                    currentApp.setIconUrl(appJson.getString("url_icon"));
                    currentApp.setUrl(ApiHelper.otaBaseUrl + appJson.getString("url"));//url
                    currentApp.setName(appJson.getString("appname"));
                    currentApp.setDescription(appJson.getString("description"));
                    currentApp.setPackageName(appJson.getString("packagename"));


                    apps.add(currentApp);

                }
            } catch (JSONException e) {
                // A parse or I/O failure before the list is created leaves apps null, so the
                // section is hidden. A failure partway through the loop keeps the apps already
                // added.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The section is made visible even when no apps were loaded, and hidden when the list
            // could not be read at all.
            if (apps == null) {
                recommendedLayout.setVisibility(View.GONE);
                return;
            }
            recommendedLayout.setVisibility(View.VISIBLE);
            // The pager is looked up only once a list of apps is ready.
            recommendedPager = (ViewPager) findViewById(R.id.viewpager);
            recommendedAdapter = new AppPagerAdapter(context, apps);
            recommendedAdapter.setActivity(activity);
            recommendedPager.setAdapter(recommendedAdapter);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("AsyncTaskParseJson", "onProgressUpdate");
        }

        @Override
        protected void onPreExecute() {
            Log.i("AsyncTaskParseJson", "onPreExecute");
        }
    }

    /**
     * Description: Inner class to management errors, the page loading and display elements in the activity
     *
     */
    class DetailWebViewClient extends WebViewClient {
        final DeatilsActivity activity = DeatilsActivity.this;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default lets links open inside this WebView rather than in another
            // app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The overlay is hidden after every finished load, including the about:blank load that
            // follows an error.
            progressLayout.setVisibility(View.GONE);

            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Loading about:blank replaces the failed page, so the WebView's own error page is not
            // left showing.
            view.loadUrl("about:blank");

            // The title is compared with the literal "SNAPCHAT", and that page shows the snapchat
            // layout instead of the no-data message.
            if(toolbarTitle.getText().equals("SNAPCHAT")){
                snapchatLayout.setVisibility(View.VISIBLE);
            }else{
                // DetailsRevealRunnable receives this client, not the activity, and runs 2000 ms
                // later on the message text's queue.
                noDataText.postDelayed(new DetailsRevealRunnable(this),2000);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }
}
