/*
 * Keeps one group of NewActivity's expandable list open at a time by remembering the last expanded
 * group.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class NewActivityGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final NewActivity activity;
    int lastGroup = -1;

    NewActivityGroupExpandListener(NewActivity activity) {
        this.activity = activity;
    }

    // Keeps only one group expanded at a time
    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding the same group again skips the collapse, while any other group closes the
        // previous one.
        if (groupPosition != lastGroup) activity.expandableList.collapseGroup(lastGroup);
        lastGroup = groupPosition;
    }
}
