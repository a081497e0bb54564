/*
 * Shows the result screen for the current quiz question, reading the question, the current answer
 * and the per-option answer counts from the QuizStateManager singleton. When the activity is
 * created it fills in the question text, builds one of two grids through updateLayout, then calls
 * onDismiss to show the total answer count. A rotation rebuilds the grid so its column counts
 * match the new orientation. onDismiss refreshes the counts in whichever adapter updateLayout
 * built. Taps on the layout or on grid items broadcast "show_bar", and the close button broadcasts
 * "action_close_quiz".
 */
package com.quavivik.ralnotor.lib.quiz.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.view.GrapeGridview;

import java.lang.reflect.Field;

import app.proto.CirclePercentageAdapter;
import app.proto.ClasswareAnswer;
import app.proto.DismissListener;
import app.proto.PercentageResultAdapter;
import app.proto.QuizQuestion;
import app.proto.QuizStateManager;

public class ClasswareQuesResultFragment extends Fragment implements DismissListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView questionText, answerCountText ,closeButton;// 题目,应用答案数目
	private LinearLayout resultLayout; // 视图布局父视图
	private GridView gridView; // 选项列表
	private GrapeGridview charGrid; // 选项(圆形柱形图）
	private PercentageResultAdapter listAdapter; // 选项列表适配器
	private CirclePercentageAdapter charAdapter; // 圆形柱形图适配器
	/**
	 * Set from the option array length in updateLayout and used as the chart's column count in
	 * landscape, so every bar fits in one row.
	 */
	private int optionCount = 0;// 选项数目
	/**
	 * Broadcast action strings without a package prefix; a receiver reacts only if it registers
	 * exactly these strings.
	 */
	private final String showBarAction = "show_bar";// 显示消息
	private final String closeAction = "action_close_quiz";// 关闭答题器
	private boolean landscape = false;// 是否是横屏

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the XML root's layout_* attributes are not resolved
        // against a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_classware_quesresult, null);
        questionText = (TextView) view.findViewById(R.id.textview_classware_result_question);
        answerCountText = (TextView) view.findViewById(R.id.textview_classware_result_numanswer);
        resultLayout = (LinearLayout) view.findViewById(R.id.linearlayout_classware_result_layout);
        resultLayout.setOnClickListener(ClasswareQuesResultFragment.this);
        gridView = (GridView) view.findViewById(R.id.gridview_classware_result_selections);
        charGrid = (GrapeGridview) view.findViewById(R.id.gridview_classware_result_selections_char);
        closeButton = (TextView) view.findViewById(R.id.tv_close_quiz);
        closeButton.setOnClickListener(ClasswareQuesResultFragment.this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips all state reads if the fragment was detached before this callback.
        if (!isAdded()) {
            return;
        }
        QuizQuestion question = QuizStateManager.getInstance().getQuestion();
        if (question != null) {
            String questionString = question.getText();
            // An empty or missing question text leaves the layout's default text in place.
            if (!TextUtils.isEmpty(questionString)){
            	questionText.setText(questionString);
            }
        }
        // updateLayout must run first: it creates the adapter that onDismiss then refreshes,
        // otherwise only the total count would be updated.
        updateLayout();
        onDismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Rebuilds the grids so the column counts follow the new orientation.
    	updateLayout();
    }
    
    /**更新布局样式*/
    private void updateLayout() {
    	QuizQuestion question = QuizStateManager.getInstance().getQuestion();
    	ClasswareAnswer currentAnswer = QuizStateManager.getInstance().getCurrentAnswer();
    	String[] selections = question != null ? question.getOptions() : null;
    	// -1 is passed to the adapters when there is no current answer.
    	int answer = currentAnswer != null ? currentAnswer.getAnswer() : -1;
    	// With no options nothing is rebuilt, and optionCount and landscape keep their previous
    	// values.
    	if(selections == null){
    		return;
    	}
        optionCount = selections.length;
    	landscape = isLandscape();
        // Example: 4 options in landscape give a chart of 4 columns and a list of 2; in portrait
        // the chart has 2 columns and the list 1.
        if (landscape) {
        	charGrid.setNumColumns(optionCount);
    		gridView.setNumColumns(2);
		} else {
			charGrid.setNumColumns(2);
			gridView.setNumColumns(1);
		}
        if (areOptionsEmpty()) {
        	gridView.setVisibility(View.GONE);
        	charGrid.setVisibility(View.VISIBLE);
        	// A chart replaces the list only when every option text is empty; unlike the list
        	// adapter, this adapter also receives the grid.
        	charAdapter = new CirclePercentageAdapter(getActivity(), selections, answer, QuizStateManager.getInstance().getAnswerCounts(),charGrid);
        	charGrid.setAdapter(charAdapter);
        	// A transparent selector removes the pressed highlight from items.
        	charGrid.setSelector(new ColorDrawable(0));
			charGrid.setOnItemClickListener(this);
		}else {
        	gridView.setVisibility(View.VISIBLE);
        	charGrid.setVisibility(View.GONE);
        	listAdapter = new PercentageResultAdapter(getActivity(), selections, answer, QuizStateManager.getInstance().getAnswerCounts());
        	gridView.setAdapter(listAdapter);
        	gridView.setSelector(new ColorDrawable(0));
        	gridView.setOnItemClickListener(this);
		}
    }
    private boolean isLandscape() {
		return getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
	}

    @Override
    public void onDismiss() {
        // update total answer number
        int[] answers = QuizStateManager.getInstance().getAnswerCounts();
        // Sums the per-option counts, e.g. {3, 5, 0, 2} gives 10; a null array leaves 0.
        int totalCount = 0;
        if (answers != null) {
            for (Integer item : answers) {
                totalCount += item;
            }
        }
        // 更新题目回答总数
        if (answerCountText != null) {
        	// The int is concatenated into a String because setText(int) would treat it as a
        	// resource id.
        	answerCountText.setText(totalCount+ "");
		}
        // 更新选项
        if (areOptionsEmpty()) {
        	// Uses the same emptiness test as updateLayout so the adapter refreshed is the one
        	// that was built; it stays null if updateLayout returned early.
        	if (charAdapter != null) {
            	charAdapter.setCounts(QuizStateManager.getInstance().getAnswerCounts());
            	charAdapter.notifyDataSetChanged();
    		}
		}else {
	        if (listAdapter != null) {
	        	listAdapter.setCounts(QuizStateManager.getInstance().getAnswerCounts());
	        	listAdapter.notifyDataSetChanged();
	        }
		}
    }

    // respond user's click
    @Override
    public void onClick(View v) {
    	// One handler serves both views, dispatched by view id.
    	if (v.getId() == R.id.linearlayout_classware_result_layout) {
    		sendShowBarBroadcast();
		}else if(v.getId() == R.id.tv_close_quiz){
			sendCloseBroadcast();
		}
    }
    
    /**关闭答题器回调*/
    private void sendCloseBroadcast(){
    	Intent intent = new Intent(closeAction); 
    	// Requires the fragment to be attached, since getActivity() is used without a check.
    	getActivity().sendBroadcast(intent);
    }
    
 // respond to user's click on the GriView/ListView
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     	// Any item tap only shows the control bar; the position is ignored.
     	sendShowBarBroadcast();
    }
    
    /**发送显示控制条广播*/
    private void sendShowBarBroadcast(){
    	Intent intent = new Intent(showBarAction); 
    	getActivity().sendBroadcast(intent);
    }
    /**判断选项是否为空，如果为空这按照图形处理*/
    private boolean areOptionsEmpty(){
    	// Null options are treated as two empty strings, so the chart is chosen; an empty array
    	// also returns true, and {"", "B"} returns false.
    	QuizQuestion question = QuizStateManager.getInstance().getQuestion();
    	String[] selections = question != null ? question.getOptions() : null;
    	if (selections == null) {
    		selections = new String[]{"",""};
		}
    	for (String string : selections) {
			if (!TextUtils.isEmpty(string)) {
				return false;
			}
		}
    	return true;
    }
    
    @Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private mChildFragmentManager so a reattached fragment
			// does not reuse the child manager of the old activity; any reflection failure is
			// rethrown unchecked out of onDetach.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
