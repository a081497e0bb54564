package com.quavivik.ralnotor.widget.recyclerview.listener;

/**
 * Called when a LoadMoreRecyclerView scrolls near its end while more items can be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
