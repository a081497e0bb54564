package com.quavivik.ralnotor.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Linear layout that survives the "inconsistency detected" IndexOutOfBoundsException RecyclerView
 * throws when the adapter's data changed without a notify before the next layout.
 */
public class RecyclerViewLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("RecyclerViewLinearLM", "layout skipped: " + e.getMessage());
        }
    }
}
