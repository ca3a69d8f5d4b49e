/*
 * Child-click handler for the main activity's list; returning false reports each child click as
 * unhandled, so no child selection is acted on here.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class MainChildClickListener implements ExpandableListView.OnChildClickListener {
    final MainActivity activity;

    MainChildClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        return false;
    }
}
