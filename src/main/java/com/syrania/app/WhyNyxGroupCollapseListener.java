/*
 * Collapse callback for the about screen's menu; it does nothing, so the expand listener's stored
 * group index is kept.
 */
package com.syrania.app;

import android.widget.ExpandableListView;

class WhyNyxGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final WhyNyxActivity activity;

    WhyNyxGroupCollapseListener(WhyNyxActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
