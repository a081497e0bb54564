/*
 * Builds the lesson's end page from UserPlayState and OcsPlayerModel. rebuild clears the view,
 * re-reads the completion and rating flags, marks study completion in preferences, notifies the
 * host with event 1004 when the lesson is done or is an exam lesson, and inflates one of three
 * layouts. An exam lesson, or a completed lesson without questions, shows a fixed score of 10. An
 * unfinished lesson offers a restart, and a completed lesson with questions shows accuracy,
 * progress and stars. refresh reruns the same build so the page can follow state changes.
 */
package com.quavivik.ocs.player.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.ui.RatingBarView;
import com.quavivik.ocs.player.ui.RoundProgressScoreBar;
import com.quavivik.ocs.player.ui.page.BasePageView;

import app.proto.AnalyticsTracker;
import app.proto.OcsPlayerModel;
import app.proto.PreferenceUtils;
import app.proto.QuestionHost;
import app.proto.ScreenAdapter;
import app.proto.UserPlayState;
import app.proto.ViewInflater;

/**
 * 显示总页面
 */
@SuppressLint("ViewConstructor")
public class EleSummaryPageView extends RelativeLayout {
    private QuestionHost.PlayerCallback listener;
    private boolean completed;
    private boolean ratingSubmitted;
    /**
     * Read once in the constructor; refresh does not re-check it.
     */
    private boolean withoutQuestion;
    private Context context;

    public EleSummaryPageView(Context context, QuestionHost.PlayerCallback u)
    {
        super(context);
        listener = u;
        this.context = context;

        withoutQuestion = OcsPlayerModel.getInstance().isExamLesson();
        ratingSubmitted = PreferenceUtils.getBooleanPreference(OcsPlayerModel.getInstance().getScoreOverKey(), false);
        completed = OcsPlayerModel.getInstance().isLessonCompleted();

        if(completed){
            PreferenceUtils.putBooleanPreference(OcsPlayerModel.getInstance().getStudyCompletedKey(), true);
        }

        rebuild();
    }

    public void refresh(){
        rebuild();
    }

    private void rebuild(){
        // Clears the previous layout so repeated refresh calls do not stack pages.
        removeAllViews();
        completed = OcsPlayerModel.getInstance().isLessonCompleted();
        ratingSubmitted = PreferenceUtils.getBooleanPreference(OcsPlayerModel.getInstance().getScoreOverKey(), false);
        if(completed){
            PreferenceUtils.putBooleanPreference(OcsPlayerModel.getInstance().getStudyCompletedKey(), true);
        }
        // Event 1004 is sent on every build that meets this condition, including each refresh.
        if(completed || withoutQuestion){
            listener.onEvent(1004,null,null);
        }
        // Exam lessons take precedence over the completion state.
        if(withoutQuestion){
            addLayout(R.layout.ocs_player_ele_summary_without_question);
        }else if(!completed){
            addLayout(R.layout.ocs_player_ele_summary_uncomplete);
        }else{
            // A completed lesson with no questions falls back to the fixed-score layout.
            if (UserPlayState.getInstance().hasQuestions()){
                addLayout(R.layout.ocs_player_ele_summary_page);
            }else{
                addLayout(R.layout.ocs_player_ele_summary_without_question);
            }
        }
    }

    private void addLayout(int layoutId){
        View layout = ViewInflater.inflate(getContext(), layoutId);
        bindLayout(layoutId, layout);
        addView(layout);
    }

    private void bindLayout(int id,View layoutView){
        //显示正确率与得分情况
        if(id==R.layout.ocs_player_ele_summary_page){
            bindScore(layoutView);
        }else if(id == R.layout.ocs_player_ele_summary_uncomplete){
            bindReStudy(layoutView);
        }else if(id == R.layout.ocs_player_ele_summary_without_question){
            bindWithoutQuestion(layoutView);
        }
        // Every layout built here must contain ll_summaryPage_container, which is stretched to
        // fill the page and centered.
        LinearLayout mll = (LinearLayout) layoutView.findViewById(R.id.ll_summaryPage_container);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.gravity = Gravity.CENTER;
        mll.setLayoutParams(llp);
    }

