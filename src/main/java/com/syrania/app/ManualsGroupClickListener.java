package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group-click handler for the manuals expandable list. It returns false, so the list still expands
 * or collapses the group itself.
 */
class ManualsGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ManualsActivity activity;

    ManualsGroupClickListener(ManualsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return false;
    }

}
