/*
 * Renders one assignment task row inside a swipe drawer and reports taps on its three action areas
 * to an outer listener. setData fills the title, an optional related program line, the created
 * time, an optional submit count and the separator line. It also tags the commit, opt and content
 * views with a Pair of groupPosition and position. Each tap is forwarded with the tapped view, so
 * the listener can read that tag to find which item in a grouped list was hit. Views are found
 * once in init, and each setData call resets the text, visibility and tags it uses, so the view
 * can be rebound.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuGroupAssignmentItemVO;

import app.proto.ZoneFormatUtils;

/**
 * 抽屉中的作业内容
 *
 */

public class SwipeAssignmentView extends LinearLayout {

    private LinearLayout contentLayout;

    private TextView titleText;

    private LinearLayout relatedProgramLayout;
    private TextView relatedProgramText;

    private TextView readyCommitText;

    private TextView optText;

    private TextView timeText;

    private TextView committedCountText;

    private View swipeLine;

    private OnSwipeClickListener swipeClickListener;

    public SwipeAssignmentView(Context context) {
        super(context);
        init(context);
    }

    public SwipeAssignmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_assignment_item_content_assignment, this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_assignment_content_task);
        titleText = (TextView) findViewById(R.id.text_assignment_title);
        relatedProgramLayout = (LinearLayout) findViewById(R.id.ll_assignment_related_program_container);
        relatedProgramText = (TextView) findViewById(R.id.text_assignment_related_program);
        timeText = (TextView) findViewById(R.id.text_assignment_time);
        committedCountText = (TextView) findViewById(R.id.text_assignment_committed_count);
        readyCommitText = (TextView) findViewById(R.id.text_assignment_ready_commit);
        optText = (TextView) findViewById(R.id.text_assignment_opt);
        swipeLine = (View) findViewById(R.id.view_swipe_line);
        // Hidden by default; setData decides for each row whether the separator shows.
        swipeLine.setVisibility(GONE);

    }

    /**
     * position is compared with dataCount to detect the last row, so both must use the same
     * counting.
     */
    public void setData(StuGroupAssignmentItemVO.TaskListBean data, int groupPosition, int position, int dataCount) {
        titleText.setText(data.getTaskTitle());

        // The related program line appears only when source info exists and has a non-empty video
        // name. Otherwise the container is hidden, so a rebound row does not keep stale text.
        if (data.getSourceInfo() != null
                && !TextUtils.isEmpty(data.getSourceInfo().getVideoName())) {
            relatedProgramLayout.setVisibility(VISIBLE);
            relatedProgramText
                    .setText(getContext().getResources().getString(R.string.cc_group_space_relate_program_format, data.getSourceInfo().getVideoName()));
        } else {
            relatedProgramLayout.setVisibility(GONE);
        }

        // Example: with dataCount 3, positions 0 and 1 show the separator and position 2, the
        // last, hides it.
        if (position == dataCount - 1) {
            swipeLine.setVisibility(GONE);
        } else {
            swipeLine.setVisibility(VISIBLE);
        }


        timeText.setText(ZoneFormatUtils.convertWithSession(data.getCreatedTime()));
        // 提交数
        if (data.getFinishCount() < 1) {
            committedCountText.setVisibility(GONE);
        } else {
            committedCountText.setVisibility(VISIBLE);
            committedCountText.setText(getContext().getResources()
                    .getString(R.string.cc_group_space_assignment_submit_count_format,
                    ZoneFormatUtils.formatTime(getContext(), data.getFinishCount())));
        }

        // 马上提交事件
        readyCommitText.setTag(new Pair<Integer, Integer>(groupPosition, position));
        // The tag set just above is replaced on every call, so a rebound view reports its current
        // group and position when tapped.
        readyCommitText.setOnClickListener(readyCommitClickListener);

        // 管理事件
        optText.setTag(new Pair<Integer, Integer>(groupPosition, position));
        optText.setOnClickListener(optClickListener);

        // 查看作业详情事件
        contentLayout.setTag(new Pair<Integer, Integer>(groupPosition, position));
        contentLayout.setOnClickListener(contentClickListener);
    }

    /**
     * 事件监听
     */
    public void setOnSwipeClickListener(OnSwipeClickListener listener) {
        swipeClickListener = listener;
    }

    /**
     * The three listeners are created once per view and reused by every setData call. Each one
     * checks for a null listener, so taps before setOnSwipeClickListener are ignored.
     */
    private OnClickListener readyCommitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (swipeClickListener != null) {
                swipeClickListener.onReadyCommitClick(v);
            }
        }
    };

    private OnClickListener optClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (swipeClickListener != null) {
                swipeClickListener.onOptClick(v);
            }
        }
    };

    private OnClickListener contentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (swipeClickListener != null) {
                swipeClickListener.onContentClick(v);
            }
        }
    };

    /**
     * 事件
     */
    public interface OnSwipeClickListener {
        void onReadyCommitClick(View view);

        void onOptClick(View view);

        void onContentClick(View view);
    }
}
