/*
 * Robolectric tests of DeatilsActivity. Each test opens the activity with a link, a title and a
 * pdf flag, then checks the WebView's loaded URL, the back-key history, the delayed error views,
 * the suggested-apps pager and the storage-permission, download and install flow that ends in a
 * suggestions dialog. The TestSupport.StandIn rule provides a server the activity talks to, which
 * stopServer shuts down. Preferences written through ApiHelper (id_feed, id_download, url_backup,
 * app_name, package_name) carry state between the button click, the permission result and the
 * download-complete broadcast.
 */
package com.syrania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * The article URL that the non-PDF tests open; the first back-key check returns to it.
     */
    static final String LINK = "http://feed.example/news/launch.html";
    /**
     * The URL the first suggested app is expected to carry; its last path segment, app1.apk,
     * becomes both the saved app_name and the file name.
     */
    static final String APK = "https://ota.backend.example/apps/app1.apk";
    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    DeatilsActivity open(String title, String link, boolean pdf) {
        Intent intent = new Intent(app, DeatilsActivity.class).putExtra("Link", link)
                .putExtra("title_toolbar", title).putExtra("group_item", 0).putExtra("child_item", 0)
                .putExtra("pdf", pdf);
        // setup() runs create, start and resume, so the WebView has already been asked to load the
        // link by the time this returns.
        return Robolectric.buildActivity(DeatilsActivity.class, intent).setup().get();
    }

    /** Details opened with suggestions loaded; returns the download button of the first page. */
    Button firstPageButton(DeatilsActivity details) {
        // The pager only appears once suggestions have loaded in the background, so this polls
        // until the pager exists and has at least one page laid out.
        TestSupport.waitFor(() -> details.recommendedPager != null
                && details.recommendedPager.getChildCount() > 0);
        return details.recommendedPager.getChildAt(0).findViewById(R.id.btn_app);
    }

    String pref(String key) {
        return ApiHelper.getStringPref(app, key);
    }

    /**
     * Shadow of the system DownloadManager, used to count and inspect the enqueued requests
     * without downloading anything.
     */
    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void detailsLoadsLinkBackWalksHistoryAndErrorShowsNoData() {
        DeatilsActivity details = open("NOTICIAS", LINK, false);
        ShadowWebView web = shadowOf(details.webView);
        // With pdf false, the Link extra is loaded unchanged.
        assertEquals(LINK, web.getLastLoadedUrl());

        // Two history entries make canGoBack true, so the first back key goes back one page
        // instead of leaving the activity.
        web.pushEntryToHistory(LINK);
        web.pushEntryToHistory("http://feed.example/news/other.html");
        assertTrue(details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(LINK, details.webView.getUrl());
        // The WebView is now at the first entry and canGoBack is false, so the goBack count stays
        // at 1.
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());

        // Reports -2, WebViewClient's host-lookup error code, for the article; the page is blanked
        // at once, but noDataText stays hidden for now.
        web.getWebViewClient().onReceivedError(details.webView, -2, "host lookup", LINK);
        assertEquals("about:blank", web.getLastLoadedUrl());
        assertEquals(View.GONE, details.noDataText.getVisibility());
        // Advancing the fake main-looper clock by 2000 ms runs the delayed step that shows
        // noDataText.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, details.noDataText.getVisibility());
        // The layout reserved for the SNAPCHAT title stays hidden for other titles.
        assertEquals(View.GONE, details.snapchatLayout.getVisibility());
    }

    @Test
    public void pdfGoesThroughViewerAndSnapchatErrorShowsItsLayout() {
        String pdf = "http://exampleco.example/manuals/m1.pdf";
        // With pdf true, the URL is percent-encoded and passed as the url parameter of the Google
        // Docs viewer, so : becomes %3A and / becomes %2F.
        assertEquals("http://docs.google.com/viewer?url=http%3A%2F%2Fexampleco.example%2Fmanuals%2Fm1.pdf",
                shadowOf(open("MANUALES", pdf, true).webView).getLastLoadedUrl());

        DeatilsActivity snap = open("SNAPCHAT", "http://snapchat.example/", false);
        // For the SNAPCHAT title, an error shows snapchatLayout at once, and noDataText stays
        // hidden even after the same 2000 ms.
        shadowOf(snap.webView).getWebViewClient().onReceivedError(snap.webView, -2, "x", "http://snapchat.example/");
        assertEquals(View.VISIBLE, snap.snapchatLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, snap.noDataText.getVisibility());
    }

    @Test
    public void suggestedAppsOfTheModelsCategoryArePaged() {
        DeatilsActivity details = open("NOTICIAS", LINK, false);
        firstPageButton(details);
        // The category id 7 found for this model is saved as id_feed once the suggestions load.
        assertEquals(7, ApiHelper.getIntPref(app, "id_feed"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layoutRecommendedApps).getVisibility());
        ViewPager pager = details.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter() instanceof AppPagerAdapter);
        // Two suggested apps make two pages.
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("Quick Notes", ((TextView) page.findViewById(R.id.title_app)).getText().toString());
        assertEquals("Write down notes and lists in seconds.",
                ((TextView) page.findViewById(R.id.description_app)).getText().toString());
        ImageView icon = page.findViewById(R.id.img_app);
        // Picasso's dispatcher hands finished images over in batches 200 ms apart (on the fake clock).
        TestSupport.waitFor(() -> {
            // Each poll advances the fake clock by 100 ms, so a 200 ms batch arrives within two
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return icon.getDrawable() != null;
        });
        // The icon is a 64-pixel-wide bitmap, which shows it was fetched and decoded.
        assertEquals(64, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void unknownModelHidesSuggestions() throws Exception {
        // Rewrites recommended.properties to hold only the key other, so this device's model finds
        // no category.
        Files.write(new File(TestSupport.content, "recommended.properties").toPath(), "other=7\n".getBytes());
        DeatilsActivity details = open("NOTICIAS", LINK, false);
        // idle() runs the posted main-thread work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, details.recommendedLayout.getVisibility());
        assertNull(details.recommendedPager);
        assertEquals(0, ApiHelper.getIntPref(app, "id_feed"));
        // Run directly, the task also returns 0 for this model.
        assertEquals(0, (int) new CategoryIdTask(app).execute().get());
    }

    @Test
    public void downloadAsksStoragePermissionThenDownloadsOnceGranted() {
        DeatilsActivity details = open("NOTICIAS", LINK, false);
        firstPageButton(details).performClick();
        // Without WRITE_EXTERNAL_STORAGE, the click asks for it with request code 1 and keeps the
        // URL and package in the _backup preferences instead of downloading.
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(1, asked.requestCode);
        assertEquals(APK, pref("url_backup"));
        assertEquals("com.example.notes", pref("package_name_backup"));
        assertEquals(0, downloads().getRequestCount());

        // A denied result starts no download.
        details.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, downloads().getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted and a GRANTED result, the backed-up URL becomes exactly one
        // enqueued request, whose id is saved as id_download.
        details.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        long id = ApiHelper.getLongPref(app, "id_download");
        assertEquals(APK, shadowOf(downloads().getRequest(id)).getUri().toString());
        // app_name is the last path segment of APK.
        assertEquals("app1.apk", pref("app_name"));
        assertEquals("com.example.notes", pref("package_name"));
    }

    @Test
    public void grantedDownloadGoesToTempFolderAndCompletionOpensInstallerAndSuggestions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeatilsActivity details = open("NOTICIAS", LINK, false);
        Button button = firstPageButton(details);
        button.performClick();
        // When the permission is already held, the click enqueues the download at once with no
        // request and disables the button.
        assertNull(shadowOf(details).getLastRequestedPermission());
        assertFalse(button.isEnabled());
        long id = ApiHelper.getLongPref(app, "id_download");
        // The file goes to the hidden .temp-apps-to-install folder under Download, named after the
        // APK's last path segment.
        assertTrue(shadowOf(downloads().getRequest(id)).getDestination().getPath()
                .endsWith("/Download/.temp-apps-to-install/app1.apk"));
        assertEquals("app1.apk", pref("app_name"));
        assertEquals("com.example.notes", pref("package_name"));

        // A completion broadcast that carries the saved id starts the installer and shows the
        // suggestions dialog; waitFor covers the background fetch for the dialog.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package-archive MIME type sends the file to the system package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/Download/.temp-apps-to-install/app1.apk"));
        assertSuggestionsDialog();
    }

    @Test
    public void otherFinishedDownloadShowsNothingAndOwnWithoutSuggestionsOnlyTheInstaller() {
        // The preferences are seeded directly; no activity is opened in this test.
        ApiHelper.saveInt(app, "id_feed", 7);
        ApiHelper.saveLong(app, "id_download", 5L);
        // Download id 6 is not the saved 5, so the broadcast leads to no dialog and no started
        // activity.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 6L));
        // awaitTasks and idle() let any background and main-thread follow-up finish before
        // checking that nothing happened.
        TestSupport.awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());

        standIn.stopServer(); // the suggestions give no answer
        // With the saved id, the installer still starts, but because the suggestions get no
        // answer, no dialog is shown.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L));
        TestSupport.awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    void assertSuggestionsDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root holds the suggestions ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void webPageDownloadIsHandedOnAsView() {
        DeatilsActivity details = open("NOTICIAS", LINK, false);
        String file = "http://feed.example/files/guide.zip";
        // Calls the WebView's registered download listener directly; only the URL is passed on, as
        // an ACTION_VIEW intent.
        shadowOf(details.webView).getDownloadListener()
                .onDownloadStart(file, "agent", "attachment", "application/zip", 1024L);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
    }
}
