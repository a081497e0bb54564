/*
 * Draws a status footer for a series list whose appearance comes entirely from a SeriesStatusGroup
 * item. isForViewType claims items of that type and onCreateViewHolder inflates the series-empty
 * layout. onBindViewHolder then forwards to bindEmptyItem, which copies the item's selected flag
 * and status onto a GroupContentSeriesExceptionView. It also hooks the view's retry button to the
 * ActionListener2 set through setListener.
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

import app.proto.ActionListener2;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.SeriesStatusGroup;

public class GroupContentItemLoadMoreDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemLoadMoreDelegate(Context context) {
        super(context);
    }

    /**
     * Matches any SeriesStatusGroup whatever its status; position is not consulted.
     */
    protected boolean isEmptyItem(@NonNull ProgramGroupBean item, int position) {
        return item instanceof SeriesStatusGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_series_empty, viewGroup, false));
    }

    /**
     * Both the no-more visibility and the status are read from the item on every bind, so a
     * recycled holder shows the current item's state, not the one it last displayed.
     */
    protected void bindEmptyItem(@NonNull ProgramGroupBean items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SeriesStatusGroup statusGroup = (SeriesStatusGroup) items;
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        // The item's selected flag alone decides whether the no-more indicator is visible.
        emptyViewHolder.statusView.setNoMoreVisible(statusGroup.isSelected());
        emptyViewHolder.statusView.setGroupContentSeriesStatus(statusGroup.getStatus());
        // The callback looks up the listener when tapped, not when bound, and does nothing while
        // it is null.
        emptyViewHolder.statusView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                if(listener != null) {
                    listener.onAction();
                }
            }
        });

    }

    /**
     * Holds only the status view, found once when the holder is created.
     */
    class EmptyViewHolder extends ProgramGroupViewHolder {
        private GroupContentSeriesExceptionView statusView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            statusView = (GroupContentSeriesExceptionView) itemView.findViewById(R.id.cc_group_content_series_status);
        }
    }

    /**
     * One listener serves every footer this delegate binds; null until setListener is called.
     */
    private ActionListener2 listener;

    public void setListener(ActionListener2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Casts without checking, so the list must hold only ProgramGroupBean items.
        return isEmptyItem((ProgramGroupBean)item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Payloads are passed along but bindEmptyItem ignores them.
        bindEmptyItem((ProgramGroupBean)item, position, holder, payloads);
    }
}
