/*
 * Supplies the placeholder row shown while a grouped program list is loading. isForViewType claims
 * EmptyProgramGroup items, the loading layout is inflated into a plain ProgramGroupViewHolder, and
 * binding changes nothing because nothing in the row depends on the item.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;

import java.util.List;

import app.proto.EmptyProgramGroup;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;

public class GroupContentItemCourseLoadingDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemCourseLoadingDelegate(Context context) {
        super(context);
    }

    /**
     * Only the runtime type decides; position is not used.
     */
    protected boolean isLoadingItem(@NonNull ProgramGroupBean item, int position) {
        return item instanceof EmptyProgramGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // No holder subclass is needed because bindLoadingItem never touches a child view.
        return new ProgramGroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_course_loading, viewGroup, false));
    }

    /**
     * Left empty: the row shows the same content for any item, so a recycled holder needs no
     * reset.
     */
    protected void bindLoadingItem(@NonNull ProgramGroupBean items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The unchecked cast throws ClassCastException for any item that is not a
        // ProgramGroupBean.
        return isLoadingItem((ProgramGroupBean)item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Forwards to the empty bind, so the payload list is never read.
        bindLoadingItem((ProgramGroupBean)item, position, holder, payloads);
    }
}
