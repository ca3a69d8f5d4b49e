/*
 * Child-click handler for the contact screen's expandable list. It does nothing and returns false,
 * so the click is not consumed and the list's own handling still applies.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class ContactChildClickListener implements ExpandableListView.OnChildClickListener {

    final ContactActivity activity;

    ContactChildClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
        return false;
    }

}
