/*
 * Replaces the default smooth scroll with a LinearSmoothScroller that prefers SNAP_TO_START on
 * both axes. The target row therefore ends aligned with the list's start edge instead of only
 * being brought into view.
 */
package com.quavivik.ralnotor.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Linear layout whose smooth scroll stops with the target row at the top of the list.
 */
public class TopLayoutManager extends LinearLayoutManager {

    public TopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // A fresh scroller is built on every call, and startSmoothScroll stops any smooth scroll
        // that is still running before this one starts.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
