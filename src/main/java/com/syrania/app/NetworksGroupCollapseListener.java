/*
 * Receives group-collapse events from the networks list and takes no action on them.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class NetworksGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final NetworksActivity activity;

    NetworksGroupCollapseListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
