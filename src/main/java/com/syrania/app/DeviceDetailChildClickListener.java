/*
 * Child-click callback for an ExpandableListView, created with the DeviceDetailActivity that owns
 * it.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class DeviceDetailChildClickListener implements ExpandableListView.OnChildClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailChildClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false tells ExpandableListView the click was not consumed, so its default
        // handling still applies.
        return false;
    }
}
