/*
 * Keeps one group of DeviceDetailActivity's expandable list open at a time by remembering the last
 * expanded group.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class DeviceDetailGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final DeviceDetailActivity activity;
    int lastGroup = -1;

    DeviceDetailGroupExpandListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    // Keeps only one group expanded at a time
    @Override
    public void onGroupExpand(int groupPosition) {
        // The first expansion compares the group against the initial value -1, so the first group
        // always gets past this check.
        if (groupPosition != lastGroup) activity.expandableList.collapseGroup(lastGroup);
        lastGroup = groupPosition;
    }
}
