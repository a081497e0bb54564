/*
 * Renders a teacher card for TeacherGroup items: avatar, name, summary, follower count and a
 * follow button whose look follows the teacher's relation status. Binding hides the whole
 * container when the group has no teacher. Otherwise bindTeacher fills every view and installs
 * click handlers that pass the bound TeacherInfoVo to a TeacherListener. The listener is set
 * through setListener and read at tap time, so taps before it is set do nothing.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.common.remote.model.vo.SellerInfo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.ImageViewExtKt;
import app.proto.LessonGroupViewHolder;
import app.proto.NameFormatter;
import app.proto.TeacherGroup;

public class CourseTeacherInfoDelegate extends CourseDetailBaseDelegate {

    /**
     * Callbacks for taps on the card and on the follow area; each receives the teacher bound to
     * that row.
     */
    public interface TeacherListener {
        void onTeacherClick(TeacherInfoVo info);

        void onFollowClick(TeacherInfoVo info);
    }

    private TeacherListener listener;

    public CourseTeacherInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int i) {
        // The cast throws ClassCastException for items that are not BaseLessonGroup.
        return isTeacherInfoItem((BaseLessonGroup) items, i);
    }

    protected boolean isTeacherInfoItem(@NonNull BaseLessonGroup items, int i) {
        return items instanceof TeacherGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // Inflated without attaching, because RecyclerView attaches item views itself.
        return new TeacherViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_teacher_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        bindTeacherInfoItem((BaseLessonGroup) items, i, viewHolder, list);
    }

    protected void bindTeacherInfoItem(@NonNull BaseLessonGroup items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull final List<Object> list) {
        TeacherGroup teacherGroup = (TeacherGroup) items;
        TeacherViewHolder holder = (TeacherViewHolder) viewHolder;
        // A null teacher hides the container; the else branch must make it visible again, because
        // an earlier item may have hidden this holder.
        if (teacherGroup.getTeacher() == null) {
            holder.containerLayout.setVisibility(View.GONE);
        } else {
            holder.containerLayout.setVisibility(View.VISIBLE);
            bindTeacher(teacherGroup.getTeacher(), holder);
        }
    }

    private void bindTeacher(@NonNull final TeacherInfoVo teacherInfo, TeacherViewHolder holder) {
        String name = NameFormatter.resolveUserName(teacherInfo.getUserId(), teacherInfo.getUserName(),
                teacherInfo.getNickName(), "", "");
        holder.nameView.setText(name);
        SellerInfo sellerInfo = teacherInfo.getSellerInfo();
        // Without seller info the intro view is hidden and its text cleared, so no summary from a
        // previous bind remains.
        holder.introView.setVisibility(sellerInfo == null ? View.GONE : View.VISIBLE);
        holder.introView.setText(sellerInfo == null ? "" : sellerInfo.getSummary());
        //设置老师关注人数
        holder.followCountView.setText(getResources().getString(R.string.cc_course_teacher_follow, teacherInfo.getFollowedMeCount() + ""));
        ImageViewExtKt.loadImage(holder.avatarView, teacherInfo.getAvatar());

        // Only -1, 0, 1, 2 and 3 are handled, and -1 hides the button. Any other status changes
        // nothing on the button, so it keeps whatever an earlier bind of the recycled holder set.
        int status = teacherInfo.getRelationStatus();
        if (status == -1) {
            holder.followButton.setVisibility(View.GONE);
        } else if (status == 0 || status == 2) { // 未关注
            holder.followButton.setVisibility(View.VISIBLE);
            // Selected state, text, background and icon are all set together, so the button
            // matches this status whatever it showed before.
            holder.followButton.setSelected(false);
            holder.followButton.setText(context.getString(R.string.cc_course_btn_follow));
            holder.followButton.setBackgroundResource(R.drawable.cc_course_btn_bg_follow);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.cc_course_follow);
            // setCompoundDrawables uses the drawable's own bounds, so they are set first from its
            // minimum size; without this the icon has empty bounds and is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followButton.setCompoundDrawables(drawable, null, null, null);
        } else if (status == 1 || status == 3) {// 已关注
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setSelected(true);
            holder.followButton.setText(context.getString(R.string.cc_course_btn_followed));
            holder.followButton.setBackgroundResource(R.drawable.cc_course_btn_bg_un_follow);
            // The icon is cleared because the other branch may have set one on this recycled view.
            holder.followButton.setCompoundDrawables(null, null, null, null);
        }

        // Both handlers are replaced on every bind and capture the final teacherInfo, so taps
        // always report the teacher currently shown.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTeacherClick(teacherInfo);
                }
            }
        });

        // The follow tap is taken on followLayout rather than directly on followButton.
        holder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(teacherInfo);
                }
            }
        });
    }

    class TeacherViewHolder extends LessonGroupViewHolder {
        LinearLayout containerLayout;
        ImageView avatarView;//老师头像
        TextView nameView;//老师名字
        TextView followButton;//关注按钮
        TextView introView;//老师简介
        TextView followCountView;//关注老师人数
        View followLayout;

        /**
         * Child views are looked up once here, so each bind only updates them.
         */
        public TeacherViewHolder(View itemView) {
            super(itemView);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.cc_course_detail_intro_teacher_info_container);
            avatarView = (ImageView) itemView.findViewById(R.id.cc_course_detail_intro_teacher_avatar);
            nameView = (TextView) itemView.findViewById(R.id.cc_course_detail_intro_teacher_name);
            followButton = (TextView) itemView.findViewById(R.id.cc_course_detail_intro_btn_follow);
            introView = (TextView) itemView.findViewById(R.id.cc_course_detail_intro_teacher_intro);
            followCountView = (TextView) itemView.findViewById(R.id.cc_course_detail_intro_teacher_follow);
            followLayout = itemView.findViewById(R.id.cc_course_detail_intro_follow_layout);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns both callbacks off.
     */
    public void setListener(TeacherListener l) {
        this.listener = l;
    }
}
