package com.syrania.app;

import android.widget.ExpandableListView;

/**
 * Collapse handler for the manuals expandable list. It takes no action when a group closes.
 */
class ManualsGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final ManualsActivity activity;

    ManualsGroupCollapseListener(ManualsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

}
