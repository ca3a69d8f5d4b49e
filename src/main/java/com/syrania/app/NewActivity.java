/*
 * Screen that only sets up the toolbar and the shared navigation menu, sending its group click,
 * expand, collapse and child click events to listeners that receive this activity. Unlike the
 * other screens it builds no drawer toggle and keeps the default back handling.
 */
package com.syrania.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

public class NewActivity extends AppCompatActivity {
    NavigationAdapter menuAdapter;
    ExpandableListView expandableList;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_new);
        setTitle(null);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;

        // The menu is found only after setContentView, since its id lives in activity_new.
        expandableList = (ExpandableListView) findViewById(R.id.list_item_main);
        menuAdapter = new NavigationAdapter(this);
        expandableList.setAdapter(menuAdapter);

        expandableList.setOnGroupClickListener(new NewActivityGroupClickListener(this));
        expandableList.setOnGroupExpandListener(new NewActivityGroupExpandListener(this));
        expandableList.setOnGroupCollapseListener(new NewActivityGroupCollapseListener(this));
        expandableList.setOnChildClickListener(new NewActivityChildClickListener(this));
    }
}
