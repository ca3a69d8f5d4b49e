/*
 * Receives child-row clicks from the devices activity's expandable list and returns false, so it
 * takes no action and never consumes the click.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

//This listener checks any click on a child list item
class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final DevicesActivity activity;

    ChildClickListener(DevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
