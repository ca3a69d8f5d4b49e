/*
 * Keeps one group of the about screen's navigation menu open at a time, collapsing the previously
 * recorded group whenever another expands.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class WhyNyxGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final WhyNyxActivity activity;
    int expandedGroup;

    WhyNyxGroupExpandListener(WhyNyxActivity activity){
        this.activity = activity;
        // -1 marks that no group has been recorded yet.
        expandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Equal indexes skip the collapse, which covers re-expanding a group that the user closed.
        if(groupPosition!=expandedGroup)
            activity.menuList.collapseGroup(expandedGroup);
        expandedGroup = groupPosition;
    }

}
