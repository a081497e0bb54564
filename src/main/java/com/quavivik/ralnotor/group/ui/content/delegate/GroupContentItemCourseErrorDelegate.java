/*
 * Renders the full-height error row of a grouped program list as a RecyclerView adapter delegate.
 * The adapter asks isForViewType whether an item is a ProgramIdGroup. If it is, onCreateViewHolder
 * inflates the error layout, and onBindViewHolder casts the item and forwards it to bindErrorItem.
 * Binding sizes the row to the screen height less a fixed inset, puts the status view into its
 * error state, and wires its retry button to the RefreshListener2 given through setListener.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentSeriesStatus;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentSeriesExceptionView;

import java.util.List;

import app.proto.DensityUtils;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ProgramIdGroup;
import app.proto.RefreshListener2;

public class GroupContentItemCourseErrorDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemCourseErrorDelegate(Context context) {
        super(context);
    }

    /**
     * Matches only by runtime type and never looks at position, so every ProgramIdGroup anywhere
     * in the list gets this view type.
     */
    protected boolean isErrorItem(@NonNull ProgramGroupBean item, int position) {
        return item instanceof ProgramIdGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row;
        // the holder looks up its child views once here instead of on each bind.
        return new ErrorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_course_error, viewGroup, false));
    }

    /**
     * Precondition: holder came from this delegate's onCreateViewHolder and items is a
     * ProgramIdGroup, otherwise the casts below throw ClassCastException. payloads is ignored, so
     * a partial rebind repeats the whole bind.
     */
    protected void bindErrorItem(@NonNull ProgramGroupBean items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ErrorViewHolder errorViewHolder = (ErrorViewHolder) holder;
        ProgramIdGroup idGroup = (ProgramIdGroup) items;
        // The height is the screen height in pixels minus a dp inset scaled by device density:
        // 270dp when isPrivilegedUser is true for this program id, 122dp otherwise. On a
        // 1920-pixel screen at density 3 that gives 1920 - 810 = 1110 or 1920 - 366 = 1554 pixels.
        if(isPrivilegedUser(idGroup.getProgramId())) {
            errorViewHolder.layout.getLayoutParams().height = DensityUtils.getScreenSize(context).y - DensityUtils.dp2px(context, 270.0F);
        } else {
            errorViewHolder.layout.getLayoutParams().height = DensityUtils.getScreenSize(context).y - DensityUtils.dp2px(context, 122.0F);
        }
        errorViewHolder.statusView.setGroupContentSeriesStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_ERROR);
        // A new retry callback replaces the previous one on each bind; it reads the listener field
        // when tapped, so a later setListener call also reaches rows that are already bound.
        errorViewHolder.statusView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                // With no listener set, a retry tap does nothing.
                if(listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Caches the status view and the root layout whose height bindErrorItem changes.
     */
    class ErrorViewHolder extends ProgramGroupViewHolder {
        private GroupContentSeriesExceptionView statusView;

        private RelativeLayout layout;

        ErrorViewHolder(View itemView) {
            super(itemView);
            statusView = (GroupContentSeriesExceptionView) itemView.findViewById(R.id.cc_group_content_course_status);
            layout = (RelativeLayout) itemView.findViewById(R.id.cc_group_content_course_error_layout);
        }
    }

    /**
     * Shared by every row this delegate binds; null until setListener is called.
     */
    private RefreshListener2 listener;

    public void setListener(RefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast runs before any type check, so an item that is not a ProgramGroupBean throws
        // here.
        return isErrorItem((ProgramGroupBean)item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // The raw payload list from the delegate interface is passed on unchecked as List<Object>.
        bindErrorItem((ProgramGroupBean)item, position, holder, payloads);
    }
}
