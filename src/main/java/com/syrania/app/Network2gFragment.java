package com.syrania.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class Network2gFragment extends Fragment {

    GridView gridView;
    RelativeLayout progressLayout;
    private boolean hasLoaded = false;
    Context hostContext = d();
    boolean autoLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_3g, container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        progressLayout = (RelativeLayout) view.findViewById(R.id.layoutProgressBar);

        new ProductFeedLoader(j(), gridView, progressLayout, "nyx-2g", "2G", autoLoad).execute();

        return view;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void i(boolean isVisibleToUser) {
        super.i(true);

        if (this.J()) {
            if (!isVisibleToUser && !hasLoaded) {
                hasLoaded = true;
            }
        }
    }
}
