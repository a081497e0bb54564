/*
 * Renders a section label row for TitleGroup items, using a layout with one text view that is set
 * to the group's label on each bind. The adapter calls isForViewType to claim the item, then
 * onCreateViewHolder to inflate the layout. It then calls onBindViewHolder, which forwards to
 * bindTagItem.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.LessonGroupViewHolder;
import app.proto.TitleGroup;

public class CourseDetailTagDelegate extends CourseDetailBaseDelegate {

    public CourseDetailTagDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int i) {
        // The cast throws ClassCastException for items that are not BaseLessonGroup; the index is
        // ignored.
        return isTagItem((BaseLessonGroup) items, i);
    }

    protected boolean isTagItem(@NonNull BaseLessonGroup items, int i) {
        return items instanceof TitleGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_detail_tag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        bindTagItem((BaseLessonGroup) items, i, viewHolder, list);
    }

    protected void bindTagItem(@NonNull BaseLessonGroup items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull final List<Object> list) {
        TitleGroup titleGroup = (TitleGroup) items;
        TagViewHolder holder = (TagViewHolder) viewHolder;
        // The text is overwritten on every bind, so a recycled holder never shows an earlier
        // label.
        holder.tagNameView.setText(titleGroup.getLabel());
    }

    public class TagViewHolder extends LessonGroupViewHolder {
        TextView tagNameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagNameView = (TextView) itemView.findViewById(R.id.course_detail_tag_name);
        }
    }
}
