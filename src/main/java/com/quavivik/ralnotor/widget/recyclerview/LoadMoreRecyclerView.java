/*
 * Lets callers use this package's OnLoadMoreListener with the rating module's load-more list by
 * wrapping it in a Reloadable whose reload runs onLoadMore. The layout manager and adapter are
 * read from the RecyclerView returned by the base class's getRecyclerView, not from this view
 * itself.
 */
package com.quavivik.ralnotor.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import app.proto.Reloadable;

/**
 * The rating module's load-more list, taking an OnLoadMoreListener and reading back its
 * layout manager and adapter.
 */
public class LoadMoreRecyclerView extends com.quavivik.hsrating.recyclerview.LoadMoreRecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        // A null listener is passed on as null instead of being wrapped, so no Reloadable is built
        // that would call onLoadMore on null.
        setOnLoadMoreListener(listener == null ? null : new Reloadable() {
            @Override
            public void reload() {
                listener.onLoadMore();
            }
        });
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return getRecyclerView().getLayoutManager();
    }

    public RecyclerView.Adapter getAdapter() {
        return getRecyclerView().getAdapter();
    }
}
