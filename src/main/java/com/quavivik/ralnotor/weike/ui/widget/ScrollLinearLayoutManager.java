package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off, so the card pager stays on its page
 * while a card is being recorded or uploaded.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
