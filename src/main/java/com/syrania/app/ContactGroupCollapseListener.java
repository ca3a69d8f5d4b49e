/*
 * Collapse callback for the contact list that does nothing, so a collapse leaves the expand
 * listener's recorded group unchanged.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class ContactGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ContactActivity activity;

    ContactGroupCollapseListener(ContactActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
