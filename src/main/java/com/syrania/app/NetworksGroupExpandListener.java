package com.syrania.app;

import android.widget.ExpandableListView;

/**
 * Keeps at most one group open in the networks screen's expandable list by collapsing the last
 * expanded group whenever a different one expands.
 */
class NetworksGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final NetworksActivity activity;
    int lastExpandedGroup;

    NetworksGroupExpandListener(NetworksActivity activity) {
        this.activity = activity;
        lastExpandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // For example, expanding group 1 and then group 3 collapses 1 and records 3. Re-expanding
        // the recorded group collapses nothing.
        if (groupPosition != lastExpandedGroup)
            activity.expandableList.collapseGroup(lastExpandedGroup);
        lastExpandedGroup = groupPosition;

    }

}
