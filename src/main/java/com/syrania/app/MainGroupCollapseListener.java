/*
 * Collapse callback for the main activity's list that does nothing, leaving the expand listener's
 * recorded group as it was.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class MainGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final MainActivity activity;

    MainGroupCollapseListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
