/*
 * Robolectric tests of the device catalogue. DevicesActivity shows one tab per network type, and
 * each tab's fragment grid is filled by ProductFeedLoader from a feed and cached through
 * DatabaseHelper; DeviceDetailActivity reads one cached device back by feed id. The tests check
 * tab titles, grid sizes, decoded image widths, the spec grid's height per row count, the
 * GoogleApiClient view that is recorded between start and stop, and when the loader keeps or
 * replaces the cache. The feeds are files under TestSupport.content, edited in place to change
 * what the loader sees.
 */
package com.syrania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();
    Context app = RuntimeEnvironment.getApplication();
    /**
     * db is opened on the same application context the activities use, so the assertions read the
     * cache they wrote.
     */
    DatabaseHelper db = new DatabaseHelper(app);

    static GridView loaded(GridView grid) {
        // Polls until the loader has set the grid's adapter, which happens after its background
        // work finishes.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    static int width(ImageView view) {
        // Reads the bitmap width inside the view's drawable; a width of 16 in the checks shows
        // that the feed's images were fetched and decoded.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void devicesShowsTabsOfGridsFromTheFeedAndRecordsTheIndexingView() throws Exception {
        ActivityController<DevicesActivity> controller = Robolectric.buildActivity(DevicesActivity.class).setup();
        DevicesActivity devices = controller.get();
        TabLayout tabs = devices.findViewById(R.id.tabs);
        // The tabs come in 4G, 3G, 2G order, matching pager positions 0 to 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("4G", tabs.getTabAt(0).getText().toString());
        assertEquals("3G", tabs.getTabAt(1).getText().toString());
        assertEquals("2G", tabs.getTabAt(2).getText().toString());
        DevicesActivity.TabPagerAdapter pages =
                (DevicesActivity.TabPagerAdapter) ((ViewPager) devices.findViewById(R.id.viewpager)).getAdapter();
        GridView grid4g = loaded(((FourGFragment) pages.getItem(0)).gridView);
        assertEquals(2, grid4g.getAdapter().getCount());
        assertEquals(16, width(grid4g.getAdapter().getView(0, null, grid4g).findViewById(R.id.img_device)));
        assertEquals(2, loaded(((Network3gFragment) pages.getItem(1)).gridView).getAdapter().getCount());
        // Selecting the third tab brings up the 2G page; its grid may not exist until then, so the
        // test waits for it.
        tabs.getTabAt(2).select();
        Network2gFragment page2g = (Network2gFragment) pages.getItem(2);
        TestSupport.waitFor(() -> page2g.gridView != null);
        assertEquals(2, loaded(page2g.gridView).getAdapter().getCount());
        // Each category key holds two cached rows, and the second 2G row has feed id 322.
        for (String category : new String[]{"nyx-4g", "nyx-3g", "nyx-2g"})
            assertEquals(2, db.getDevicesByCategory(category).size());
        assertEquals(322, db.getDevicesByCategory("nyx-2g").get(1).getFeedId());

        // apiClient is private, so reflection reads it to inspect the actions the activity
        // recorded.
        Field field = DevicesActivity.class.getDeclaredField("apiClient");
        field.setAccessible(true);
        GoogleApiClient client = (GoogleApiClient) field.get(devices);
        assertTrue(client.isConnected());
        // After setup, a Devices Page view has started and not yet ended; pause and stop end the
        // view and disconnect the client.
        assertEquals("Devices Page", client.startedActions().get(0).getName());
        assertTrue(client.endedActions().isEmpty());
        controller.pause().stop();
        assertEquals("Devices Page", client.endedActions().get(0).getName());
        assertFalse(client.isConnected());
    }

    @Test
    public void gridCellOpensDeviceDetailReadBackFromTheCache() {
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        DevicesActivity.TabPagerAdapter pages =
                (DevicesActivity.TabPagerAdapter) ((ViewPager) devices.findViewById(R.id.viewpager)).getAdapter();
        GridView grid = loaded(((FourGFragment) pages.getItem(0)).gridView);
        // Clicking the first 4G cell starts DeviceDetailActivity with feed id 301 and the tab
        // title 4G as its category.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent intent = shadowOf(devices).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(301, intent.getIntExtra("id_feed_device", 0));
        assertEquals("4G", intent.getStringExtra("category"));

        // The detail screen rebuilds everything from the cached row: the type text, the content,
        // the logo and photo bitmaps and the three specs.
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        assertEquals("4G", ((TextView) detail.findViewById(R.id.type)).getText().toString());
        assertEquals("4G phone 1: a 4G phone for every day.",
                ((TextView) detail.findViewById(R.id.content_device_detail)).getText().toString());
        assertEquals(16, width(detail.findViewById(R.id.img_logo_detail)));
        assertEquals(16, width(detail.findViewById(R.id.img_device_detail)));
        GridView specs = detail.findViewById(R.id.grid_view_specs);
        assertEquals(3, specs.getAdapter().getCount());
        assertEquals("Camera 13 MP", ((TextView) specs.getAdapter().getView(2, null, specs)
                .findViewById(R.id.title_spec)).getText().toString());
        // Three specs fill one row of three, which gives the base height of 380.
        assertEquals(380, specs.getLayoutParams().height);
    }

    @Test
    public void specsGridHeightGrowsByRowsOfThree() {
        // Expected heights per spec count: 0 and 3 specs take one row (380), 6 take two (380 + 390
        // = 770) and 7 take three (380 + 2 × 390 = 1160), so each row after the first adds 390.
        int[] specCounts = {0, 3, 6, 7};
        int[] heights = {380, 380, 770, 1160};
        for (int n = 0; n < specCounts.length; n++) {
            Device device = new Device();
            // Each pass inserts a new device straight into the cache under its own feed id, so the
            // detail screen opens it without any feed.
            device.setFeedId(900 + n);
            device.setType("nyx-4g");
            // One 1×1 bitmap serves as every image, since only the spec count matters here.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            device.setThumbnail(bitmap);
            device.setBanner(bitmap);
            device.setPhoto(bitmap);
            ArrayList<Spec> specs = new ArrayList<>();
            for (int i = 0; i < specCounts[n]; i++) {
                Spec spec = new Spec();
                spec.setTitle("spec " + i);
                spec.setIcon(bitmap);
                specs.add(spec);
            }
            device.setItems(specs);
            db.insertDevice(device);
            Intent intent = new Intent(app, DeviceDetailActivity.class).putExtra("id_feed_device", 900 + n);
            DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
            GridView grid = detail.findViewById(R.id.grid_view_specs);
            assertEquals(specCounts[n], grid.getAdapter().getCount());
            assertEquals(heights[n], grid.getLayoutParams().height);
        }
    }

    /** Runs the 4G loader as FourGFragment does and returns the cached rows afterwards. */
    List<Device> load(boolean refresh) {
        GridView grid = new GridView(app);
        // Fresh views are made on each call, so loaded() waits on this call's adapter and not on
        // an earlier one.
        new ProductFeedLoader(app, grid, new RelativeLayout(app), "nyx-4g", "4G", refresh).execute();
        loaded(grid);
        return db.getDevicesByCategory("nyx-4g");
    }

    @Test
    public void productFeedLoaderCacheFillsKeepsReplacesAndSurvivesNoFeed() throws Exception {
        // refresh true on an empty cache fills it from the feed.
        List<Device> rows = load(true);
        assertEquals(2, rows.size());
        Device row = rows.get(0);
        assertEquals(301, row.getFeedId());
        assertEquals("4G phone 1: a 4G phone for every day.", row.getContent());
        assertEquals("Dual SIM, 4G, fingerprint reader", row.getFeatures());
        assertEquals("http://feed.example/img/phone1.png", row.getThumbnailUrl());
        assertEquals("http://feed.example/img/banner.png", row.getBannerUrl());
        assertEquals("http://feed.example/img/phone1.png", row.getLink());
        assertEquals(16, row.getThumbnail().getWidth());
        assertEquals(16, row.getBanner().getWidth());
        assertEquals(16, row.getPhoto().getWidth());
        List<Spec> specs = db.getDeviceByFeedId(301).getItems();
        assertEquals(3, specs.size());
        assertEquals("Screen 5.5 inch", specs.get(0).getTitle());
        // The space in the icon URL is kept exactly as the feed writes it.
        assertEquals("http://feed.example/img/spec icon.png", specs.get(0).getIconUrl());
        assertEquals(16, specs.get(0).getIcon().getWidth());

        // A feed no larger than the cache leaves it as it was.
        File feed = new File(TestSupport.content, "rss/nyx-4g.xml");
        String xml = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8);
        // Changing the text but not the item count gives a feed no larger than the cache, so even
        // with refresh the old content stays.
        String edited = xml.replace("a 4G phone for every day", "changed");
        Files.write(feed.toPath(), edited.getBytes(StandardCharsets.UTF_8));
        assertEquals("4G phone 1: a 4G phone for every day.", load(true).get(0).getContent());

        // A larger feed: kept without refresh, else it replaces the cache, each device and spec once.
        int end = edited.indexOf("</channel>");
        // copy runs from the item holding idpost 302 up to the channel end; renaming 302 to 303 in
        // it adds a third device.
        String copy = edited.substring(edited.lastIndexOf("<item>", edited.indexOf("<idpost>302")), end);
        // total_item_category is raised from 2 to 3 along with the added item, so the feed is
        // larger than the two cached rows.
        String larger = edited.substring(0, end).replace("<total_item_category>2<", "<total_item_category>3<")
                + copy.replace("302", "303") + edited.substring(end);
        Files.write(feed.toPath(), larger.getBytes(StandardCharsets.UTF_8));
        // Without refresh, the two cached rows stay even though the feed is larger.
        assertEquals(2, load(false).size());
        // With refresh, the cache is replaced: 301 shows the edited text, 303 is added, and the
        // spec counts stay at 3 and 2, so nothing is stored twice.
        rows = load(true);
        assertEquals(3, rows.size());
        assertEquals(301, rows.get(0).getFeedId());
        assertEquals("4G phone 1: changed.", rows.get(0).getContent());
        assertEquals(303, rows.get(2).getFeedId());
        assertEquals(3, db.getDeviceByFeedId(301).getItems().size());
        assertEquals(2, db.getDeviceByFeedId(302).getItems().size());

        // No feed (404) keeps the cache.
        assertTrue(feed.delete());
        assertEquals(3, load(true).size());
    }
}
