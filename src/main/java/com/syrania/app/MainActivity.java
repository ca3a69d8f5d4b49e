/*
 * Main screen. onCreate inflates the layout, stores the activity as context and then calls
 * initViews, which must run after setContentView because every view is found by id. initViews
 * wires a toolbar drawer and an expandable navigation menu whose listeners all receive this
 * activity. It also builds a category spinner whose chosen label is saved under option_selected,
 * and a list filled by NewsFeedLoader with the connection state measured just before. Back leaves
 * the task and shows the home screen.
 */
package com.syrania.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Initial date of the dialog built for id 999; nothing in this class assigns year, month or
     * day.
     */
    int year;
    int month;
    int day;
    ExpandableListView expandableList;
    ListView listView;
    Context context;
    EditText inputField;
    /**
     * Set from ConnectivityChecker in initViews and passed to NewsFeedLoader, so the loader knows
     * whether the device was offline when the screen opened.
     */
    boolean connected = true;
    TextView noInternetText;
    DatePicker datePicker;
    SwipeRefreshLayout refreshLayout;
    boolean dataLoaded = true;
    Typeface mediumFont;
    Typeface regularFont;
    Typeface lightFont;
    private DatePickerDialog.OnDateSetListener dateListener = new MainDateSetListener(this);
    /**
     * Static, so every instance shares it; initViews replaces it with the two localized labels
     * before the spinner adapter is built.
     */
    private static String[] spinnerItems = new String[]{};
    RelativeLayout progressLayout;
    Spinner categorySpinner;
    NavigationAdapter menuAdapter;

    public void initViews(){
        spinnerItems = new String[]{
                context.getResources().getString(R.string.item1),
                context.getResources().getString(R.string.item2)
        };

        String locale = String.valueOf(Locale.getDefault().getLanguage());

        // option_id picks the first selected spinner row; without extras it stays 0, the first
        // item, which is also what the manuals and networks screens send on back.
        Bundle extras = getIntent().getExtras();
        int selection = 0;

        if( extras !=  null ) {
            selection = extras.getInt("option_id");
        }

        setTitle(null);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*******************
         * HAMBURGER MENU
         *******************/

        toolbar.setNavigationIcon(R.drawable.nyx_ui_androidmenu);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.nyx_ui_androidmenu));

        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_menu,
                R.string.close_menu
        );

        // The toggle is registered as the drawer listener so it follows open and close events;
        // syncState then matches its indicator to the drawer's current state.
        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle.syncState();

        /*******************
         * END HAMBURGER MENU
         *******************/

        listView = (ListView)findViewById(R.id.list_view);
        progressLayout = (RelativeLayout)findViewById(R.id.layoutProgressBar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        expandableList = (ExpandableListView) findViewById(R.id.list_item_main);
        menuAdapter = new NavigationAdapter(this);
        expandableList.setAdapter(menuAdapter);
        expandableList.setOnGroupExpandListener(new MainGroupExpandListener(this));

        expandableList.setOnGroupClickListener(new MainGroupClickListener(this));

        expandableList.setOnGroupCollapseListener(new MainGroupCollapseListener(this));

        expandableList.setOnChildClickListener(new MainChildClickListener(this));

        noInternetText = (TextView) findViewById(R.id.msg_no_internet);

        // When offline the notice is shown and SlideUpRunnable is posted to run one second later
        // on the UI thread; when online the notice takes no space.
        if(ConnectivityChecker.getConnectionStatus(MainActivity.this) ==
                ConnectivityChecker.STATUS_OFFLINE){

            noInternetText.setVisibility(View.VISIBLE);
            connected = false;

            noInternetText.postDelayed(new SlideUpRunnable(this), 1000L);
        }else{
            noInternetText.setVisibility(View.GONE);
            connected = true;
        }

        mediumFont = Typeface.createFromAsset(getAssets(), "fonts/roboto/Roboto-Medium.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/roboto/Roboto-Regular.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/roboto/Roboto-Light.ttf");
        categorySpinner = (Spinner)findViewById(R.id.list_categories);

        ArrayAdapter spinnerAdapter;
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(spinnerAdapter);
        categorySpinner.setSelection(selection);

        // The label is saved before the selection listener is attached, so option_selected holds
        // the starting choice as soon as initViews returns.
        ApiHelper.saveString(context,"option_selected", categorySpinner.getSelectedItem().toString());

        categorySpinner.setOnItemSelectedListener(new MainItemSelectedListener(this));

        // The feed load starts on every creation of this screen and uses the connection flag found
        // above.
        new NewsFeedLoader(this, listView, connected).execute();

        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity; the home intent then shows the launcher instead of a previous screen.
        finishAffinity();
        finish();

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory( Intent.CATEGORY_HOME );
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);
        context = this;

        initViews();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 has a dialog; any other id gets null, so showDialog has nothing to display.
        switch (id) {
            case 999:
                return new DatePickerDialog(this, dateListener,
                        year, month, day);
        }
        return null;
    }
}
