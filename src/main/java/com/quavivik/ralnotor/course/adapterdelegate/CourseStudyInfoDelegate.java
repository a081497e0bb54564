/*
 * Renders the learner's study status row for StudyGroup items: a course name and one line of
 * status text. The bind picks that status line from three cases, in order. An enabled item shows a
 * playing tip with the item's code. A zero level or zero count shows a start-study prompt.
 * Otherwise a whole-number progress percentage is built from level and count. Only the text of the
 * two views changes between binds.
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
import app.proto.StudyGroup;

public class CourseStudyInfoDelegate extends CourseDetailBaseDelegate {

    public CourseStudyInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int i) {
        // The cast throws ClassCastException for items that are not BaseLessonGroup.
        return isStudyInfoItem((BaseLessonGroup) items, i);
    }

    protected boolean isStudyInfoItem(@NonNull BaseLessonGroup items, int i) {
        return items instanceof StudyGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the view to the list.
        return new StudyInfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_study_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        bindStudyInfoItem((BaseLessonGroup) items, i, viewHolder, list);
    }

    protected void bindStudyInfoItem(@NonNull BaseLessonGroup items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull final List<Object> list) {
        StudyGroup virtualItem = (StudyGroup) items;
        StudyInfoViewHolder holder = (StudyInfoViewHolder) viewHolder;
        holder.courseNameView.setText(virtualItem.getName());
        // The order of these checks matters: the zero level or count test must run before the
        // division below, since it is the only guard against a zero count.
        if (virtualItem.isEnabled()) {
            holder.lessonNameView.setText(getResources().getString(R.string.cc_course_playing_video_tip, virtualItem.getCode()));
        } else if (virtualItem.getLevel() == 0 || virtualItem.getCount() == 0) {
            holder.lessonNameView.setText(getResources().getString(R.string.cc_course_lesson_start_study));
        } else {
            // Integer division truncates: level 3 of count 8 gives 300 / 8 = 37.
            int percent = virtualItem.getLevel() * 100 / virtualItem.getCount();
            StringBuilder sb = new StringBuilder();
            // The text is the schedule label, a space, the percent number and then the rate
            // string, e.g. label + " 37" + suffix.
            sb.append(getResources().getString(R.string.cc_course_lesson_schedule)).
                    append(" ").append(percent).append(context.getResources().getString(R.string.cc_course_lesson_study_rate));
            holder.lessonNameView.setText(sb.toString());
        }
    }

    public class StudyInfoViewHolder extends LessonGroupViewHolder {
        private TextView courseNameView;
        private TextView lessonNameView;

        public StudyInfoViewHolder(View itemView) {
            super(itemView);
            courseNameView = (TextView) itemView.findViewById(R.id.course_study_course_name_text_view);
            lessonNameView = (TextView) itemView.findViewById(R.id.course_study_lesson_name_text_view);
        }
    }
}
