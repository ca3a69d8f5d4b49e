/*
 * Fragment showing a product grid: each time its view is created, it inflates the layout and
 * starts a ProductFeedLoader for the 4G feed, handing it the grid, the progress layout and the
 * autoLoad flag.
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

public class FourGFragment extends Fragment {
    Context context;
    boolean autoLoad;

    GridView gridView;
    RelativeLayout progressLayout;

    private boolean loaded = false;

    public FourGFragment(){
        context = getContext();
        autoLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_4g, container, false);
        gridView = (GridView) mView.findViewById(R.id.grid_view);

        progressLayout   = (RelativeLayout) mView.findViewById(R.id.layoutProgressBar);
        // This runs on every view creation, so a recreated view triggers a fresh load; autoLoad is
        // true unless changed after construction.
        new ProductFeedLoader(getActivity(), gridView, progressLayout,"nyx-4g","4G",autoLoad).execute();

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisible()) {
            // loaded becomes true only the first time a visible fragment is hidden from the user.
            if ((!isVisibleToUser) && !loaded) {
                loaded = true;
            }
        }
    }
}
