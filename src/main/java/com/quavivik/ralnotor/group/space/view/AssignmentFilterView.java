/*
 * Shows a deprecated filter header for assignment lists: commit and evaluate counts as text, plus
 * tappable status filter and sort entries. init inflates the layout and finds the children before
 * binding clicks. Only the sort and status filter texts get the click listener, and their taps
 * become onSortClick or onStatusFilterClick on the listener set by setOnAssignmentFilterLister.
 * The two count visibility setters keep the circle view in step, hiding it only when both counts
 * are hidden.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;

import app.proto.NumberFormats;

/**
 * 作业过滤器
 *
 */
@Deprecated
public class AssignmentFilterView extends RelativeLayout implements OnClickListener {
    private Context context;
    private TextView commitCountText;                  // 提交作业数
    private TextView evaluateCountText;             // 评价条数
    private TextView statusFilterText;                // 状态过滤
    private TextView sortText;                      // 排序
    private View commitDivider;                     // “已提交”与“次评价”过滤器分隔线

    /**
     * Shown while at least one of the two count texts is visible; both count visibility setters
     * recompute it.
     */
    private View circleView;

    private OnAssignmentFilterListener assignmentFilterListener;

    public AssignmentFilterView(Context context) {
        super(context);
        init(context);
    }

    public AssignmentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AssignmentFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_assignment_filter_view, this);
        commitCountText = (TextView) findViewById(R.id.tv_commit_count);
        commitDivider = findViewById(R.id.tv_commit_divider);
        evaluateCountText = (TextView) findViewById(R.id.tv_evaluate_count);
        statusFilterText = (TextView) findViewById(R.id.tv_status_filter);
        sortText = (TextView) findViewById(R.id.tv_sort);
        circleView = (View) findViewById(R.id.circle);
        bindListeners();
    }

    private void bindListeners() {
        sortText.setOnClickListener(this);
        statusFilterText.setOnClickListener(this);
    }

    /**
     * 提交数
     */
    public void setTvCommitCountIsVisible(boolean isVisibility) {
        commitCountText.setVisibility(isVisibility ? VISIBLE : GONE);
        // The divider follows the commit count, so it is hidden whenever the commit count is
        // hidden.
        commitDivider.setVisibility(isVisibility ? VISIBLE : GONE);
        // Reads the current visibility of both texts, so the two setters can be called in either
        // order with the same result. Example: commit GONE and evaluate VISIBLE keeps the circle
        // VISIBLE.
        circleView.setVisibility(commitCountText.getVisibility() == GONE
                && evaluateCountText.getVisibility() == GONE ? GONE : VISIBLE);
    }

    /**
     * 评价数
     */
    public void setTvEvaluateCountIsVisible(boolean isVisibility) {
        evaluateCountText.setVisibility(isVisibility ? VISIBLE : GONE);
        circleView.setVisibility(commitCountText.getVisibility() == GONE
                && evaluateCountText.getVisibility() == GONE ? GONE : VISIBLE);
    }

    /**
     * 提交数
     */
    public void setTvCommitCount(long count) {
        // The count is formatted by NumberFormats.formatWanCountLong first and the result is
        // inserted into the commit format string.
        commitCountText.setText(context.getResources().getString(
                R.string.cc_group_space_complete_assignment_commit_format_text,
                NumberFormats.formatWanCountLong(context, count)));

    }

    /**
     * 评价数
     *
     * @param isEvaluate 已评价/未评价
     */
    public void setTvEvaluateCount(long count, boolean isEvaluate) {
        // isEvaluate picks one of two format strings, and both receive the same formatted count.
        evaluateCountText.setText(context.getResources().getString(
                isEvaluate ? R.string.cc_group_space_complete_assignment_evaluate_format_text
                        : R.string.cc_group_space_complete_assignment_evaluate_no_format_text,
                NumberFormats.formatWanCountLong(context, count)));

    }

    public void setTvStatusFilter(String StatusFilter) {
        statusFilterText.setText(StatusFilter);
    }

    public void setTvSort(String sort) {
        sortText.setText(sort);
    }

    public void setOnAssignmentFilterLister(OnAssignmentFilterListener listener) {
        assignmentFilterListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; with no listener set, both taps do nothing.
        int id = v.getId();
        if (id == R.id.tv_sort) {          // 排序
            if (assignmentFilterListener != null) {
                assignmentFilterListener.onSortClick();
            }
        } else if (id == R.id.tv_status_filter) { // 状态过滤
            if (assignmentFilterListener != null) {
                assignmentFilterListener.onStatusFilterClick();
            }
        }
    }

    /**
     * 事件
     */
    public interface OnAssignmentFilterListener {
        void onSortClick();

        void onStatusFilterClick();
    }
}
