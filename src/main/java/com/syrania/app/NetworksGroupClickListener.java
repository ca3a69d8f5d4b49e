/*
 * Reports each group click in the networks list as unhandled, so expand and collapse work as
 * usual.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class NetworksGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NetworksActivity activity;

    NetworksGroupClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
