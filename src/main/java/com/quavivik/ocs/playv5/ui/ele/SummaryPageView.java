/*
 * Draws the end-of-lesson summary page as one of two layouts. The finished layout has an
 * illustration and a score, plus a correct-rate line when earned; the unfinished layout has a
 * notice and a restart button. rebuildView chooses between them using the exam flag, read once in
 * the constructor, and the completion state, re-read on every refresh and stored in preferences
 * when true. Actions go out through the ActionDispatcher as numeric codes, and setViewScale scales
 * the built layout to the screen after each rebuild.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

import app.proto.ActionDispatcher;
import app.proto.OcsPlayerModel;
import app.proto.PreferenceUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.UserPlayState;

public class SummaryPageView extends RelativeLayout implements Refreshable {
    /**
     * Read once from isExamLesson in the constructor and never updated; when true the finished
     * layout is always shown.
     */
    private boolean isFinished;
    private boolean hasStudyRecord;
    private LinearLayout finishedLayout;
    private LinearLayout unfinishedLayout;
    /**
     * Illustration size in pixels, set before setViewScale scales the whole layout.
     */
    private int imageWidth = 373;
    private int imageHeight = 243;
    /**
     * Holds the layout from the latest rebuild; setViewScale targets it, so it has to be set
     * before scaling.
     */
    private View currentView;
    private ActionDispatcher pageCallback;

    public SummaryPageView(Context context, ActionDispatcher pageCallback) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        this.pageCallback = pageCallback;
        isFinished = OcsPlayerModel.getInstance().isExamLesson();
        hasStudyRecord = OcsPlayerModel.getInstance().isLessonCompleted();
        // Completion is written to preferences here and again on each rebuild; a false result
        // never clears the stored flag.
        if (hasStudyRecord) {
            PreferenceUtils.putBooleanPreference(OcsPlayerModel.getInstance().getStudyCompletedKey(), true);
        }
    }

    public void refresh() {
        // The rebuild runs first so setViewScale scales the new layout rather than the one just
        // removed.
        rebuildView();
        setViewScale();
    }

    private void rebuildView() {
        // 先清空
        removeAllViews();
        // Completion is re-read on every rebuild, so a refresh after the lesson is completed
        // switches to the finished layout.
        hasStudyRecord = OcsPlayerModel.getInstance().isLessonCompleted();
        if (hasStudyRecord) {
            PreferenceUtils.putBooleanPreference(OcsPlayerModel.getInstance().getStudyCompletedKey(), true);
        }

        // Action 1004 is dispatched on every rebuild where the lesson is completed or is an exam
        // lesson, before any layout is drawn.
        if (hasStudyRecord || isFinished) {
            // 更新动作
            pageCallback.dispatch(1004, null, null);
        }
        // Exam lessons get the finished layout with canForceCompleted false; a non-exam lesson
        // gets the unfinished layout when not completed and the finished layout with
        // canForceCompleted true when completed.
        if (isFinished) {
            buildFinishedView(false);
        } else {
            // 如果该课未学习，绘制未完成页
            if (!hasStudyRecord) {
                buildUnfinishedView();
            } else { // 学习完成 绘制完成页
                buildFinishedView(true);
            }
        }
    }

    /**
     * 构建完成态画面
     */
    private void buildFinishedView(boolean canForceCompleted) {
        finishedLayout = new LinearLayout(getContext());
        finishedLayout.setOrientation(LinearLayout.VERTICAL);
        finishedLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 添加插画
        ImageView ivFinish = new ImageView(getContext());
        ivFinish.setImageResource(R.drawable.ocs_summary_finished);
        ivFinish.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        finishedLayout.addView(ivFinish, imgLP);

        //添加分数
        addScoreText();
        // 如果有题目 增加正确率信息
        if (UserPlayState.getInstance().hasQuestions() && canForceCompleted) {
            // canForceCompleted is false for exam lessons, so they never show this rate line.
            addStudyRateText();
        }

        LayoutParams finishParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        finishParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(finishedLayout, finishParams);

        currentView = finishedLayout;
    }

    private void addStudyRateText() {
        TextView rateText = new TextView(getContext());
        rateText.setTextColor(Color.parseColor("#333333"));
        rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ocs_text_size_9));

        // The rate comes from getScorePercent and is followed by " %" in the shown text.
        String rateValue = String.valueOf(UserPlayState.getInstance().getScorePercent());

        String text = getResources().getString(R.string.ocs_study_rate) + " " + rateValue + " %";
        // The highlight starts at fixed index 5 of the joined string and runs to its end, covering
        // the value and the " %" suffix; it depends on the label resource's length, and a label of
        // another length shifts the colored part.
        int start = 5;
        int end = text.length();
        highlightText(rateText, text, start, end);

        LinearLayout.LayoutParams ruleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ruleLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.ocs_study_margin_note), 0, 0);
        finishedLayout.addView(rateText, ruleLp);
    }

    private void addScoreText() {
        TextView rateText = new TextView(getContext());
        rateText.setTextColor(Color.parseColor("#333333"));
        rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ocs_text_size_9));

        String scoreValue;

        if (UserPlayState.getInstance().hasQuestions()) {
            // With questions the score is the star count; without questions it is fixed at "10".
            scoreValue = UserPlayState.getInstance().getStars() + "";
        } else {
            scoreValue = "10";
        }

        String text = getResources().getString(R.string.ocs_study_score) + " " + scoreValue;
        // Same fixed-offset highlight, starting at index 4 and running through the end of the
        // score value.
        int start = 4;
        int end = text.length();
        highlightText(rateText, text, start, end);

        LinearLayout.LayoutParams ruleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ruleLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.ocs_study_margin_note), 0, 0);
        finishedLayout.addView(rateText, ruleLp);
    }

    private void highlightText(TextView rateText, String text, int start, int end) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // The span colors characters from start up to end exclusive; passing text.length() keeps
        // the last character included.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#49B849")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        rateText.setText(spannable);
    }

    /**
     * 构建未完成态画面
     */
    private void buildUnfinishedView() {
        unfinishedLayout = new LinearLayout(getContext());
        unfinishedLayout.setOrientation(LinearLayout.VERTICAL);
        unfinishedLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 添加插画
        ImageView ivFinish = new ImageView(getContext());
        ivFinish.setImageResource(R.drawable.ocs_summary_unfinished);
        ivFinish.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        unfinishedLayout.addView(ivFinish, imgLP);

        //添加文字
        addUncompleteTimeText();

        // 重新学习按钮
        addRestartButton();

        LayoutParams finishParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        finishParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(unfinishedLayout, finishParams);

        currentView = unfinishedLayout;
    }

    private void addUncompleteTimeText() {
        TextView unCompleteText = new TextView(getContext());
        unCompleteText.setTextColor(Color.parseColor("#333333"));
        unCompleteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ocs_text_size_9));
        unCompleteText.setText(R.string.ocs_study_uncomplete_time);

        LinearLayout.LayoutParams ruleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ruleLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.ocs_study_margin_note), 0, 0);
        unfinishedLayout.addView(unCompleteText, ruleLp);
    }

    private void addRestartButton() {
        TextView restartButton;
        restartButton = new TextView(getContext());
        restartButton.setTextColor(Color.parseColor("#333333"));
        restartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ocs_text_size_7));
        restartButton.setText(R.string.ocs_restart_study);
        restartButton.setBackgroundResource(R.drawable.ocs_bg_restart);
        restartButton.setOnClickListener(new OnClickListener() {
            // Clears answers, resets and reloads the play state, and zeroes both study timers, in
            // that order, before dispatching action 1010.
            @Override
            public void onClick(View v) {
                // 清除作答信息
                UserPlayState.getInstance().clearUserAnswer();
                // 清除自身状态
                UserPlayState.getInstance().reset();
                // 重新加载playStats
                UserPlayState.getInstance().loadUserPlayData();

                // 重置学习时长
                OcsPlayerModel.getInstance().setSessionStudyTime(0);
                OcsPlayerModel.getInstance().setUserStudyTime(0);

                // 重新开始课件
                pageCallback.dispatch(1010, null, null);
            }
        });

        LinearLayout.LayoutParams ruleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Uses its own top-margin dimension, separate from the one for the notice text above it.
        ruleLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.ocs_reStudy_margin_note), 0, 0);
        unfinishedLayout.addView(restartButton, ruleLp);
    }

    public void setViewScale() {
        if (currentView != null) {
            // Both axes animate from 0 to the ScreenMetrics scale over 1 ms, so the layout reaches
            // full scale almost at once; each call starts again from 0.
            float scale = ScreenMetrics.getInstance().getScale();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                    currentView, "scaleX", 0, scale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                    currentView, "scaleY", 0, scale);
            AnimatorSet aniSet = new AnimatorSet();
            aniSet.playTogether(scaleX, scaleY);
            aniSet.setDuration(1);
            aniSet.start();
        }
    }

    public void onLayoutUpdate() {
        // Reapplies the scale to the current layout without rebuilding it.
        setViewScale();
    }
}
