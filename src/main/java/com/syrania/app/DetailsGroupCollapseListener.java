/*
 * Receives group-collapse events from the activity's expandable list and takes no action on them.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class DetailsGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final DeatilsActivity activity;

    DetailsGroupCollapseListener(DeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
