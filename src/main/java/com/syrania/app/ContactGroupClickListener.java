/*
 * Group-click handler for the contact list; returning false leaves every group click to the list's
 * default expand and collapse handling.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class ContactGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ContactActivity activity;

    ContactGroupClickListener(ContactActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
