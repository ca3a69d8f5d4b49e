/*
 * Receives group-collapse events from NewActivity's expandable list and takes no action on them.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class NewActivityGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final NewActivity activity;

    NewActivityGroupCollapseListener(NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
