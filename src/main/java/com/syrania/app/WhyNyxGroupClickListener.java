/*
 * Group-click handler for the about screen's menu that returns false, so the list applies its
 * default expand or collapse on each click.
 */
package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

class WhyNyxGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final WhyNyxActivity activity;

    WhyNyxGroupClickListener(WhyNyxActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
