/*
 * Shows one device's stored details. The device is read from the local database using the
 * id_feed_device extra, and its content, thumbnail and banner fill the header views. The category
 * extra labels the screen, and the device's spec items fill a grid through PostSpecsAdapter. The
 * same drawer and navigation list as the other screens is set up with DeviceDetail* listeners, and
 * the second group is expanded. The grid's height is set by hand from the number of specs before
 * the adapter is attached.
 */
package com.syrania.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Description: Class to display a complete detail of the device selected
 *
 */

public class DeviceDetailActivity extends AppCompatActivity {

    ExpandableListView expandableList;
    GridView specsGrid;
    NavigationAdapter adapter;
    Context context;
    Typeface boldFont, lightFont;
    TextView typeText,contentText;
    ImageView logoImage,deviceImage;

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, which returns to whatever screen started it.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        context = this;
        setTitle(null);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //drawer layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open_menu, R.string.close_menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Set after the drawer toggle, so this listener handles the toolbar's navigation
            // button.
            toolbar.setNavigationOnClickListener(new DeviceDetailBackClickListener(DeviceDetailActivity.this));
        }

        //navigation items
        expandableList = (ExpandableListView) findViewById(R.id.list_item_main);
        adapter = new NavigationAdapter(this);
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupExpandListener(new DeviceDetailGroupExpandListener(DeviceDetailActivity.this));
        expandableList.setOnGroupClickListener(new DeviceDetailGroupClickListener(DeviceDetailActivity.this));
        expandableList.setOnGroupCollapseListener(new DeviceDetailGroupCollapseListener(DeviceDetailActivity.this));
        expandableList.setOnChildClickListener(new DeviceDetailChildClickListener(DeviceDetailActivity.this));

        // Group index 1, the second group, is opened on entry whatever the extras hold.
        expandableList.expandGroup(1);

        //initializing and asigning the fonts
        boldFont = Typeface.createFromAsset(getAssets(),"fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Hv.otf");
        lightFont = Typeface.createFromAsset(getAssets(),"fonts/Helvetica_Neue_LT_Std/HelveticaNeueLTStd-Lt.otf");

        Bundle bundle = getIntent().getExtras();

        DatabaseHelper db = new DatabaseHelper(context);

        // Extras are required, and a device must be stored for id_feed_device, because both are
        // used directly below.
        Device device = db.getDeviceByFeedId(bundle.getInt("id_feed_device"));

        //assigning elements
        typeText = (TextView)findViewById(R.id.type);
        contentText = (TextView)findViewById(R.id.content_device_detail);
        logoImage = (ImageView)findViewById(R.id.img_logo_detail);
        deviceImage = (ImageView)findViewById(R.id.img_device_detail);

        //adding the fetched information
        typeText.setText(bundle.getString("category"));
        contentText.setText(device.getContent());
        logoImage.setImageBitmap(device.getThumbnail());
        deviceImage.setImageBitmap(device.getBanner());

        //grid view
        specsGrid = (GridView)findViewById(R.id.grid_view_specs);
        // The height is 380 for the first row plus 390 for each further row of three. The further
        // rows number size/3, less one when size divides evenly. For example, 7 specs give 7/3=2
        // with remainder 1, so 380+2×390=1160; 6 specs give 2−1=1, so 770; 0 specs give −1, the
        // loop is skipped, and the height is 380.
        int nroColumns = 3;
        int spaceVertical = 380;
        int nroRows =  (device.getItems().size()/nroColumns);
        if(device.getItems().size()%nroColumns == 0){
            nroRows--;
        }
        for(int i=0; i<nroRows; i++){
            spaceVertical += 390;
        }
        ViewGroup.LayoutParams params = specsGrid.getLayoutParams();
        // The height is written into the grid's existing layout params and applied again, so it
        // follows the spec count rather than the grid's own measuring.
        params.height = spaceVertical;

        specsGrid.setLayoutParams(params);

        PostSpecsAdapter specsAdapter = new PostSpecsAdapter(this,device.getItems());

        specsGrid.setAdapter(specsAdapter);

    }
}
