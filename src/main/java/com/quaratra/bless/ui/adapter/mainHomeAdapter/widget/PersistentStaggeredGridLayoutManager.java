package com.quaratra.bless.ui.adapter.mainHomeAdapter.widget;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Vertical staggered grid for the child lists of the home feeds. Items keep their columns (no gap
 * re-balancing while scrolling), and a layout pass that meets a list changed under it is dropped
 * instead of crashing the page; the next pass lays the new data out.
 */
public class PersistentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final String TAG = "PersistentStaggeredGrid";

    public PersistentStaggeredGridLayoutManager(int spanCount) {
        super(spanCount, VERTICAL);
        setGapStrategy(GAP_HANDLING_NONE);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "onLayoutChildren: " + e);
        }
    }
}
