/*
 * Checks the manuals screen and FeedLoadTask against the nyx-manuales feed served from the test
 * content folder. The first test opens ManualsActivity, waits for its grid, and checks that a
 * click starts DeatilsActivity with the PDF link, the pdf flag and the toolbar title. The second
 * test drives FeedLoadTask directly through load, rewriting the feed file between runs to show
 * when DatabaseHelper's cached rows are kept and when they are replaced. The StandIn rule gives
 * every test its own copy of the content folder, so these file edits never reach another test.
 */
package com.syrania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManualsTest {
    /**
     * Before each test the rule starts the server; after the test it waits for pending AsyncTasks
     * and then stops the server.
     */
    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context the app uses, so it reads the rows the app's tasks
     * wrote.
     */
    DatabaseHelper db = new DatabaseHelper(app);

    @Test
    public void manualsGridFromTheFeedOpensThePdfInDetails() {
        ManualsActivity manuals = Robolectric.buildActivity(ManualsActivity.class).setup().get();
        GridView grid = manuals.gridView;
        // Loading runs on another thread, so waitFor keeps running the main looper until the grid
        // has been given an adapter.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, db.getManualsByCategory("nyx-manuales").size());
        ImageView logo = grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_logo_manual);
        // A width of 16 shows that the image named in the feed was downloaded and decoded into the
        // row's logo.
        assertEquals(16, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

        // Position 1 is the second feed item, so the link checked below is m2.pdf.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = shadowOf(manuals).getNextStartedActivity();
        assertEquals(DeatilsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://exampleco.example/manuals/m2.pdf", intent.getStringExtra("Link"));
        assertTrue(intent.getBooleanExtra("pdf", false));
        assertEquals(manuals.getString(R.string.syrania_subitem3), intent.getStringExtra("title_toolbar"));
    }

    /** Runs the task as ManualsActivity does and returns the cached rows afterwards. */
    List<Manual> load(boolean refresh) {
        GridView grid = new GridView(app);
        // FeedLoadTask receives the refresh flag, the grid to fill and a layout, just as
        // ManualsActivity passes them.
        new FeedLoadTask(app, refresh, grid, new RelativeLayout(app)).execute();
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        // The grid must show exactly the cached rows, which is why the count is compared with the
        // database before the rows are returned.
        assertEquals(grid.getAdapter().getCount(), db.getManualsByCategory("nyx-manuales").size());
        return db.getManualsByCategory("nyx-manuales");
    }

    @Test
    public void feedLoadTaskCacheFillsKeepsReplacesAndSurvivesNoFeed() throws Exception {
        // The first load fills the empty cache in feed order, so row 0 is feed item 401.
        List<Manual> rows = load(true);
        assertEquals(2, rows.size());
        assertEquals(401, rows.get(0).getFeedId());
        assertEquals("http://exampleco.example/manuals/m1.pdf", rows.get(0).getPdfUrl());
        assertEquals("http://feed.example/img/manual.png", rows.get(0).getImageUrl());
        assertEquals(16, rows.get(0).getImage().getWidth());

        // A feed no larger than the cache leaves it as it was.
        File feed = new File(TestSupport.content, "rss/nyx-manuales.xml");
        // Only the first link changes and the total stays 2, so the reload below still returns
        // m1.pdf: a feed that is not larger than the cache does not replace it.
        String xml = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8)
                .replace("m1.pdf", "m1-new.pdf");
        Files.write(feed.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        assertEquals("http://exampleco.example/manuals/m1.pdf", load(true).get(0).getPdfUrl());

        // A larger feed: kept without refresh, else it replaces the cache, each manual once (one without its image).
        xml = xml.replace("<total_item_category>2<", "<total_item_category>3<").replace("</channel>",
                "<item><idpost>403</idpost><enlace_post>http://exampleco.example/manuals/m3.pdf</enlace_post>"
                + "<imagendestacada>http://feed.example/img/missing.png</imagendestacada></item></channel>");
        // The total rises from 2 to 3, and the appended item points at an image that does not
        // exist.
        Files.write(feed.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // Without refresh the larger feed is not applied, and the cache still has 2 rows.
        assertEquals(2, load(false).size());
        // With refresh the cache is rebuilt from the feed: 3 rows, the edited m1-new link and item
        // 402 stored only once.
        rows = load(true);
        assertEquals(3, rows.size());
        assertEquals("http://exampleco.example/manuals/m1-new.pdf", rows.get(0).getPdfUrl());
        assertEquals(402, rows.get(1).getFeedId());
        assertEquals("http://exampleco.example/manuals/m3.pdf", rows.get(2).getPdfUrl());
        // A manual whose image cannot be fetched is stored with a null image instead of being
        // dropped.
        assertNull(rows.get(2).getImage());

        // No feed (404) keeps the cache.
        assertTrue(feed.delete());
        // Deleting the file makes the feed request fail, and the 3 cached rows stay.
        assertEquals(3, load(true).size());
    }
}
