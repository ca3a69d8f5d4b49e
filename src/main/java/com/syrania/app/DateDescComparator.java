package com.syrania.app;

import java.util.Comparator;
import java.util.Date;

class DateDescComparator implements Comparator<AppItem> {

    final ArticleAdapter adapter;

    DateDescComparator(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(AppItem app1, AppItem app2) {
        Date d1 = new Date(app1.getCategory());
        Date d2 = new Date(app2.getCategory());
        return Long.compare(d2.getTime(), d1.getTime());     //descending
    }

}
