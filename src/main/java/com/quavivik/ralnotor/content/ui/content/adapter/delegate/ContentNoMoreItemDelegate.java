/*
 * Renders the load-more footer at the end of the content list. The delegate claims LoadMoreItem
 * entries and shows their load status in a LoadMoreFooterView. Its retry callback calls the
 * viewModel's loadRecommend with true and the item's start time.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate;
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;

import java.util.List;

import app.proto.ContentItem;
import app.proto.LoadMoreItem;

public class ContentNoMoreItemDelegate extends ProgramBaseItemDelegate {
    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Every item offered must be a ContentItem or the cast throws; the matching itself is the
        // LoadMoreItem check.
        return isNoMoreItem((ContentItem) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindNoMoreItem((ContentItem) item, position, holder, payloads);
    }

    public ContentNoMoreItemDelegate(Context context) {
        super(context);
    }

    protected boolean isNoMoreItem(@NonNull ContentItem item, int position) {
        return item instanceof LoadMoreItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NoMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_content_footer_no_more, parent, false));
    }

    protected void bindNoMoreItem(@NonNull final ContentItem item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        final LoadMoreItem itemForLoadMore = (LoadMoreItem) item;
        NoMoreViewHolder noMoreViewHolder = (NoMoreViewHolder) holder;

        // The status is pushed on every bind so a recycled footer shows the current load state.
        noMoreViewHolder.footerView.setFooterStatus(itemForLoadMore.getLoadStatus());
        // A new listener replaces the old one on each bind and captures this item, so a retry uses
        // its start time.
        noMoreViewHolder.footerView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                // viewModel comes from the base delegate; if it is null the retry is ignored.
                if (ContentNoMoreItemDelegate.this.viewModel != null) {
                    ContentNoMoreItemDelegate.this.viewModel.loadRecommend(true, itemForLoadMore.getStartTime());
                }
            }
        });
    }

    class NoMoreViewHolder extends RecyclerView.ViewHolder {
        private LoadMoreFooterView footerView;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            footerView = (LoadMoreFooterView) itemView.findViewById(R.id.content_footer);
        }
    }
}
