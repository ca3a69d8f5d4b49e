/*
 * Returning false leaves the click unconsumed, so ExpandableListView expands or collapses the
 * tapped group itself. An expansion then reaches GroupExpandListener.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

//This listener checks any click on a group and leaves it unhandled
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final DevicesActivity activity;


    GroupClickListener(DevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
