/*
 * Reports each child click in the networks list as unhandled, so the list applies its default
 * behaviour.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class NetworksChildClickListener implements ExpandableListView.OnChildClickListener {
    final NetworksActivity activity;

    NetworksChildClickListener(NetworksActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
