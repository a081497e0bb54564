/*
 * Adapter delegate for the section rows of a course catalogue list. isForViewType claims
 * LessonSectionGroup items, onCreateViewHolder inflates the row, and onBindViewHolder passes the
 * item to bindCatalogueItem, which sets the title, its color and the expand indicator. The holder
 * also updates the indicator itself when its group expands or collapses, without a rebind.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.LessonGroupViewHolder;
import app.proto.LessonSectionGroup;

public class CourseCatalogueDelegate extends CourseDetailBaseDelegate {
    public CourseCatalogueDelegate(Context context) {
        super(context);
    }

    /**
     * The position is not consulted; the item's type alone decides.
     */
    protected boolean isCatalogueItem(@NonNull BaseLessonGroup items, int position) {
        return items instanceof LessonSectionGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CatalogueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_course_item_catalogue, parent, false));
    }

    protected void bindCatalogueItem(@NonNull BaseLessonGroup items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        LessonSectionGroup item = (LessonSectionGroup) items;
        CatalogueViewHolder viewHolder = (CatalogueViewHolder) holder;

        // The indicator's selected state mirrors whether the section is expanded.
        viewHolder.indicatorView.setSelected(item.isExpanded());
        // A section with no title shows the placeholder view instead of an empty title line; both
        // views are set in each branch so a recycled holder never shows both.
        if (TextUtils.isEmpty(item.getTitle())) {
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.holderView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.holderView.setVisibility(View.GONE);
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(item.getTitle());
            // A checked section gets cc_course_title_color and any other cc_black_color3, set on
            // every bind so a recycled row keeps no stale color.
            if (item.isChecked()) {
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.cc_course_title_color));
            } else {
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.cc_black_color3));
            }
        }
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        // Every item in the list must be a BaseLessonGroup, or this cast throws.
        return isCatalogueItem((BaseLessonGroup) items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindCatalogueItem((BaseLessonGroup) items, position, holder, payloads);
    }

    class CatalogueViewHolder extends LessonGroupViewHolder {
        private TextView titleView;
        private ImageView indicatorView;
        private View holderView;

        public CatalogueViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.course_detail_catalogue_name_text_view);
            indicatorView = (ImageView) itemView.findViewById(R.id.course_detail_catalogue_indicator);
            holderView = itemView.findViewById(R.id.course_catalogue_view_holder);
        }

        @Override
        public void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
            super.onExpandStatusChanged(adapter, isExpanded);
            // Keeps the indicator in step with expand and collapse changes reported after binding.
            indicatorView.setSelected(isExpanded);
        }
    }
}
