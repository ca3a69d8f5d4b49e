/*
 * Click handler that starts the dialer with the support_phone string resource, through the
 * ContactActivity it holds.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the support number.
 */
class CallButtonListener implements View.OnClickListener {
    final ContactActivity activity;

    CallButtonListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only pre-fills the number and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.support_phone)));
        activity.startActivity(intent);
    }
}
