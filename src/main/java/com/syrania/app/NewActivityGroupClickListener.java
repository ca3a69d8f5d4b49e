/*
 * Reports each group click in NewActivity's list as unhandled, so the default expand and collapse
 * still happen.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class NewActivityGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NewActivity activity;

    NewActivityGroupClickListener(NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
