/*
 * Orders articles newest first by parsing each article's date string into epoch milliseconds.
 */
package com.syrania.app;

import java.util.Comparator;
import java.util.Date;

class DateDescComparator implements Comparator<Article> {

    final ArticleAdapter adapter;

    DateDescComparator(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Article article1, Article article2) {
        Date d1 = new Date(article1.getDate());
        Date d2 = new Date(article2.getDate());
        // The arguments are swapped to sort in descending order. For article1 at 2000 ms and
        // article2 at 1000 ms, Long.compare(1000, 2000) is -1, so article1 comes first.
        return Long.compare(d2.getTime(), d1.getTime());     //descending
    }

}
