/*
 * Hosts the devices screen: a navigation drawer whose expandable list uses NavigationAdapter, a
 * tab strip over a ViewPager with three fragments, and an App Indexing view action reported
 * between onStart and onStop. onCreate must run first because it fills context, devicesList and
 * apiClient. onBackPressed, GroupExpandListener and onStart all rely on those fields. Back always
 * leaves for MainActivity in a new task instead of popping the stack.
 */
package com.syrania.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class DevicesActivity extends AppCompatActivity {
    private GoogleApiClient apiClient;
    ExpandableListView devicesList;
    NavigationAdapter adapter;
    Context context;
    Typeface helveticaBold;
    Typeface helveticaLight;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Fragments are added in tab order, so 4G is the first tab, 3G the second and 2G the third.
     * The local adapter hides the adapter field of the same name.
     */
    private void setupViewPager(ViewPager viewPager) {

        DevicesActivity.TabPagerAdapter adapter = new DevicesActivity.TabPagerAdapter(
                getSupportFragmentManager());
        adapter.addFragment(new FourGFragment(), "4G");
        adapter.addFragment(new Network3gFragment(), "3G");
        adapter.addFragment(new Network2gFragment(), "2G");
        viewPager.setAdapter(adapter);

    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only method that
     * appends, so index i in each list always describes the same page.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);

        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

    }

    /**
     * Finishes this activity and opens MainActivity in a new task with option_id 0. It relies on
     * context having been set in onCreate.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent startMain = new Intent(context, MainActivity.class);
        startMain.putExtra("option_id", 0);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_devices);

        context = this;

        this.setTitle(null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open_menu, R.string.close_menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The list listeners are attached before expandGroup below. That call therefore already
        // passes through GroupExpandListener.
        devicesList = (ExpandableListView) findViewById(R.id.list_item_main);
        adapter = new NavigationAdapter(this);
        devicesList.setAdapter(adapter);
        devicesList.setOnGroupExpandListener(new GroupExpandListener(this));
        devicesList.setOnGroupClickListener(new GroupClickListener(this));
        devicesList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        devicesList.setOnChildClickListener(new ChildClickListener(this));
        // Opens the second group by default. With lastExpandedGroup still -1, the listener calls
        // collapseGroup(-1) and then stores 1.
        devicesList.expandGroup(1);

        helveticaBold = Typeface.createFromAsset(getAssets(), "fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Hv.otf");
        helveticaLight = Typeface.createFromAsset(getAssets(), "fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Lt.otf");

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(AppIndex.API);
        apiClient = builder.build();

        //Initializing the viewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager needs its adapter before setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_brand));
        // Unselected tabs use black text and the selected tab uses white, under the brand-coloured
        // indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.white));
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before the view action starts. onStop ends the action before
        // disconnecting, so every AppIndex call has a connected client.
        apiClient.connect();
        Action viewAction = Action.newAction("http://schema.org/ViewAction",
                "Devices Page", Uri.parse("http://host/path"),
                Uri.parse("android-app://app.example/http/host/path"));
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Built with the same arguments as in onStart, so the action that ends is the one that was
        // started.
        Action viewAction = Action.newAction("http://schema.org/ViewAction",
                "Devices Page", Uri.parse("http://host/path"),
                Uri.parse("android-app://app.example/http/host/path"));
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();
    }

}
