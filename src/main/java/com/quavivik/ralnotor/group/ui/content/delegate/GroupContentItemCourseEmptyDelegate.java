package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentSeriesStatus;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentSeriesExceptionView;

import java.util.List;

import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ProgramViewGroup;

/**
 * The row shown for a ProgramViewGroup: the group has no programs to list.
 */
public class GroupContentItemCourseEmptyDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemCourseEmptyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        return item instanceof ProgramViewGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_course_empty, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        ((EmptyViewHolder) holder).statusView.setGroupContentSeriesStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_EMPTY);
    }

    class EmptyViewHolder extends ProgramGroupViewHolder {
        private GroupContentSeriesExceptionView statusView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            statusView = (GroupContentSeriesExceptionView) itemView.findViewById(R.id.cc_group_content_course_empty_status);
        }
    }
}
