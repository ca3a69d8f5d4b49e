/*
 * Receives group-collapse events from the devices list and does nothing with them.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final DevicesActivity activity;


    GroupCollapseListener(DevicesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
