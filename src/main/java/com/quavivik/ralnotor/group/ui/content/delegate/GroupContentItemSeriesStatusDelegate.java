/*
 * Shows a status row for one series and lets the user retry loading it. bindErrorItem gives the
 * item's series status to the exception view and installs a retry listener. That listener forwards
 * the series id to the IdListener set through setRetryListener, or does nothing if none is set.
 * Each onCreateViewHolder call inflates a fresh holder.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentSeriesExceptionView;

import java.util.List;

import app.proto.ContentSeriesItem;
import app.proto.IdListener;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;

/**
 * 系列状态的封装类，处理状态展示与重试
 */
public class GroupContentItemSeriesStatusDelegate extends GroupContentBaseItemDelegate {
    /**
     * Receives the series id when the user taps retry; retries are ignored while it is null.
     */
    private IdListener retryListener;

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast assumes that every item passed in is a ProgramGroupBean.
        return acceptsItem((ProgramGroupBean) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindErrorItem((ProgramGroupBean) item, position, holder, payloads);
    }

    protected boolean acceptsItem(@NonNull ProgramGroupBean item, int position) {
        // Claims only ContentSeriesItem entries.
        return item instanceof ContentSeriesItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_group_item_content_course_error,
                        parent, false);
        return new ErrorViewHolder(v);
    }

    protected void bindErrorItem(@NonNull final ProgramGroupBean item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final ContentSeriesItem seriesItem = (ContentSeriesItem) item;
        ErrorViewHolder errorHolder = (ErrorViewHolder) holder;
        // The exception view decides what to display from the item's status value.
        errorHolder.exceptionView.setGroupContentSeriesStatus(seriesItem.getSeriesStatus());
        // A new listener is set on every bind, so a recycled holder retries the series it is
        // currently showing, not one bound earlier.
        errorHolder.exceptionView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The listener field is read when the tap happens, so a listener set after binding
                // still receives later retries.
                if (GroupContentItemSeriesStatusDelegate.this.retryListener != null) {
                    GroupContentItemSeriesStatusDelegate.this.retryListener.onProgramSelected(seriesItem.getSeriesId());
                }
            }
        });
    }

    public void setRetryListener(IdListener listener) {
        this.retryListener = listener;
    }

    public GroupContentItemSeriesStatusDelegate(Context context) {
        super(context);
    }

    /**
     * Holds the exception view found by id in the inflated status layout.
     */
    class ErrorViewHolder extends ProgramGroupViewHolder {
        private GroupContentSeriesExceptionView exceptionView;

        ErrorViewHolder(View itemView) {
            super(itemView);
            this.exceptionView = (GroupContentSeriesExceptionView) itemView.findViewById(R.id.cc_group_content_course_status);
        }
    }
}
