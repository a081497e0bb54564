/*
 * Adapter delegate for the PlaceholderGroup row that holds a CourseDetailAnchorView with detail,
 * menu and rate entries. Binding forwards the view's three clicks to the AnchorListener and keeps
 * the bound view in a field, so the show methods can call its status setters from outside the
 * adapter. Those methods do nothing until a row has been bound.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.view.CourseDetailAnchorView;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.LessonGroupViewHolder;
import app.proto.PlaceholderGroup;

public class CourseDetailAnchorDelegate extends CourseDetailBaseDelegate {
    private AnchorListener anchorListener;

    /**
     * Holds the view from the most recent bind only; after a rebind into another holder, status
     * calls go to the new view.
     */
    private CourseDetailAnchorView anchorView;

    public CourseDetailAnchorDelegate(Context context) {
        super(context);
    }

    protected boolean isAnchorItem(@NonNull BaseLessonGroup items, int position) {
        return items instanceof PlaceholderGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AnchorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_course_item_detail_anchor, parent, false));
    }

    protected void bindAnchorItem(@NonNull BaseLessonGroup items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        AnchorViewHolder viewHolder = (AnchorViewHolder) holder;
        anchorView = viewHolder.anchorView;
        // A new listener is set on each bind; it reads anchorListener at click time, so a listener
        // set later or replaced still gets the clicks and a null one drops them.
        viewHolder.anchorView.setOnCourseDetailAnchorClickListener(new CourseDetailAnchorView.AnchorClickListener() {
            @Override
            public void onDetailClick() {
                if (anchorListener != null) {
                    anchorListener.onDetailClick();
                }
            }

            @Override
            public void onMenuClick() {
                if (anchorListener != null) {
                    anchorListener.onMenuClick();
                }
            }

            @Override
            public void onRateClick() {
                if (anchorListener != null) {
                    anchorListener.onRateClick();
                }
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        // Casts to BaseLessonGroup, so every list item must be one; only the type decides.
        return isAnchorItem((BaseLessonGroup) items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindAnchorItem((BaseLessonGroup) items, position, holder, payloads);
    }

    public class AnchorViewHolder extends LessonGroupViewHolder {
        private CourseDetailAnchorView anchorView;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            anchorView = (CourseDetailAnchorView) itemView.findViewById(R.id.course_detail_anchor_view);
        }
    }

    /**
     * Before any bind anchorView is null and these three calls do nothing.
     */
    public void showDetailStatus() {
        if (anchorView != null) {
            anchorView.setCourseAnchorDetailStatus();
        }
    }

    public void showMenuStatus() {
        if (anchorView != null) {
            anchorView.setCourseAnchorMenuStatus();
        }
    }

    public void showRateStatus() {
        if (anchorView != null) {
            anchorView.setCourseAnchorRateStatus();
        }
    }

    public void setOnAnchorListener(AnchorListener listener) {
        anchorListener = listener;
    }

    /**
     * Each method matches one click of the anchor view, forwarded by the listener set in
     * bindAnchorItem.
     */
    public interface AnchorListener {
        void onRateClick();

        void onMenuClick();

        void onDetailClick();
    }
}
