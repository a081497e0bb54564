/*
 * Builds the lesson result page as a vertically centred, full-size linear layout. Each render
 * replaces its content with one of three inflated layouts, chosen from the exam-lesson flag, the
 * lesson completion state and whether the user state has questions. Completion and the
 * rating-submitted flag are read from the player model and shared preferences at construction and
 * again on every render. Buttons on the page send numeric action codes through the
 * ActionDispatcher: the restudy button resets the user play state, and the rating submit button
 * stores the submitted flag and dispatches the three ratings. reload and refresh both render; they
 * differ only in whether code 1004 may be dispatched.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.ui.RatingBarView;
import com.quavivik.ocs.player.ui.RoundProgressScoreBar;

import app.proto.ActionDispatcher;
import app.proto.DialogUtils;
import app.proto.NetworkUtils;
import app.proto.OcsPlayerModel;
import app.proto.PreferenceUtils;
import app.proto.Refreshable;
import app.proto.UserPlayState;
import app.proto.ViewInflater;

/**
 * 结果页面
 */
@SuppressLint("ViewConstructor")
public class EleSummaryPageView extends LinearLayout implements
        Refreshable
{
    private ActionDispatcher callback;
    private Context context;

    /**
     * Fixed at construction from isExamLesson and never re-read, so the page keeps this branch for
     * its lifetime.
     */
    private boolean withoutQuestion;
    private boolean completed;
    private boolean submitted;
    /**
     * Set by refresh and cleared by the next render, so that render skips dispatching 1004 exactly
     * once.
     */
    private boolean refreshPending;

    public EleSummaryPageView(Context context,
                              ActionDispatcher callback)
    {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        this.callback = callback;
        this.context = context;
        this.withoutQuestion = OcsPlayerModel.getInstance().isExamLesson();

        // Shared-preference flag written by the rating submit button; false when absent.
        submitted = PreferenceUtils.getBooleanPreference(OcsPlayerModel
                .getInstance().getScoreOverKey(), false);

        completed = OcsPlayerModel.getInstance().isLessonCompleted();
        // The study-completed preference is only set to true here and is never cleared in this
        // class.
        if (completed)
        {
            PreferenceUtils.putBooleanPreference(OcsPlayerModel
                    .getInstance().getStudyCompletedKey(), true);
        }
    }

    /**
     * 刷新页面
     */
    public void reload()
    {
        render();
    }

    private void render()
    {
        // Old content is removed first, so the page holds a single inflated layout at a time.
        removeAllViews();

        completed = OcsPlayerModel.getInstance().isLessonCompleted();
        submitted = PreferenceUtils.getBooleanPreference(OcsPlayerModel
                .getInstance().getScoreOverKey(), false);

        // With a completed lesson, reload dispatches 1004. A refresh on the same lesson has set
        // refreshPending first, so nothing is dispatched, and the flag is cleared for the next
        // call.
        if (!refreshPending && (completed || withoutQuestion))
        {
            callback.dispatch(1004, null, null);
        }
        refreshPending = false;

        // Branch order: exam lessons get the without-question layout even when completed, an
        // incomplete lesson gets the uncomplete layout, and a completed lesson gets the score page
        // only if the user state has questions.
        if (withoutQuestion)
        {
            addLayout(R.layout.ocs_player_v5_ele_summary_without_question);
        }
        else if (!completed)
        {
            //播放没有完成
            addLayout(R.layout.ocs_player_v5_ele_summary_uncomplete);
        }
        else
        {
            if (UserPlayState.getInstance().hasQuestions())
            {
                addLayout(R.layout.ocs_player_v5_ele_summary_page);
            }
            else
            {
                addLayout(R.layout.ocs_player_v5_ele_summary_without_question);
            }
        }
    }

    private void addLayout(int layoutId)
    {
        View view = ViewInflater.inflate(getContext(), layoutId);
        bindLayout(layoutId, view);
        addView(view);
    }

    private void bindLayout(int layoutId, View view)
    {
        // Binding is chosen by layout id, so both render branches that pick the without-question
        // layout share bindWithoutQuestion.
        if (layoutId == R.layout.ocs_player_v5_ele_summary_page)
        {
            bindScorePage(view);
        }
        else if (layoutId == R.layout.ocs_player_v5_ele_summary_uncomplete)
        {
            bindRestudyButton(view);
        }
        else if (layoutId == R.layout.ocs_player_v5_ele_summary_without_question)
        {
            bindWithoutQuestion(view);
        }

        // Runs for every layout, so each of the three is expected to contain
        // ll_summaryPage_container, which is made to fill the page and centred.
        LinearLayout container = (LinearLayout) view
                .findViewById(R.id.ll_summaryPage_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
    }

    private void bindScorePage(View view)
    {
        TextView tvSummaryRate = (TextView) view.findViewById(R.id.tv_summarypage_rate);
        TextView tvSummaryScore = (TextView) view.findViewById(R.id.tv_summarypage_score);
        RoundProgressScoreBar scoreBar = (RoundProgressScoreBar) view.findViewById(R.id.round_progress_score);

        // The bar's maximum is the question count and its progress is the correct count: 8 correct
        // of 10 gives progress 8 of max 10. The percentage text comes separately from
        // getScorePercent.
        scoreBar.setMax(UserPlayState.getInstance().getQuestionCount());
        // The rating section is hidden when offline or already submitted; otherwise its bars are
        // bound.
        if (!NetworkUtils.isNetworkConnected(context) || submitted)
        {
            view.findViewById(R.id.ll_summaryPage_rating).setVisibility(
                    View.GONE);
        }
        else
        {
            bindRatingBars(view);
        }

        int scorePercent = UserPlayState.getInstance().getScorePercent();
        scoreBar.setProgress(UserPlayState.getInstance().getCorrectQuestionCount());

        tvSummaryRate.setText(scorePercent + "%");
        tvSummaryScore.setText(UserPlayState.getInstance().getStars() + "");
    }

    /**
     * 绑定无 Question Layout 视图
     */
    private void bindWithoutQuestion(View view)
    {
        TextView tvSummaryScore = (TextView) view.findViewById(R.id.tv_summarypage_score);

        // Shows a fixed value of 10 in the score text.
        tvSummaryScore.setText(String.valueOf(10));
        // withoutQuestion is true for exam lessons, so those always hide the
        // ll_summaryPage_cccatdone block. Only non-exam pages that are online and unsubmitted hide
        // the iv_summarypage_cccat_done image and bind the ratings instead.
        if (!NetworkUtils.isNetworkConnected(context)
                || withoutQuestion
                || submitted)
        {
            view.findViewById(R.id.ll_summaryPage_cccatdone)
                    .setVisibility(View.GONE);
        }
        else
        {
            view.findViewById(R.id.iv_summarypage_cccat_done)
                    .setVisibility(View.GONE);
            bindRatingBars(view);
        }
    }

    private void bindRestudyButton(View view)
    {
        Button btnRestudy = (Button) view.findViewById(R.id.btnReStudy);
        btnRestudy.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Play state is reset and user data reloaded, then both study times are zeroed,
                // and only after that is 1010 dispatched.
                UserPlayState.getInstance().reset();
                UserPlayState.getInstance().loadUserPlayData();
                OcsPlayerModel.getInstance().setSessionStudyTime(0);
                OcsPlayerModel.getInstance().setUserStudyTime(0);
                callback.dispatch(1010, null, null);
            }
        });
    }

    private void bindRatingBars(View view)
    {
        final RatingBarView teacherBar = (RatingBarView) view.findViewById(R.id.rb_teacher_player);
        final RatingBarView contentBar = (RatingBarView) view.findViewById(R.id.rb_content_player);
        final RatingBarView designBar = (RatingBarView) view.findViewById(R.id.rb_design_player);

        teacherBar.setClickable(true);
        contentBar.setClickable(true);
        designBar.setClickable(true);

        final Button submitButton = (Button) view.findViewById(R.id.btn_submit_player);
        submitButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The submitted flag is persisted before dispatching, so later renders read it and
                // hide the rating section.
                PreferenceUtils.putBooleanPreference(OcsPlayerModel
                        .getInstance().getScoreOverKey(), true);
                int teacherScore = teacherBar.getRating();
                int contentScore = contentBar.getRating();
                int designScore = designBar.getRating();
                callback.dispatch(1007, new int[]{teacherScore, contentScore, designScore}, null);

                // The button is disabled and the bars made unclickable, so this page cannot send a
                // second rating.
                view.setEnabled(false);
                teacherBar.setClickable(false);
                contentBar.setClickable(false);
                designBar.setClickable(false);
                submitButton.setText("已提交");
                DialogUtils.showShortToast(getContext(), "提交成功");
            }
        });
    }

    /**
     * 重新刷新页面
     */
    @Override
    public void refresh()
    {
        // Marks this render as a refresh so it does not dispatch 1004.
        refreshPending = true;
        render();
    }
}
