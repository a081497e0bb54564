/*
 * Wraps a RecyclerView that fills this frame and fires a load-more callback as scrolling nears the
 * end of the list. A scroll listener added at construction finds the last visible position for
 * grid, linear or staggered layouts. While hasMore is true and loading is false, it calls the
 * listener's reload once that position is close enough to the item count, and then sets loading.
 * The caller must set hasMore, and must call setLoading(false) after each page arrives, or no
 * further load fires.
 */
package com.quavivik.hsrating.recyclerview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.proto.Reloadable;

public class LoadMoreRecyclerView extends FrameLayout{
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    private Reloadable loadMoreListener;
    /**
     * Load-more fires once the last visible position comes within this many items of the total;
     * see the check in onScrolled.
     */
    private final int threshold = 3;
    /**
     * Set true by the scroll listener when it fires; only setLoading clears it, so repeated scroll
     * events cannot call reload again while one page is pending.
     */
    private boolean loading = false;
    /**
     * Starts false, so no load-more fires until the caller enables it.
     */
    private boolean hasMore = false;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }

    public void setOnLoadMoreListener(Reloadable loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void scrollToPosition(int scrollPosition) {
        recyclerView.scrollToPosition(scrollPosition);
    }

    private void initView (Context context) {
        // The inner RecyclerView is created in code with match-parent size so it covers the whole
        // frame.
        recyclerView = new RecyclerView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalCount = layoutManager.getItemCount();
                // Stays 0 for any other layout manager type; with a total of 1 or 2, the check
                // below still fires, since 0 + 3 exceeds it.
                int lastVisibleItemPosition = 0;
                // GridLayoutManager is tested before LinearLayoutManager because it is a subclass
                // of it, though both branches make the same calls.
                if (layoutManager instanceof GridLayoutManager) {
                    // The last completely visible position is preferred; NO_POSITION means no item
                    // is fully on screen, e.g. one tall item, so the last partly visible one is
                    // used instead.
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // For staggered grids, the largest of the found positions across spans is
                    // used.
                    int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
                    // A span with no fully visible item reports NO_POSITION (-1), which the max
                    // against the starting 0 ignores.
                    for (int position : lastPositions) {
                        lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
                    }
                }

                if (hasMore && !loading) {
                    // Fires when total < last + 3; e.g. with 20 items it fires once position 18 is
                    // the last visible (20 < 21), but not at 17 (20 < 20 is false).
                    if ((totalCount < (lastVisibleItemPosition + threshold))) {
                        if (loadMoreListener != null) {
                            loadMoreListener.reload();
                        }
                        // Set even when no listener is attached, so without one nothing more
                        // happens until setLoading(false).
                        loading = true;
                    }
                }
            }

            // Scroll state changes are not used; only onScrolled drives load-more.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }
}
