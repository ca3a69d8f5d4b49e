/*
 * Opens the tapped article in DeatilsActivity. It passes the article's link, the upper-cased
 * "option_selected" preference as the toolbar title, and menu position group 0, child 0. The
 * position is fixed when getView creates the listener and indexes the adapter's sorted list.
 */
package com.syrania.app;

import android.content.Intent;
import android.view.View;

class ArticleClickListener implements View.OnClickListener {

    final ArticleAdapter adapter;
    final int position;

    ArticleClickListener(ArticleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DeatilsActivity.class);
        intent.putExtra("Link", adapter.articles.get(position).getLink());
        intent.putExtra("title_toolbar", ApiHelper.getStringPref(adapter.context, "option_selected").toUpperCase());
        intent.putExtra("group_item", 0);
        intent.putExtra("child_item", 0);
        adapter.context.startActivity(intent);
    }

}
