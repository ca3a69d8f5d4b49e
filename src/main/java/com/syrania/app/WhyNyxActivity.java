/*
 * Static about screen with four titled sections whose bodies come from HTML string resources, plus
 * a toolbar navigation drawer holding an expandable menu. The menu's expand listener keeps one
 * group open, and group 1 opens on start. Back finishes this screen and opens MainActivity in a
 * new task with option_id 0.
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
import android.text.Html;
import android.widget.ExpandableListView;
import android.widget.TextView;

public class WhyNyxActivity extends AppCompatActivity {
    TextView titleItem1, titleItem2, titleItem3,titleItem4;
    TextView aboutText, missionText, visionText, valuesText;
    Typeface boldTypeface, lightTypeface;
    ExpandableListView menuList;
    NavigationAdapter menuAdapter;
    Context context;

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen: this activity finishes, and MainActivity
        // starts with option_id 0 and FLAG_ACTIVITY_NEW_TASK.
        finish();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("option_id", 0);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_nyx);
        context = this;
        // A null title keeps the activity name off the toolbar.
        setTitle(null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Init navigation drawer
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_menu, R.string.close_menu);
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        menuList = (ExpandableListView) findViewById(R.id.list_item_main);
        menuAdapter = new NavigationAdapter(this);
        menuList.setAdapter(menuAdapter);
        // The listeners are set before expandGroup, so the expand listener records the group
        // opened at start.
        menuList.setOnGroupExpandListener(new WhyNyxGroupExpandListener(this));
        menuList.setOnGroupClickListener(new WhyNyxGroupClickListener(this));
        menuList.setOnGroupCollapseListener(new WhyNyxGroupCollapseListener(this));
        menuList.setOnChildClickListener(new WhyNyxChildClickListener(this));

        // Opens group 1 on start; through the expand listener, it becomes the recorded open group.
        menuList.expandGroup(1);

        // The heavy weight is used for the four section titles and the light weight for the body
        // texts.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Hv.otf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Lt.otf");

        titleItem1 = (TextView)findViewById(R.id.txt_title_item1);
        titleItem1.setTypeface(boldTypeface);
        titleItem2 = (TextView)findViewById(R.id.txt_title_item2);
        titleItem2.setTypeface(boldTypeface);
        titleItem3 = (TextView)findViewById(R.id.txt_title_item3);
        titleItem3.setTypeface(boldTypeface);
        titleItem4 = (TextView)findViewById(R.id.txt_title_item4);
        titleItem4.setTypeface(boldTypeface);

        aboutText = (TextView) findViewById(R.id.txt_q_somos);
        // Html.fromHtml turns the markup in the string resource into styled text before the light
        // typeface is applied.
        aboutText.setText(Html.fromHtml(getString(R.string.about_nyx)));
        aboutText.setTypeface(lightTypeface);
        missionText = (TextView) findViewById(R.id.txt_mision);
        missionText.setText(Html.fromHtml(getString(R.string.mision_nyx)));
        missionText.setTypeface(lightTypeface);
        visionText = (TextView) findViewById(R.id.txt_vision);
        visionText.setText(Html.fromHtml(getString(R.string.vision_nyx)));
        visionText.setTypeface(lightTypeface);
        valuesText = (TextView) findViewById(R.id.txt_valores);
        valuesText.setText(Html.fromHtml(getString(R.string.valores_nyx)));
        valuesText.setTypeface(lightTypeface);
    }

}
