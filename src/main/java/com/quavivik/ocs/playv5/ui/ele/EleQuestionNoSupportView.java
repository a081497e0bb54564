/*
 * Shows a placeholder page for a question it cannot render, with a tip text and a pass button.
 * Pressing the button records the question as correctly answered with full score, storing the
 * reference answer as the user's, then dispatches action 1006 with argument 0. refresh only
 * reapplies the tip text size.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;

import app.proto.ActionDispatcher;
import app.proto.Refreshable;
import app.proto.UserPlayState;

@SuppressLint("ViewConstructor")
public class EleQuestionNoSupportView extends LinearLayout implements Refreshable{
	private TextView tipsView;
	private Button passButton;

	private String questionId;
	private String answer;
	private ActionDispatcher eventListener;

	public EleQuestionNoSupportView(Context context, QuestionElementInfo questionElementInfo
			, ActionDispatcher eventListener) {
		super(context);
		this.eventListener = eventListener;
		setupView(questionElementInfo);
	}

	private void submitAnswer() {
		// A missing id or an already stored answer skips every update, so repeated taps never add
		// the score twice.
		if (!TextUtils.isEmpty(questionId) && UserPlayState.getInstance().getUserAnswer(questionId) == null) {
			UserPlayState.getInstance().addScore(100);
			UserPlayState.getInstance().incrementCorrectQuestionCount();
			UserPlayState.getInstance().removeFirstQuestion();
			UserPlayState.getInstance().putUserAnswer(questionId, answer);
		}
	}

	private void setupView(QuestionElementInfo questionElementInfo) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ocs_player_v5_ele_question_no_support_layout, this);

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);

		tipsView = (TextView) view.findViewById(R.id.txtTips);
		passButton = (Button) view.findViewById(R.id.btn_pass_page);

		passButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAnswer();
				// The action is dispatched even when submitAnswer recorded nothing.
				eventListener.dispatch(1006, new int[] { 0 },
						null);
			}
		});

		// With null info questionId stays null, so submitAnswer records nothing.
		if (questionElementInfo != null) {
			questionId = questionElementInfo.getQuestionId();
			answer = questionElementInfo.getAnswer();
		}

		refreshTextSize();
	}

	private void refreshTextSize() {
		// The size comes straight from the dimension resource, without scaling.
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ocs_exe_text_no_support));
	}

	@Override
	public void refresh() {
		refreshTextSize();
	}

}
