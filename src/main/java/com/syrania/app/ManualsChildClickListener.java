package com.syrania.app;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Child-click handler for the manuals expandable list. It returns false without acting, so the
 * list's default child handling remains.
 */
class ManualsChildClickListener implements ExpandableListView.OnChildClickListener {

    final ManualsActivity activity;

    ManualsChildClickListener(ManualsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
        return false;
    }

}
