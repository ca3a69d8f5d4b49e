/*
 * Keeps at most one group of the devices list open by collapsing the last expanded group whenever
 * a different one expands.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final DevicesActivity activity;
    int lastExpandedGroup ;

    GroupExpandListener(DevicesActivity activity) {
        this.activity = activity;
        lastExpandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Example: with group 1 open, expanding group 3 collapses 1 and stores 3. Re-expanding the
        // stored group skips the collapse.
        if (groupPosition != lastExpandedGroup) {
            this.activity.devicesList.collapseGroup(lastExpandedGroup);
        }
        lastExpandedGroup = groupPosition;
    }
}
