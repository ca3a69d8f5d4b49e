/*
 * Makes a button click behave like a back press in DeviceDetailActivity.
 */
package com.syrania.app;

import android.view.View;

class DeviceDetailBackClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailBackClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
