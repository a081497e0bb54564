/*
 * Supplies the row shown for LessonChapterGroup items, inflating a fixed layout and binding no
 * data to it. The adapter claims matching items through isForViewType and inflates the layout in
 * onCreateViewHolder. onBindViewHolder forwards to an empty bind method, so the row looks the same
 * whatever the item holds.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.course.R;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.LessonChapterGroup;
import app.proto.LessonGroupViewHolder;

public class CourseNoCatalogueDelegate extends CourseDetailBaseDelegate {

    public CourseNoCatalogueDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int i) {
        // Casting to BaseLessonGroup throws ClassCastException for items of any other type.
        return isNoCatalogueItem((BaseLessonGroup) items, i);
    }

    protected boolean isNoCatalogueItem(@NonNull BaseLessonGroup items, int i) {
        return items instanceof LessonChapterGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // The layout is inflated without attaching it to the parent, because RecyclerView attaches
        // it.
        return new NoCatalogueViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_no_catalogue, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        bindNoCatalogueItem((BaseLessonGroup) items, i, viewHolder, list);
    }

    protected void bindNoCatalogueItem(@NonNull BaseLessonGroup items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull final List<Object> list) {
    }

    class NoCatalogueViewHolder extends LessonGroupViewHolder {

        public NoCatalogueViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Expand changes are passed straight to LessonGroupViewHolder's handling, with nothing
         * added.
         */
        @Override
        public void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpand) {
            super.onExpandStatusChanged(adapter, isExpand);
        }

    }
}
