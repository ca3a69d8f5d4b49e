/*
 * Checks the news list on MainActivity: how feed items become rows, the category spinner, the
 * offline banner, pull-to-refresh, row clicks, how NewsFeedLoader caches into DatabaseHelper, the
 * newest-first comparator and the relative-time text. The default time zone is set to UTC around
 * each test, so formatted dates do not depend on the machine. The helpers start the activity and
 * run the main looper until the adapter exists, or until a refresh's load clears dataLoaded.
 */
package com.syrania.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();
    /**
     * The zone is captured when the test object is built, before setUp changes it, so tearDown can
     * restore it.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.listView.getAdapter() != null);
        return main;
    }

    /** Pulls to refresh and waits for the list; returns the banner's visibility right after the pull. */
    static int refresh(MainActivity main) {
        // Setting the flag first gives the wait below something to watch: it ends when the
        // triggered load sets dataLoaded back to false.
        main.dataLoaded = true;
        new MainRefreshListener(main).onRefresh();
        // The banner is read before the looper runs, so the delayed hide has not happened yet.
        int banner = main.noInternetText.getVisibility(); // it hides itself 2 s later
        TestSupport.waitFor(() -> !main.dataLoaded);
        return banner;
    }

    static View row(MainActivity main, int position) {
        ListView list = main.listView;
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void assertTitles(MainActivity main, String... titles) {
        List<String> shown = new ArrayList<>();
        // Builds a fresh row for each adapter position and collects the titles in the order shown.
        for (int i = 0; i < main.listView.getAdapter().getCount(); i++) shown.add(text(row(main, i), R.id.titleArticle));
        assertEquals(List.of(titles), shown);
    }

    static void selectCategory(MainActivity main, int position) {
        main.categorySpinner.setSelection(position);
        // Running the main looper delivers the spinner's selection callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsListShowsChosenCategoryNewestFirstAndOfflineBannerWithCache() {
        MainActivity main = start();
        assertEquals(View.GONE, main.noInternetText.getVisibility());
        // The rows are sorted newest first, which is not the order they are stored in the
        // database.
        assertTitles(main, "Software update available", "New phone line announced", "Battery tips & tricks");
        View row = row(main, 0);
        assertEquals("An update with security fixes is rolling out to all models.", text(row, R.id.estractoArticle));
        assertEquals("Ana Ruiz", text(row, R.id.actorArticle));
        // The date line shows dd/MM/yyyy hh:mm a in UTC, and the timeline shows the same day as
        // dd-MM-yy.
        assertEquals("14/03/2024 04:45 PM", text(row, R.id.dateArticle));
        assertEquals("14-03-24", text(row, R.id.timeline));

        // Position 1 of the spinner is the videos category, whose feed has two items.
        selectCategory(main, 1);
        TestSupport.waitFor(() -> main.listView.getAdapter().getCount() == 2);
        assertTitles(main, "Camera test video", "Unboxing video");

        TestSupport.goOffline();
        // Only create() runs: the banner is already visible, and the list is filled from the news
        // cached by the first start.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.VISIBLE, offline.noInternetText.getVisibility()); // it slides away later
        TestSupport.waitFor(() -> offline.listView.getAdapter() != null);
        assertTitles(offline, "Software update available", "New phone line announced", "Battery tips & tricks");
    }

    @Test
    public void pullToRefreshReloadsSelectedCategoryAndShowsBannerOnlyOffline() {
        MainActivity main = start();
        main.dataLoaded = true; // a selection then only records the choice
        selectCategory(main, 1);
        // The list still holds the three news rows, although the spinner now shows videos.
        assertEquals(3, main.listView.getAdapter().getCount());

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after going offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        TestSupport.goOffline();
        // An offline refresh shows the banner and reads the selected category from the cache.
        assertEquals(View.VISIBLE, refresh(main));
        assertEquals(0, main.listView.getAdapter().getCount()); // no videos cached yet

        // Restoring the network makes the refresh fetch videos, and the banner stays hidden.
        shadowOf(manager).setActiveNetworkInfo(network);
        assertEquals(View.GONE, refresh(main));
        assertTitles(main, "Camera test video", "Unboxing video");
    }

    @Test
    public void rowClickOpensDetailsWithLinkAndCategoryTitle() {
        MainActivity main = start();
        selectCategory(main, 1);
        TestSupport.waitFor(() -> main.listView.getAdapter().getCount() == 2);
        // Row 1 is the second video. The toolbar title is the category name, not the article's.
        row(main, 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeatilsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://exampleco.example/videos/unboxing/", next.getStringExtra("Link"));
        assertEquals("VIDEOS", next.getStringExtra("title_toolbar"));
    }

    @Test
    public void loaderStoresEachColumnAndReplacesCacheOnlyForLargerFeed() throws Exception {
        MainActivity main = start();
        DatabaseHelper db = new DatabaseHelper(main);
        List<Article> rows = db.getFeedsByCategory("nyx-noticias");
        assertEquals(3, rows.size());
        // The database returns rows in storage order, so row 0 is feed item 102 even though it is
        // second in the list.
        Article stored = rows.get(0);
        assertEquals(102, stored.getFeedId());
        assertEquals("New phone line announced", stored.getTitle());
        assertEquals("The new line brings three phones to stores this spring.", stored.getDescription());
        assertEquals("Ana Ruiz", stored.getCreator());
        // The date is stored as the feed's raw RFC 822 text and is formatted only for display.
        assertEquals("Tue, 12 Mar 2024 10:00:00 +0000", stored.getDate());
        assertEquals("http://exampleco.example/noticias/new-phone-line/", stored.getLink());
        assertNotNull(stored.getIcon());

        // Same total: the cache is kept, whatever the feed or the cache now says.
        Path feed = TestSupport.content.toPath().resolve("rss/nyx-noticias.xml");
        String xml = new String(Files.readAllBytes(feed), UTF_8).replace("New phone line announced", "Changed");
        Files.write(feed, xml.getBytes(UTF_8));
        // Item 101's title is edited directly in the table, while item 102's title is changed in
        // the feed file.
        db.getWritableDatabase().execSQL("update feeds_data set title = 'Cached' where feedId = 101");
        refresh(main);
        // The list comes from the cache: the table edit shows, and the feed edit does not.
        assertTitles(main, "Software update available", "New phone line announced", "Cached");

        // A larger total: the feed replaces the cache, no row twice (an item without image gets the default one).
        Files.write(feed, xml.replace("<total_item_category>3", "<total_item_category>4").replace("</channel>",
                "<item><idpost>104</idpost><title>Store hours</title><description>Open late.</description>"
                        + "<pubDate>Fri, 15 Mar 2024 09:00:00 +0000</pubDate><link>http://exampleco.example/h/</link>"
                        + "<dc:creator>Luis Mora</dc:creator></item></channel>").getBytes(UTF_8));
        // A total of 4 against 3 cached rows replaces the cache. The feed's Changed title now
        // shows, the table edit is lost, and the new item from 15 Mar sorts first.
        refresh(main);
        assertTitles(main, "Store hours", "Software update available", "Changed", "Battery tips & tricks");
        rows = db.getFeedsByCategory("nyx-noticias");
        assertEquals(4, rows.size());
        // The stored item that came without an image still has a non-null icon.
        assertNotNull(rows.get(3).getIcon());

        // No feed (404): the cache stays as it was.
        Files.delete(feed);
        refresh(main);
        // The failed request leaves all four rows in place.
        assertEquals(4, db.getFeedsByCategory("nyx-noticias").size());
        assertTitles(main, "Store hours", "Software update available", "Changed", "Battery tips & tricks");
    }

    @Test
    public void newestFirstOrderTakesTheSameDateAsEqual() {
        Article first = new Article(), second = new Article();
        first.setDate("Tue, 12 Mar 2024 10:00:00 +0000");
        second.setDate("Tue, 12 Mar 2024 10:00:00 +0000");
        // Two identical dates must compare as 0, not as one before the other.
        assertEquals(0, new DateDescComparator(null).compare(first, second));
    }

    @Test
    public void relativeTimeCountsSecondsMinutesHoursDaysUpToTwoDays() {
        MainActivity main = start();
        // The loader and the adapter each format relative time, so both are checked against the
        // same cases.
        NewsFeedLoader loader = new NewsFeedLoader(main, main.listView, false);
        ArticleAdapter adapter = new ArticleAdapter(main, new ArrayList<>());
        long now = System.currentTimeMillis();
        // Each case is seconds ago and a regex for the text. 30 s accepts 30 or 31, in case a
        // second passes. 90 gives 1 min, 3700 gives 1 hr, and 172700 is still 1 d. At 172900,
        // beyond two days, and at -60, which is in the future, the text is empty.
        Object[][] cases = {{30, "3[01] s"}, {90, "1 min"}, {3590, "59 min"}, {3700, "1 hr"}, {86300, "23 hr"},
                {90000, "1 d"}, {172700, "1 d"}, {172900, ""}, {-60, ""}};
        for (Object[] c : cases) {
            // Date.toString gives the text both formatters parse; the Integer case is cast to int
            // before being scaled to milliseconds.
            String date = new Date(now - (int) c[0] * 1000L).toString();
            for (String shown : new String[]{loader.timeAgo(date), adapter.formatRelativeTime(date)})
                assertTrue(c[0] + " s ago: " + shown, shown.matches((String) c[1]));
        }
    }
}
