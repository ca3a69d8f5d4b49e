/*
 * Keeps at most one group open in the manuals screen's expandable list by collapsing the
 * previously expanded group whenever a different one expands.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class ManualsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ManualsActivity activity;
    int lastExpandedGroup;

    ManualsGroupExpandListener(ManualsActivity activity) {
        this.activity = activity;
        lastExpandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // For example, expanding group 2 first collapses group -1 and records 2. Expanding group 0
        // afterwards collapses 2 and records 0.
        if (groupPosition != lastExpandedGroup)
            activity.expandableList.collapseGroup(lastExpandedGroup);
        lastExpandedGroup = groupPosition;

    }

}
