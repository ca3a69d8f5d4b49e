/*
 * Social networks screen. onCreate builds the toolbar drawer and the shared navigation menu with
 * this screen's own group and child listeners. It then finds six social icons and gives each a
 * separate click listener that holds this activity. Back finishes the screen and starts
 * MainActivity with option_id 0, so the main screen opens on its first category.
 */
package com.syrania.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.ImageView;

public class NetworksActivity extends AppCompatActivity{
    Context context;
    ExpandableListView expandableList;
    NavigationAdapter menuAdapter;
    ImageView facebookIcon;
    ImageView twitterIcon;
    ImageView instagramIcon;
    ImageView snapchatIcon;
    ImageView pinterestIcon;
    ImageView youtubeIcon;

    @Override
    public void onBackPressed() {
        finish();

        // context is assigned in onCreate, which always runs before a back press can arrive.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("option_id", 0);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_networks);
        setTitle(null);

        context = this;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,toolbar,
                R.string.open_menu,
                R.string.close_menu
        );

        // The toggle is registered as the drawer listener so it follows open and close events;
        // syncState then matches its indicator to the drawer's current state.
        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle.syncState();

        expandableList = (ExpandableListView) findViewById(R.id.list_item_main);
        menuAdapter = new NavigationAdapter(this);
        expandableList.setAdapter(menuAdapter);

        expandableList.setOnGroupExpandListener(new NetworksGroupExpandListener(this));
        expandableList.setOnGroupClickListener(new NetworksGroupClickListener(this));
        expandableList.setOnGroupCollapseListener(new NetworksGroupCollapseListener(this));
        expandableList.setOnChildClickListener(new NetworksChildClickListener(this));

        // All six ids must exist in activity_networks, since a listener is set on each found view
        // right away and a missing view would make that call fail.
        facebookIcon = (ImageView) findViewById(R.id.social_facebook);
        twitterIcon = (ImageView) findViewById(R.id.social_twitter);
        instagramIcon = (ImageView) findViewById(R.id.social_instagram);
        snapchatIcon = (ImageView) findViewById(R.id.social_snapchat);
        pinterestIcon = (ImageView) findViewById(R.id.social_pinterest);
        youtubeIcon = (ImageView) findViewById(R.id.social_youtube);

        facebookIcon.setOnClickListener(new NetworksFacebookClickListener(this));
        twitterIcon.setOnClickListener(new NetworksTwitterClickListener(this));
        instagramIcon.setOnClickListener(new NetworksInstagramClickListener(this));
        snapchatIcon.setOnClickListener(new NetworksSnapchatClickListener(this));
        pinterestIcon.setOnClickListener(new NetworksPinterestClickListener(this));
        youtubeIcon.setOnClickListener(new NetworksYoutubeClickListener(this));
    }
}
