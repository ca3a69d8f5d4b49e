/*
 * Opens the tapped manual's PDF URL in DeatilsActivity. It passes the manuals title, the pdf flag,
 * and menu position group 1, child 2, which matches the manuals entry in the navigation menu.
 * CLEAR_TOP finishes any activities above an existing DeatilsActivity in the task instead of
 * stacking another copy.
 */
package com.syrania.app;

import android.content.Intent;
import android.view.View;

class ManualItemClickListener implements View.OnClickListener {

    final ManualsAdapter adapter;
    final int position;

    ManualItemClickListener(ManualsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent detailIntent = new Intent(adapter.context, DeatilsActivity.class);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.putExtra("Link", adapter.items.get(position).getPdfUrl());
        detailIntent.putExtra("title_toolbar", adapter.context.getString(R.string.syrania_subitem3));
        detailIntent.putExtra("group_item", 1);
        detailIntent.putExtra("child_item", 2);
        detailIntent.putExtra("pdf", true);
        adapter.context.startActivity(detailIntent);
    }

}
