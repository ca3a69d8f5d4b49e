/*
 * Keeps one group of the main activity's expandable list open at a time by collapsing the
 * previously recorded group on each expand.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class MainGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final MainActivity activity;
    int expandedGroup;

    MainGroupExpandListener(MainActivity activity){
        this.activity = activity;
        // -1 means no group has been recorded yet.
        expandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // A group expanded again after a plain collapse matches the stored index, so nothing is
        // collapsed.
        if(groupPosition!=expandedGroup)
            activity.expandableList.collapseGroup(expandedGroup);
        expandedGroup = groupPosition;
    }

}
