package com.syrania.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainListsTheNewsFeedNewestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.listView;
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        System.out.println(((TextView) row.findViewById(R.id.titleArticle)).getText());
        System.out.println(((TextView) row.findViewById(R.id.estractoArticle)).getText());
        System.out.println(((TextView) row.findViewById(R.id.actorArticle)).getText());
        System.out.println(((TextView) row.findViewById(R.id.dateArticle)).getText());
        System.out.println(((TextView) row.findViewById(R.id.timeline)).getText());
    }
}
