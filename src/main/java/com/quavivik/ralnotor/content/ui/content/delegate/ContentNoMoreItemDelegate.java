/*
 * Shows the end-of-list footer for LoadMoreEntry items. On each bind, a LoadMoreFooterView takes
 * its status from the entry, and its retry taps are forwarded to whatever listener
 * setRetryListener last stored.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;

import java.util.List;

import app.proto.ContentEntry;
import app.proto.LoadMoreEntry;

/**
 * 内容的没有更多条目
 */

public class ContentNoMoreItemDelegate extends ContentBaseItemDelegate {

    public ContentNoMoreItemDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object model, int position) {
        // Position is ignored and only LoadMoreEntry instances match; the cast assumes every list
        // item is a ContentEntry.
        return isNoMoreItem((ContentEntry) model, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_footer_no_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindNoMoreItem((ContentEntry) model, position, holder, payloads);
    }

    class NoMoreViewHolder extends RecyclerView.ViewHolder {

        private LoadMoreFooterView footerView;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            footerView = itemView.findViewById(R.id.content_footer);
        }
    }

    protected boolean isNoMoreItem(@NonNull ContentEntry model, int position) {
        return model instanceof LoadMoreEntry;
    }

    protected void bindNoMoreItem(@NonNull ContentEntry model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        LoadMoreEntry noMoreEntry = (LoadMoreEntry) model;
        NoMoreViewHolder noMoreHolder = (NoMoreViewHolder) holder;
        // The footer follows the entry's status on every bind, so changing the entry and rebinding
        // updates it.
        noMoreHolder.footerView.setFooterStatus(noMoreEntry.getStatus());
        // A new wrapper is attached on each bind, but it reads retryListener when tapped, so a
        // listener set later still applies and a null one makes the tap do nothing.
        noMoreHolder.footerView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

    }

    /**
     * One field serves every footer row this delegate binds.
     */
    private LoadMoreFooterView.OnRetryListener retryListener;

    public void setRetryListener(LoadMoreFooterView.OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
