/*
 * Click handler tied to the info activity; its onClick does nothing when a view is clicked.
 */
package com.syrania.app;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoClickListener(InfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
