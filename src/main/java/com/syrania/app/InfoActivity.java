/*
 * Shows the info screen with the navigation drawer, the installed app's version name and a links
 * text whose clicks go to InfoClickListener. Back finishes this screen and opens MainActivity in a
 * new task, without the option_id extra that DevicesActivity passes.
 */
package com.syrania.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class InfoActivity extends AppCompatActivity {

    Context context;

    @Override
    public void onBackPressed() {
        finish();
        Intent startMain = new Intent(context, MainActivity.class);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        this.setTitle(null);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open_menu, R.string.close_menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // If the package lookup fails, version keeps its initial value and the label shows only
        // the version prefix and a space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView textVersion = (TextView) findViewById(R.id.version_app);
        textVersion.setText(context.getResources().getString(R.string.version) + " " + version);
        TextView twLinks = (TextView) findViewById(R.id.tw_links);
        // context is set earlier in onCreate, and onBackPressed uses it later when it builds the
        // MainActivity intent.
        twLinks.setOnClickListener(new InfoClickListener(this));
    }
}
