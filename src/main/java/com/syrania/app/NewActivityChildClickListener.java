/*
 * Child-click callback for an ExpandableListView, created with the NewActivity that owns it.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class NewActivityChildClickListener implements ExpandableListView.OnChildClickListener {
    final NewActivity activity;

    NewActivityChildClickListener(NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false marks the click as unhandled, so the list's default child-click
        // behaviour still runs.
        return false;
    }
}