    private void bindScore(View layoutView){
        TextView tvRate = (TextView) layoutView.findViewById(R.id.tv_summarypage_rate);
        TextView tvScore = (TextView) layoutView.findViewById(R.id.tv_summarypage_score);
        RoundProgressScoreBar mRoundProgress = (RoundProgressScoreBar) layoutView.findViewById(R.id.round_progress_score);
        // The ring shows correct questions out of all questions, e.g. 3 of 4 fills three quarters;
        // the percent from getScorePercent and the star count are shown beside it.
        mRoundProgress.setMax(UserPlayState.getInstance().getQuestionCount());
        int precent=UserPlayState.getInstance().getScorePercent();
        mRoundProgress.setProgress(UserPlayState.getInstance().getCorrectQuestionCount());
        tvRate.setText(precent + "%");
        tvScore.setText("" + UserPlayState.getInstance().getStars());
    }

    private void bindWithoutQuestion(View layoutView){
        TextView tvScore = (TextView) layoutView.findViewById(R.id.tv_summarypage_score);
        // Without questions, the score shown is always 10.
        tvScore.setText("" + 10);
    }

    private void bindReStudy(View layoutView){
        Button btnReStudy = (Button) layoutView.findViewById(R.id.btnReStudy);
        btnReStudy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空答题状态信息，重新来
                UserPlayState.getInstance().reset();
                // After reset, the play data is reloaded and both study timers are set to 0 before
                // event 1010 asks the host to start over.
                UserPlayState.getInstance().loadUserPlayData();
                OcsPlayerModel.getInstance().setSessionStudyTime(0);
                OcsPlayerModel.getInstance().setUserStudyTime(0);
                listener.onEvent(1010,null,null);
            }
        });
    }

    private void reportUsage(){
        try {
            // Any failure, including a missing current item, is only logged.
            AnalyticsTracker.reportShowEvaluation(context, "" + OcsPlayerModel.getInstance().getCurrentItem().mClassID, "" + OcsPlayerModel.getInstance().getCurrentItem().mLessonID, OcsPlayerModel.getInstance().getCurrentItem().mUserID);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void bindRating(View layoutView){
        reportUsage();
        //统计页面
        final RatingBarView ratingBarViewTeacher = (RatingBarView) layoutView.findViewById(R.id.rb_teacher_player);
        final RatingBarView ratingBarViewContent = (RatingBarView) layoutView.findViewById(R.id.rb_content_player);
        final RatingBarView ratingBarViewDesign = (RatingBarView) layoutView.findViewById(R.id.rb_design_player);
        ratingBarViewTeacher.setClickable(true);
        ratingBarViewContent.setClickable(true);
        ratingBarViewDesign.setClickable(true);
        final Button submitButton = (Button) layoutView.findViewById(R.id.btn_submit_player);
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The submitted flag is stored before the ratings are sent.
                PreferenceUtils.putBooleanPreference(OcsPlayerModel.getInstance().getScoreOverKey(), true);
                int e1 = ratingBarViewTeacher.getRating();
                int e2 = ratingBarViewContent.getRating();
                int e3 = ratingBarViewDesign.getRating();
                // Ratings go to the host in teacher, content, design order.
                listener.onEvent(1007, new int[]{e1, e2, e3}, null);

                // The controls are locked after one submit.
                v.setEnabled(false);
                ratingBarViewTeacher.setClickable(false);
                ratingBarViewContent.setClickable(false);
                ratingBarViewDesign.setClickable(false);
                submitButton.setText("已提交");
                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLayoutMargins(int left, int top, int right, int bottom)
    {
        // Margins are scaled to the screen by ScreenAdapter before the page layout params are
        // built.
        this.setLayoutParams(BasePageView.createLayoutParams(
                ScreenAdapter.getInstance(this.getContext()).scaleX(left), ScreenAdapter
                        .getInstance(this.getContext()).scaleY(top), ScreenAdapter.getInstance(
                this.getContext()).scaleX(right), ScreenAdapter.getInstance(
                this.getContext()).scaleY(bottom)));
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMgr ==null) {
            return false;
        }
        NetworkInfo[] info = connMgr.getAllNetworkInfo();
        // True as soon as any reported network is in the CONNECTED state; a missing manager or no
        // networks gives false.
        if (info != null && info.length>0) {
            for(NetworkInfo networkInfo : info){
                if(networkInfo.getState()==NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }

}
