/*
 * Click handler that opens a mail composer addressed to the support_email string resource, through
 * the ContactActivity it holds.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Writes a mail to the support address.
 */
class MailButtonListener implements View.OnClickListener {
    final ContactActivity activity;

    MailButtonListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto: URI limits the choice of handler to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
        activity.startActivity(intent);
    }
}
