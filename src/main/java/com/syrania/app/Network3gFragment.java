/*
 * Fragment for the 3G list. Each time its view is created it inflates the grid layout and starts
 * ProductFeedLoader with the hosting activity, the grid, the progress overlay, the nyx-3g and 3G
 * labels and the autoLoad flag. setUserVisibleHint only changes hasLoaded, the first time the
 * fragment is reported as hidden from the user while it is on screen.
 */
package com.syrania.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class Network3gFragment extends Fragment {
    GridView gridView;
    RelativeLayout progressLayout;
    private boolean hasLoaded = false;
    Context hostContext = getContext();
    boolean autoLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_3g, container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        progressLayout = (RelativeLayout) view.findViewById(R.id.layoutProgressBar);

        // Runs in onCreateView, so the load starts again whenever the view is recreated.
        new ProductFeedLoader(getActivity(), gridView, progressLayout, "nyx-3g", "3G", autoLoad).execute();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible holds while the fragment is added, not hidden and attached to a window; in
        // that state a hint of false sets hasLoaded once, and later hints leave it true.
        if (this.isVisible()) {
            if (!isVisibleToUser && !hasLoaded) {
                hasLoaded = true;
            }
        }
    }
}
