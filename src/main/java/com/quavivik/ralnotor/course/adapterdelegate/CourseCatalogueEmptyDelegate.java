/*
 * Adapter delegate that renders EmptyGroup items of the course catalogue as a fixed inflated
 * layout; binding writes nothing, so the row looks the same wherever it appears.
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
import app.proto.EmptyGroup;
import app.proto.LessonGroupViewHolder;

public class CourseCatalogueEmptyDelegate extends CourseDetailBaseDelegate {
    public CourseCatalogueEmptyDelegate(Context context) {
        super(context);
    }

    /**
     * Only the item's type decides; the position is not consulted.
     */
    protected boolean isEmptyItem(@NonNull BaseLessonGroup items, int position) {
        return items instanceof EmptyGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_course_item_catalogue_empty, parent, false));
    }

    /**
     * Nothing to fill: the row's content comes entirely from the layout.
     */
    protected void bindEmptyItem(@NonNull BaseLessonGroup items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        // Casts to BaseLessonGroup, so every list item must be one.
        return isEmptyItem((BaseLessonGroup) items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindEmptyItem((BaseLessonGroup) items, position, holder, payloads);
    }

    class EmptyViewHolder extends LessonGroupViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
            // Adds no behavior of its own on expand changes; the base holder's handling runs
            // unchanged.
            super.onExpandStatusChanged(adapter, isExpanded);
        }
    }
}
