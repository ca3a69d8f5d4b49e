/*
 * Group-click callback for an ExpandableListView, created with its DeviceDetailActivity.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class DeviceDetailGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailGroupClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click unconsumed, so the list still expands or collapses the
        // group itself.
        return false;
    }
}
