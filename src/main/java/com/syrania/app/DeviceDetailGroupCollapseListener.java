/*
 * Group-collapse callback for an ExpandableListView tied to a DeviceDetailActivity; a collapse
 * triggers no further action here.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class DeviceDetailGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final DeviceDetailActivity activity;

    DeviceDetailGroupCollapseListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
