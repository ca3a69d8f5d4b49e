/*
 * Click handler that parses the terms_url string resource and starts an ACTION_VIEW intent for it
 * from the WelcomeActivity it holds, so whichever app handles that URL opens it.
 */
package com.syrania.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the terms and conditions page from the welcome form.
 */
class TermsLinkClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    TermsLinkClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_url)));
        activity.startActivity(intent);
    }
}
