/*
 * Child-click handler for the about screen's navigation menu; it returns false for every click,
 * reporting the child click as unhandled and taking no action.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class WhyNyxChildClickListener implements ExpandableListView.OnChildClickListener {
    final WhyNyxActivity activity;

    WhyNyxChildClickListener(WhyNyxActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        return false;
    }
}
