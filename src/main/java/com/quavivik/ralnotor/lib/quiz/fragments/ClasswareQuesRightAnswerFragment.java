/*
 * Shows the correct-answer screen for the current question, reading the question, answer, progress
 * and answer counts from QuizStateManager. On activity creation it sets the question text and,
 * unless the "reentry" argument is true, shows a late/right/wrong badge and plays the matching
 * sound. It then fills in the total count and builds the option grid. The sound clip is loaded on
 * demand, and its load-complete callback starts a bouncing drop animation of the badge and plays
 * the clip. Taps broadcast show-bar or close actions, and the SoundPool is released in
 * onDestroyView.
 */
package com.quavivik.ralnotor.lib.quiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.view.GrapeGridview;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.proto.DismissListener;
import app.proto.QuizQuestion;
import app.proto.QuizStateManager;
import app.proto.ResultGridAdapter;
import app.proto.ResultListAdapter;

public class ClasswareQuesRightAnswerFragment extends Fragment implements DismissListener, View.OnClickListener,AdapterView.OnItemClickListener {
	// 题目，应用答案数目，关闭
    private TextView questionText, answerCountText ,closeButton;
    private RelativeLayout rootLayout;// 布局父视图
    private ImageView stateImage;// 答题状态信息（正确，错误，超时）
    private GridView choiceGrid;// 选项列表
    private GrapeGridview charGrid;// 选项柱形图
    private ResultListAdapter listAdapter;
    private ResultGridAdapter charAdapter;
    private SoundPool soundPool;	//音频播放
    private HashMap<Integer, Integer> soundIds;	//音频播放资源
    /**
     * Animation state is mutated by animateBounce and never reset, so a second bounce sequence
     * would start from the leftover distance and duration.
     */
    private int slideDistance = -600;//图标动画下落距离
    private int slideDuration = 400; //图标动画开放时长
    private boolean slideDown = true;//向下移动
    /**
     * resultState is 0 for late, 1 for right and 2 for wrong; adding 1 gives the STATE_ constants
     * used by playSound.
     */
    private int resultState = -1;// 状态
    private static final int STATE_TIMEOUT = 1;
    private static final int STATE_RIGHT = 2;
    private static final int STATE_WRONG = 3;
    private int optionCount = 0;// 选项数
    /**
     * Read from the "reentry" argument; when true, the badge and sound are skipped.
     */
    private boolean reentry;// 是否重新进入界面
    private final String showBarAction = "show_bar";// 显示控制条广播
    private final String closeAction = "action_close_quiz";// 关闭答题器
    private boolean landscape = false;// 是否是横屏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classware_rightanswer, null);
        // A new pool is created each time the view is created and released in onDestroyView.
        initSoundPool();
        questionText = (TextView)view.findViewById(R.id.textview_classware_right_question);
        answerCountText = (TextView)view.findViewById(R.id.textview_classware_right_numanswer);
        stateImage = (ImageView)view.findViewById(R.id.imageview_answer_state);
        choiceGrid = (GridView)view.findViewById(R.id.gridview_classware_right_selections);
        charGrid = (GrapeGridview) view.findViewById(R.id.gridview_classware_right_char);
        rootLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_classware_rightanswer_layout);
        rootLayout.setOnClickListener(ClasswareQuesRightAnswerFragment.this);
        
        closeButton = (TextView) view.findViewById(R.id.tv_close_quiz);
        closeButton.setOnClickListener(this);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isAdded()) {
            return;
        }
        QuizQuestion question = QuizStateManager.getInstance().getQuestion();
        // Defaults to "" so the emptiness check below also covers a null question.
        String questionString ="" ;
        if (question != null){
        	questionString = question.getText();
        }
        if (!TextUtils.isEmpty(questionString)){
        	questionText.setText(questionString);
        }
        
        // 正确答案
        int answer = QuizStateManager.getInstance().getCurrentAnswer() != null ? QuizStateManager.getInstance().getCurrentAnswer().getAnswer() : -1;
        // answer is -1 without a current answer (treated as time ran out), and selectedIndex is -1
        // without progress.
        int selectedIndex = QuizStateManager.getInstance().getProgress() != null ? QuizStateManager.getInstance().getProgress().getRightOption() : -1;
        if (getArguments() != null) {
        	reentry = getArguments().getBoolean("reentry", false);
		}
        // The badge and sound appear only on first entry.
        if (!reentry) {
        	showAnswerState(answer, selectedIndex);
		}
        // onDismiss here sets only the total count; updateGrid passes the counts to the new
        // adapter itself.
        onDismiss();
        updateGrid(answer, selectedIndex);
    }
    
    /**判断是否是横屏*/
    private boolean isLandscape() {
		return getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Both values are re-read from the manager, so the rebuilt grid reflects the current
    	// state.
    	updateGrid(QuizStateManager.getInstance().getCurrentAnswer() != null ? QuizStateManager.getInstance().getCurrentAnswer().getAnswer() : -1,
				  QuizStateManager.getInstance().getProgress() != null ? QuizStateManager.getInstance().getProgress().getRightOption() : -1);
    }
    
    /**更新选项，根据横竖屏重新布局*/
    private void updateGrid(int answer, int selectedIndex) {
    	// A detached fragment has no resources to read orientation from.
    	if (!isAdded()) {
            return;
        }
    	QuizQuestion question = QuizStateManager.getInstance().getQuestion();
        String[] selections = question != null ? question.getOptions() : null;
        if(selections == null){
    		return;
    	}
        optionCount = selections.length;
    	landscape = isLandscape();
        // Example: 4 options in landscape give 4 chart columns and 2 list columns; portrait gives
        // 2 and 1.
        if (landscape) {
        	charGrid.setNumColumns(optionCount);
    		choiceGrid.setNumColumns(2);
		} else {
			charGrid.setNumColumns(2);
			choiceGrid.setNumColumns(1);
		}
        
        if (areOptionsEmpty()) {
        	// 选项为空，按照图形处理
        	choiceGrid.setVisibility(View.GONE);
        	charGrid.setVisibility(View.VISIBLE);
        	charGrid.setSelector(new ColorDrawable(0));
        	charGrid.setOnItemClickListener(this);
        	// The argument order differs between the two adapters: the grid adapter takes counts
        	// before selectedIndex, the list adapter after.
        	charAdapter = new ResultGridAdapter(getActivity(), selections, answer, QuizStateManager.getInstance().getAnswerCounts(), selectedIndex,charGrid);
            charGrid.setAdapter(charAdapter);
		}else{
			choiceGrid.setVisibility(View.VISIBLE);
        	charGrid.setVisibility(View.GONE);
        	choiceGrid.setSelector(new ColorDrawable(0));
        	choiceGrid.setOnItemClickListener(this);
            listAdapter = new ResultListAdapter(getActivity(), selections, answer, selectedIndex, QuizStateManager.getInstance().getAnswerCounts());
            choiceGrid.setAdapter(listAdapter);
		}
    }
    
    /**初始化SoundPool音频播放器*/
    private void initSoundPool(){
    	// Up to 5 simultaneous streams on the music stream; the quality argument is 0.
    	soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC ,0);
    	soundIds =  new HashMap<Integer, Integer>();
    }

    /**
     *显示答案状态
     * 
     **/
    private void showAnswerState(int answer, int selectedIndex) {
    	// A missing answer shows the late badge, whatever was selected.
    	if (answer == -1) {	//时间已结束
    		stateImage.setBackgroundResource(R.drawable.result_late);
    		resultState = 0;
		} else {
	        // The two checks are mutually exclusive; e.g. answer 2 with selection 2 gives right
	        // (1), and selection 1 gives wrong (2).
	        if (answer == selectedIndex) { //正确
	            stateImage.setBackgroundResource(R.drawable.result_right);
	            resultState = 1;
	        } 
	        if (answer != selectedIndex) { //错误
	            stateImage.setBackgroundResource(R.drawable.result_wrong);
	            resultState = 2;
	        }
		}
      //界面延迟播放
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Runs 50 ms later on the thread that created the Handler, using resultState as it
				// is at that moment.
				playSound(resultState + 1 , 0);
			}
		}, 50);
    }

    /**音频播放*/
    private void playSound(final int state, final int loop){
		// Returns early once detached or after onDestroyView has released the pool.
		if (getActivity() == null || soundPool == null) {
			return;
		}
    	// Each call loads the clip again and stores its sample id under the state; any other state
    	// loads nothing.
    	switch (state) {
    	case STATE_TIMEOUT:
    		soundIds.put(state, soundPool.load(getActivity(), R.raw.out, 1));
			break;
    	case STATE_RIGHT:
    		soundIds.put(state, soundPool.load(getActivity(), R.raw.rightanswer, 1));
			break;
    	case STATE_WRONG:
    		soundIds.put(state, soundPool.load(getActivity(), R.raw.wronganswer, 1));
			break;
		}
    	AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
		// Plays at the stream's current level relative to its maximum, e.g. 6 / 15 gives 0.4 on
		// both channels; the stream is unmuted first.
		final float volume = streamVolumeCurrent / streamVolumeMax;
        // The listener replaces any earlier one and fires once loading finishes, so the badge and
        // the sound start together.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				stateImage.setVisibility(View.VISIBLE);
	        	animateBounce(stateImage);
				// Uses the field rather than the callback parameter; both refer to the same pool.
				// The sound plays at priority 2 and rate 1.
				ClasswareQuesRightAnswerFragment.this.soundPool.play(soundIds.get(state), volume, volume, 2, loop, 1f);
			}
		});
	}
    
    /**显示图形动画效果*/
    private void animateBounce(final View view) {
		// Alternates down and up moves. After each down move the distance halves and the duration
		// drops to two-thirds: down -600 over 400 ms, then up/down at -300 over 266, -150 over
		// 177, -75 over 118, and -37 over 78. The last down leaves -18, so the sequence stops
		// there.
		TranslateAnimation animation = null;
		if (slideDown) {
			animation = new TranslateAnimation(0, 0, slideDistance, 0);
			animation.setDuration(slideDuration);
			slideDuration = slideDuration * 2 / 3;
			slideDistance = slideDistance * 1 / 2;
			slideDown = false;
		} else {
			animation = new TranslateAnimation(0, 0, 0, slideDistance);
			animation.setDuration(slideDuration);
			slideDown = true;
		}
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Stops once the next distance is under 20 px, with the badge at its resting
				// position, and hides it after 2 seconds; otherwise it chains the next move.
				if (Math.abs(slideDistance) < 20) {	//不再滚动显示在列表位置
					new Handler().postDelayed(new Runnable(){

						@Override
						public void run() {
							view.setVisibility(View.GONE);			
						}
					
					}, 2000);
				} else
					animateBounce(view);
			}
		});
		view.startAnimation(animation);
	}
    

    /**
     *  计数用户输入数目并更新控件显示相应的数目
     **/
    @Override
    public void onDismiss() {
        // update total answer number
        int[] answers = QuizStateManager.getInstance().getAnswerCounts();
        // Sums the per-option counts; a null array gives 0.
        int totalCount = 0;
        if (answers != null) {
            for (Integer item : answers) {
                totalCount += item;
            }
        }
        if (answerCountText != null) {
        	// String.valueOf avoids the setText(int) resource-id overload.
        	answerCountText.setText(String.valueOf(totalCount));
		}
    }

    // respond to user's click
    @Override
    public void onClick(View v) {
    	// One handler serves both the root layout and the close button, dispatched by id.
    	if (v.getId() == R.id.relativelayout_classware_rightanswer_layout){
     		sendShowBarBroadcast();
     	}else if (v.getId() == R.id.tv_close_quiz) {
     		sendCloseBroadcast();
		}
    }
    
    /**关闭答题器回调*/
    private void sendCloseBroadcast(){
    	Intent intent = new Intent(closeAction); 
    	// Requires an attached fragment, since getActivity() is used without a check.
    	getActivity().sendBroadcast(intent);
    }
    
    // respond to user's click [on the GriView/ListView]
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
    	// Null options count as two empty strings, so the chart is chosen; any non-empty option
    	// text selects the list.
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
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the field makes a delayed playSound call return early instead of using a
		// released pool.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

    @Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the private child fragment manager so a reattach does not reuse one bound to
			// the old activity; reflection failures are rethrown unchecked.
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
