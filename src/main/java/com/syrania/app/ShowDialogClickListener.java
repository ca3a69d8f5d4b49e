/*
 * Click listener that asks its WelcomeActivity to show the managed dialog with id 999.
 */
package com.syrania.app;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    ShowDialogClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View dialogButtonView) {
        activity.showDialog(999);
    }
}
