/*
 * Keeps one contact-list group open at a time: each expand collapses the previously recorded group
 * and records the new one.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class ContactGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ContactActivity activity;
    int expandedGroup;

    ContactGroupExpandListener(ContactActivity activity){
        this.activity = activity;
        // -1 means no group has been recorded yet.
        expandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Re-expanding the recorded group skips the collapse, since a collapse never resets this
        // field.
        if(groupPosition!=expandedGroup)
            activity.contactList.collapseGroup(expandedGroup);
        expandedGroup = groupPosition;
    }

}
