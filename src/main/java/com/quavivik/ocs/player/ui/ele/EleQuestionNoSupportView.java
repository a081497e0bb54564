/*
 * Stands in for a question type the player cannot show. A pass button awards the full score once,
 * records the reference answer as the user's answer and tells the host to move on with event 1006
 * and the argument {0}.
 */
package com.quavivik.ocs.player.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.ui.page.BasePageView;

import app.proto.QuestionHost;
import app.proto.UserPlayState;

@SuppressLint("ViewConstructor")
public class EleQuestionNoSupportView extends RelativeLayout{

    private QuestionHost.PlayerCallback listener;
    private String questionId;
    private Button passButton;
    private String answer;

    public EleQuestionNoSupportView(Context context, QuestionElementInfo info, QuestionHost.PlayerCallback u) {
        super(context);
        listener = u;
        init(info);
    }

    /**
     * Scores only when the question has an id and no stored answer, so repeated taps or a revisit
     * add the 100 points and the correct count only once.
     */
    private void saveAnswer(){
        if(!TextUtils.isEmpty(questionId)){
            String userAnswer = UserPlayState.getInstance().getUserAnswer(questionId);
            if(userAnswer==null){
                UserPlayState.getInstance().addScore(100);// 计算得分
                UserPlayState.getInstance().incrementCorrectQuestionCount();
                UserPlayState.getInstance().removeFirstQuestion();
                UserPlayState.getInstance().putUserAnswer(questionId, answer);
            }
        }
    }

    private void init(QuestionElementInfo info) {
        setLayoutParams(createLayoutParams());
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as root, so the layout is attached directly.
        View noSupportView = inflater.inflate(R.layout.ocs_player_ele_question_no_support_layout, this);
        passButton = (Button) noSupportView.findViewById(R.id.btn_pass_page);
        passButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveAnswer();
                listener.onEvent(1006, new int[]{0}, null);
            }
        });

        // A null info leaves questionId empty, so the pass button then only sends the event,
        // without scoring.
        if(info!=null){
            questionId = info.getQuestionId();
            answer = info.getAnswer();
        }
    }

    private LayoutParams createLayoutParams() {
        return BasePageView.createLayoutParams(0, 0, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }
}
