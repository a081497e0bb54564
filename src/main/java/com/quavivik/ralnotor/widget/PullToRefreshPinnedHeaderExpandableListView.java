/*
 * Adapts a pinned-header expandable list to the pull-to-refresh base, which builds the list
 * through createRefreshableView and asks the two readiness checks whether a pull from the top or
 * from the bottom may begin. Scroll listeners are handed straight to the inner list.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.cctalk.PullToRefreshBase;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderExpandableListView;

/**
 * Pull-to-refresh around an expandable list whose group header stays pinned at the top.
 */
public class PullToRefreshPinnedHeaderExpandableListView extends PullToRefreshBase<PinnedHeaderExpandableListView> {

    public PullToRefreshPinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedHeaderExpandableListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        PinnedHeaderExpandableListView list = getRefreshableView();
        // An empty list is ready at once; otherwise the first item must be on screen and its top
        // must not sit above the top padding, so a list scrolled up by even one pixel blocks the
        // pull.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PinnedHeaderExpandableListView list = getRefreshableView();
        int count = list.getCount();
        // Mirrors the start check at the bottom: the last adapter item must be visible and the
        // last child's bottom must not pass the inner edge of the bottom padding.
        return count == 0 || (list.getLastVisiblePosition() == count - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
