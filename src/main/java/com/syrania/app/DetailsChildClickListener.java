/*
 * Reports each child click as unhandled, so the expandable list does its default handling for
 * child rows.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class DetailsChildClickListener implements ExpandableListView.OnChildClickListener {
    final DeatilsActivity activity;

    DetailsChildClickListener(DeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false means the click is not consumed.
        return false;
    }
}
