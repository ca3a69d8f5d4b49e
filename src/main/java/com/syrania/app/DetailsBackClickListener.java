/*
 * Makes a button click behave like the activity's back press.
 */
package com.syrania.app;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener {
    final DeatilsActivity activity;

    DetailsBackClickListener(DeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
