/*
 * Reports each group click as unhandled, so the expandable list still expands or collapses the
 * group by default.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class DetailsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DeatilsActivity activity;

    DetailsGroupClickListener(DeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the expand and collapse toggle to the list.
        return false;
    }
}
