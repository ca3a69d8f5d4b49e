/*
 * Handles taps on drawer sub-items created by NavigationAdapter. Only group 1 has children. Each
 * child index closes the left drawer and opens its screen: 0 WhyNyxActivity, 1 DevicesActivity, 2
 * ManualsActivity, 3 DeatilsActivity with a fixed web link. CLEAR_TOP finishes activities above an
 * existing instance of the target in the task rather than stacking another copy.
 */
package com.syrania.app;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

class NavChildClickListener implements View.OnClickListener {

    final NavigationAdapter adapter;
    final int group;
    final int child;

    NavChildClickListener(NavigationAdapter adapter, int group, int child) {
        this.adapter = adapter;
        this.group = group;
        this.child = child;
    }

    @Override
    public void onClick(View v) {

        // Any other group index does nothing here. Groups 0, 2 and 3 have no children and use
        // NavGroupClickListener instead.
        if (this.group == 1) {
            // WHY US?

            if (this.child == 0) {
                adapter.drawer.closeDrawer(Gravity.LEFT);
                Intent detailIntent = new Intent(adapter.context, WhyNyxActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(detailIntent);
            }

            if (this.child == 1) {
                adapter.drawer.closeDrawer(Gravity.LEFT);
                Intent detailIntent = new Intent(adapter.context, DevicesActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(detailIntent);
            }

            // MANUALES DE USUARIO

            if (this.child == 2) {
                adapter.drawer.closeDrawer(Gravity.LEFT);
                Intent detailIntent = new Intent(adapter.context, ManualsActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(detailIntent);

            }

            // WEB

            if (this.child == 3) {

                adapter.drawer.closeDrawer(Gravity.LEFT);
                Intent detailIntent = new Intent(adapter.context, DeatilsActivity.class);
                // Group 1 and child 3 match this entry's place in the menu that NavigationAdapter
                // builds.
                detailIntent.putExtra("Link", "http://exampleco.example/");
                detailIntent.putExtra("title_toolbar", adapter.context.getResources().getString(R.string.syrania_subitem4));
                detailIntent.putExtra("group_item", 1);
                detailIntent.putExtra("child_item", 3);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(detailIntent);
            }
        }
    }

}
