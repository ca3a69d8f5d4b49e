/*
 * Builds the contact screen: a toolbar with a drawer toggle, a navigation list whose group and
 * child events go to Contact* listener objects that each receive this activity, and call and mail
 * buttons in a bundled bold font with their own click listeners. Pressing back here does not
 * return to the previous screen; it starts the main screen with option_id 0 instead.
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
import android.widget.Button;
import android.widget.ExpandableListView;

/**
 * Description: Screen with the support contact options (call and mail)
 *
 */

public class ContactActivity extends AppCompatActivity {

    ExpandableListView contactList;
    /**
     * Holds this activity so the back handler can build its intent from it.
     */
    Context context;
    NavigationAdapter adapter;
    Button callButton, mailButton;
    Typeface boldFont, lightFont;

    @Override
    public void onBackPressed() {
        // Finishing first takes this screen off the back stack, so coming back from the main
        // screen does not land here again.
        this.finish();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("option_id", 0);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With the home category and the new-task flag, the main screen starts as a fresh task
        // rather than being pushed on top of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setTitle(null);
        context = this;

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //drawer layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open_menu, R.string.close_menu);
        drawer.setDrawerListener(toggle);
        // Registering the toggle as the drawer listener keeps its toolbar icon in step with the
        // drawer, and syncState matches the icon to the drawer's current open or closed state.
        toggle.syncState();

        //navigation items
        contactList = (ExpandableListView) findViewById(R.id.list_item_main);
        adapter = new NavigationAdapter(this);
        contactList.setAdapter(adapter);
        // Each listener gets this activity as its only argument, so all four can act on the
        // screen's views and start other screens.
        contactList.setOnGroupExpandListener(new ContactGroupExpandListener (ContactActivity.this));
        contactList.setOnGroupClickListener(new ContactGroupClickListener(ContactActivity.this));
        contactList.setOnGroupCollapseListener(new ContactGroupCollapseListener(ContactActivity.this));
        contactList.setOnChildClickListener(new ContactChildClickListener(ContactActivity.this));

        //initializing and asigning the fonts
        boldFont = Typeface.createFromAsset(getAssets(),"fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Hv.otf");
        lightFont = Typeface.createFromAsset(getAssets(),"fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Lt.otf");

        //call button
        callButton = (Button)findViewById(R.id.btn_call);
        callButton.setTypeface(boldFont);
        // The call and mail buttons share one typeface, and each has its own listener object.
        callButton.setOnClickListener(new CallButtonListener(ContactActivity.this));

        //mail button
        mailButton = (Button)findViewById(R.id.btn_mail);
        mailButton.setTypeface(boldFont);
        mailButton.setOnClickListener(new MailButtonListener(ContactActivity.this));
    }
}
