/*
 * Exercises the navigation drawer shared by the app's screens, together with the actions of the
 * simple screens: drawer entries, the highlighted entry, the why-us texts, social links, contact
 * intents, the info version, NewActivity's toolbar and the back key. Each screen is built by
 * Robolectric through its full lifecycle. Clicks and back presses are judged by the next Intent
 * recorded on the activity's shadow, not by a real change of screen. The NavigationAdapter has
 * four groups, and the second group holds four children, which is why the tests index entries as
 * group and child pairs.
 */
package com.syrania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();

    /**
     * setup() runs create, start and resume, so views, toolbar and menu adapter exist before a
     * test touches them.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Besides the link and toolbar title, the extras carry the group and child index of the drawer
     * entry that DeatilsActivity should highlight. For example, group 1 and child 3 highlight the
     * fourth child of the second group.
     */
    static Intent details(String title, int group, int child) {
        return new Intent(RuntimeEnvironment.getApplication(), DeatilsActivity.class)
                .putExtra("Link", "http://exampleco.example/").putExtra("title_toolbar", title)
                .putExtra("group_item", group).putExtra("child_item", child);
    }

    /**
     * Stores a Device with feed id 5 and type 4G, using empty items and 1x1 bitmaps, before
     * starting DeviceDetailActivity. The extras name the same id and category as the stored row.
     */
    static DeviceDetailActivity deviceDetail() {
        Device device = new Device();
        device.setFeedId(5);
        device.setType("4G");
        device.setItems(new ArrayList<>());
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        device.setThumbnail(bitmap);
        device.setBanner(bitmap);
        device.setPhoto(bitmap);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertDevice(device);
        return start(DeviceDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceDetailActivity.class).putExtra("id_feed_device", 5).putExtra("category", "4G"));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A view without a background counts as 0, meaning not highlighted; any other background must
     * be a ColorDrawable, or the cast fails.
     */
    static int color(View view) {
        return view.getBackground() == null ? 0 : ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndCloseTheDrawer() {
        MainActivity main = start(MainActivity.class);
        ExpandableListView list = main.findViewById(R.id.list_item_main);
        NavigationAdapter adapter = main.menuAdapter;
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The targets are in drawer order: group 0, the four children of group 1, then groups 2
        // and 3.
        Class<?>[] targets = {MainActivity.class, WhyNyxActivity.class, DevicesActivity.class,
                ManualsActivity.class, DeatilsActivity.class, NetworksActivity.class, ContactActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // The drawer is opened without animation before every click, so the close that follows
            // the click can be observed.
            drawer.openDrawer(Gravity.LEFT, false);
            // Index mapping: i=0 is group 0, i=1..4 is child i-1 of group 1, and i=5..6 is group
            // i-3. For example, i=4 gives child 3 of group 1, which opens DeatilsActivity, and i=6
            // gives group 3, which opens ContactActivity.
            View entry = i == 0 ? adapter.getGroupView(0, false, null, list)
                    : i < 5 ? adapter.getChildView(1, i - 1, false, null, list)
                    : adapter.getGroupView(i - 3, false, null, list);
            entry.performClick();
            Intent intent = next(main);
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // let the closing slide end
            // computeScroll moves the drawer to its final position, and the next idle runs
            // whatever that posts, so isDrawerOpen reports the settled state.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
            // The home entry reopens MainActivity with option_id 0.
            if (i == 0) assertEquals(0, intent.getIntExtra("option_id", -1));
            // The fourth child of group 1 has no activity of its own; it opens DeatilsActivity
            // with a link and the syrania_subitem4 title.
            if (i == 4) {
                assertEquals("http://exampleco.example/", intent.getStringExtra("Link"));
                assertEquals(main.getString(R.string.syrania_subitem4), intent.getStringExtra("title_toolbar"));
            }
        }
    }

    @Test
    public void screenEntryIsHighlightedAndOneGroupIsOpenAtATime() {
        Activity[] screens = {start(MainActivity.class), start(WhyNyxActivity.class),
                start(DevicesActivity.class), start(ManualsActivity.class), start(NetworksActivity.class),
                start(ContactActivity.class), deviceDetail(), start(DeatilsActivity.class, details("WEB", 1, 3)),
                start(NewActivity.class)};
        // For each screen, the expected {group, child} to highlight; the child only counts when
        // the group is 1. DeviceDetailActivity highlights the same child as DevicesActivity, and
        // NewActivity highlights group 0.
        int[][] entries = {{0, 0}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {3, 0}, {1, 1}, {1, 3}, {0, 0}};
        for (int s = 0; s < screens.length; s++) {
            ExpandableListView list = screens[s].findViewById(R.id.list_item_main);
            NavigationAdapter adapter = (NavigationAdapter) list.getExpandableListAdapter();
            int item = screens[s].getColor(R.color.color_Transparent_menu_item);
            int subitem = screens[s].getColor(R.color.color_Transparent_menu_subitem);
            // One pass over g=0..3 checks both the four groups and the four children of group 1.
            // Only the selected entry carries the item or subitem colour; every other entry has no
            // background.
            for (int g = 0; g < 4; g++) {
                assertEquals(g == entries[s][0] ? item : 0, color(adapter.getGroupView(g, false, null, list)));
                boolean selected = entries[s][0] == 1 && g == entries[s][1];
                assertEquals(selected ? subitem : 0, color(adapter.getChildView(1, g, false, null, list)));
            }
            // Expanding one group collapses the other: after 1 and then 0, only 0 is open, and
            // expanding 1 again closes 0.
            list.expandGroup(1);
            list.expandGroup(0);
            assertTrue(list.isGroupExpanded(0));
            assertFalse(list.isGroupExpanded(1));
            list.expandGroup(1);
            assertFalse(list.isGroupExpanded(0));
            assertTrue(list.isGroupExpanded(1));
        }
    }

    @Test
    public void whyUsShowsFourTitledSectionsOfHtmlText() {
        WhyNyxActivity why = start(WhyNyxActivity.class);
        // These are parallel arrays: the title view, its string, the body view and the HTML string
        // it renders.
        int[] titles = {R.id.txt_title_item1, R.id.txt_title_item2, R.id.txt_title_item3, R.id.txt_title_item4};
        int[] titleTexts = {R.string.title_item1, R.string.title_item2, R.string.title_item3, R.string.title_item4};
        int[] bodies = {R.id.txt_q_somos, R.id.txt_mision, R.id.txt_vision, R.id.txt_valores};
        int[] html = {R.string.about_nyx, R.string.mision_nyx, R.string.vision_nyx, R.string.valores_nyx};
        for (int i = 0; i < 4; i++) {
            assertEquals(why.getString(titleTexts[i]), ((TextView) why.findViewById(titles[i])).getText().toString());
            String body = ((TextView) why.findViewById(bodies[i])).getText().toString();
            // The body must equal the Html.fromHtml rendering and contain no '<', so the markup
            // was interpreted rather than shown as raw text.
            assertEquals(Html.fromHtml(why.getString(html[i])).toString(), body);
            assertFalse(body.contains("<"));
        }
        assertTrue(why.aboutText.getText().toString().startsWith("ExampleCo is a sample company"));
    }

    @Test
    public void socialIconsOpenTheNetworkAppOrElseItsPageInDetails() {
        NetworksActivity networks = start(NetworksActivity.class);
        int[] icons = {R.id.social_facebook, R.id.social_twitter, R.id.social_instagram,
                R.id.social_snapchat, R.id.social_pinterest, R.id.social_youtube};
        // These are parallel arrays per icon: the toolbar title, the URI sent to the app and the
        // web page used as a fallback.
        String[] titles = {"FACEBOOK", "TWITTER", "INSTAGRAM", "SNAPCHAT", "PINTEREST", "YOUTUBE"};
        String[] apps = {"fb://page/000000000000000", "twitter://user?screen_name=ExampleBrandRegional",
                "http://instagram.com/_u/example_brand", "https://www.snapchat.com/add/examplebrand",
                "pinterest://www.pinterest.com/ExampleBrand", "https://www.youtube.com/ExampleCo"};
        String[] pages = {"http://www.facebook.com/ExampleBrandMain", "http://www.twitter.com/ExampleBrandRegional",
                "https://instagram.com/example_brand", "https://www.snapchat.com/add/examplebrand",
                "https://www.pinterest.com/ExampleBrand", "https://www.youtube.com/user/ExampleCo"};
        // No app takes the links (and Instagram is not installed): each page opens in DeatilsActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < icons.length; i++) {
            networks.findViewById(icons[i]).performClick();
            Intent page = next(networks);
            assertEquals(DeatilsActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("Link"));
            assertEquals(titles[i], page.getStringExtra("title_toolbar"));
            // The fallback page passes group 2 so that DeatilsActivity highlights the networks
            // entry in the drawer.
            assertEquals(2, page.getIntExtra("group_item", -1));
        }
        // The apps take them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Instagram's link only goes to its app once this package is installed; without it, the
        // earlier loop fell back to the web page.
        shadowOf(networks.getPackageManager()).installPackage(instagram);
        // Only the Snapchat and YouTube intents name a target package; the other intents leave the
        // package null.
        String[] packages = {null, null, null, "com.snapchat.android", null, "com.google.android.youtube"};
        for (int i = 0; i < icons.length; i++) {
            networks.findViewById(icons[i]).performClick();
            Intent app = next(networks);
            assertEquals(Intent.ACTION_VIEW, app.getAction());
            assertEquals(Uri.parse(apps[i]), app.getData());
            assertEquals(packages[i], app.getPackage());
        }
    }

    @Test
    public void contactDialsTheSupportNumberAndWritesToTheSupportAddress() {
        ContactActivity contact = start(ContactActivity.class);
        contact.findViewById(R.id.btn_call).performClick();
        // The support number comes from the support_phone string, and ACTION_DIAL only fills in
        // the dialer instead of placing the call.
        Intent call = next(contact);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:" + contact.getString(R.string.support_phone)), call.getData());
        contact.findViewById(R.id.btn_mail).performClick();
        Intent mail = next(contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail button builds a mailto URI from support_email and uses ACTION_SENDTO.
        assertEquals(Uri.parse("mailto:" + contact.getString(R.string.support_email)), mail.getData());
    }

    @Test
    public void infoShowsTheVersionName() {
        InfoActivity info = start(InfoActivity.class);
        // The shown text is the version label, a space, and the app's versionName, which is 1.0 in
        // this build.
        assertEquals(info.getString(R.string.version) + " 1.0",
                ((TextView) info.findViewById(R.id.version_app)).getText().toString());
    }

    @Test
    public void newActivityHasItsToolbarAsActionBarAndTheNavigationMenu() {
        NewActivity screen = start(NewActivity.class);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The title set through the support action bar appears on the toolbar view, so the toolbar
        // is the action bar.
        screen.getSupportActionBar().setTitle("T");
        assertEquals("T", toolbar.getTitle());
        ExpandableListView list = screen.findViewById(R.id.list_item_main);
        assertTrue(list.getExpandableListAdapter() instanceof NavigationAdapter);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void backKeysFollowEachScreensRule() {
        // Back on the main screen finishes it and starts the home launcher intent instead of
        // returning to an earlier screen.
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent home = next(main);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Every screen here finishes and reopens MainActivity. All of them pass option_id 0 except
        // InfoActivity, which passes none, so the default -1 is read.
        Activity[] reopenMain = {start(WhyNyxActivity.class), start(DevicesActivity.class),
                start(ManualsActivity.class), start(NetworksActivity.class), start(ContactActivity.class),
                start(InfoActivity.class), start(DeatilsActivity.class, details(main.getString(R.string.syrania_subitem4), 1, 3))};
        for (Activity screen : reopenMain) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            Intent intent = next(screen);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(screen instanceof InfoActivity ? -1 : 0, intent.getIntExtra("option_id", -1));
        }

        // These screens only finish and start nothing, so the next started intent is null.
        Activity[] justFinish = {start(DeatilsActivity.class, details("FACEBOOK", 2, 0)), deviceDetail()};
        for (Activity screen : justFinish) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertNull(next(screen));
        }
    }
}
