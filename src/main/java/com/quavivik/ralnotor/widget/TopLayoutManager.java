package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * The top-snapping layout manager under the name the content and homework screens use.
 */
public class TopLayoutManager extends com.quavivik.ralnotor.widget.recyclerview.layoutmanager.TopLayoutManager {

    public TopLayoutManager(Context context) {
        super(context);
    }

    /** Smoothly scrolls the row at position to the top of the list, extraTop pixels below its top edge. */
    public void smoothScrollToPosition(RecyclerView recyclerView, int position, final int extraTop) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return boxStart + extraTop - viewStart;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
