/*
 * Manuals screen. onCreate sets up the toolbar drawer and the shared navigation menu with this
 * screen's listeners, opens one menu group and loads the fonts. It then starts FeedLoadTask to
 * fill the grid, with progressLayout also handed to the task. Back finishes the screen and starts
 * MainActivity with option_id 0, so the main spinner opens on its first category.
 */
package com.syrania.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class ManualsActivity extends AppCompatActivity {
    ExpandableListView expandableList;
    Context context;
    Typeface boldFont;
    Typeface lightFont;
    GridView gridView;
    RelativeLayout progressLayout;
    NavigationAdapter menuAdapter;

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
        setContentView(R.layout.activity_manuals);

        context = this;
        setTitle(null);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*******************
         * HAMBURGER MENU
         *******************/
        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_menu,
                R.string.close_menu
        );

        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle.syncState();
        /*******************
         * END HAMBURGER MENU
         *******************/
        expandableList = (ExpandableListView) findViewById(R.id.list_item_main);
        menuAdapter = new NavigationAdapter(this);
        expandableList.setAdapter(menuAdapter);

        expandableList.setOnGroupExpandListener(new ManualsGroupExpandListener(this));
        expandableList.setOnGroupClickListener(new ManualsGroupClickListener(this));
        expandableList.setOnGroupCollapseListener(new ManualsGroupCollapseListener(this));
        expandableList.setOnChildClickListener(new ManualsChildClickListener(this));
        // Group indexes start at 0, so this expands the second menu group when the screen opens.
        expandableList.expandGroup(1);

        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Hv.otf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Lt.otf");
        gridView = (GridView)findViewById(R.id.grid_view);
        progressLayout = (RelativeLayout)findViewById(R.id.layoutProgressBar);

        // The task starts only after both views are found, so the references it receives are
        // already set.
        new FeedLoadTask(this, true, gridView, progressLayout).execute();
    }
}
