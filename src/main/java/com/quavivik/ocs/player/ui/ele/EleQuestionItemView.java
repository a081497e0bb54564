/*
 * Base view that declares the contracts for answer rows: AnswerItem to fill in and lock a row, and
 * AnswerListener to report a selection.
 */
package com.quavivik.ocs.player.ui.ele;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 题目的条目视图控件
 */
public class EleQuestionItemView extends RelativeLayout{

	/**
	 * 题目条目控件接口
	 */
	public  interface AnswerItem{
		void setAnswer(String answer);
		void checkAnswer();
	}
	public  interface AnswerListener{
		void onAnswerSelected(Object sender,boolean rightClick);
	}
	
	public EleQuestionItemView(Context context) {
		super(context);
		
	}

}
