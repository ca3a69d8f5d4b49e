/*
 * Handles taps on the drawer's top-level rows. Groups 0, 2 and 3 close the left drawer and open
 * MainActivity with option_id 0, NetworksActivity or ContactActivity, each with CLEAR_TOP. Group 1
 * never gets this listener, so its row is left to the list's expand and collapse handling.
 */
package com.syrania.app;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

class NavGroupClickListener implements View.OnClickListener {

    final NavigationAdapter adapter;
    final int group;

    NavGroupClickListener(NavigationAdapter adapter, int group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {

        // NEWS

        if (group == 0) {
            adapter.drawer.closeDrawer(Gravity.LEFT);
            Intent detailIntent = new Intent(adapter.context, MainActivity.class);
            // MainActivity is opened with option 0 each time it is reached from the drawer.
            detailIntent.putExtra("option_id", 0);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(detailIntent);
        }

        // REDES

        if (group == 2) {
            adapter.drawer.closeDrawer(Gravity.LEFT);
            Intent detailIntent = new Intent(adapter.context, NetworksActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(detailIntent);
        }

        // CONTACTO

        if (group == 3) {
            adapter.drawer.closeDrawer(Gravity.LEFT);
            Intent detailIntent = new Intent(adapter.context, ContactActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(detailIntent);
        }

    }

}
