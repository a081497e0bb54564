/*
 * Shows a fill-in-the-blank question. The constructor inflates the layout, reads the question
 * text, picture, audio and solution from the item map, builds one input row per '|'-separated
 * segment of the reference answer, then restores any answer already stored in UserPlayState under
 * the question id. On submit, the inputs are joined with '|' and graded segment by segment. The
 * score, the answer and the correct count are written to UserPlayState before the analysis panel
 * with the reference answers and the solution is shown. A stored answer locks the inputs and the
 * button, so the question is scored once. Up-taps that land on no leaf child are reported to the
 * host as event 1000.
 */
package com.quavivik.ocs.player.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.activity.OCSPlayerImageActivity;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.AudioType;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.djinni.QuestionItemElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.proto.AnswerChecker;
import app.proto.BitmapUtils;
import app.proto.OcsPlayerModel;
import app.proto.QuestionHost;
import app.proto.ScreenAdapter;
import app.proto.StringUtils3;
import app.proto.UserPlayState;

@SuppressLint("ViewConstructor")
public class EleQuestionFillView extends RelativeLayout {
	//提交题目(图片，音频，文本)
	private ImageView imageView=null;
	/**
	 * Local picture decoded by showPicture; any previous bitmap is recycled before a new one is
	 * decoded.
	 */
	private Bitmap bitmap=null;

	//标题
	private TextView titleView=null;
	/**
	 * Count of matching segments, raised by judgeAnswer; together with itemCount it gives the
	 * score share on submit.
	 */
	private int correctCount;
	/**
	 * Segment count of the reference answer, set by judgeAnswer; it has to be set before the score
	 * division in the submit handler.
	 */
	private int itemCount;
	private TextView rightKeyView = null;

	//选项
	private LinearLayout audioContainer=null;
	private LinearLayout optionsContainer=null;
	private Button submitButton=null;
	private String questionId=null;
	private String answer=null;
	/**
	 * One EleFillItemView per reference segment, in answer order, so an index lines up with the
	 * same '|' position in both the stored and the reference answer.
	 */
	private ArrayList<View> itemViews=new ArrayList<View>();
	/**
	 * Set by checkTouchHit when an up event falls inside a leaf view; reset at the start of every
	 * intercepted event.
	 */
	private boolean touchedInside=false;
	private QuestionHost.PlayerCallback listener;
	
	private ScrollView scrollView;
	private String solution;
	private LinearLayout analysisLayout;
	private TextView analysisTitle;
	private TextView analysisText;
	private Context context;

	public EleQuestionFillView(Context context,QuestionElementInfo info, QuestionHost.PlayerCallback u) {
		super(context);
		this.context = context;
		listener=u;
		// bindInfo must run first because it fills itemViews, which restoreAnswers walks by index.
		bindInfo(info);
		restoreAnswers();
	}

	private void bindInfo(QuestionElementInfo info){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.ocs_player_ele_question_fill_layout, null);
		addView(view);

		imageView=(ImageView)view.findViewById(R.id.imgContainer);
		titleView=(TextView)view.findViewById(R.id.txtTitle);
		audioContainer=(LinearLayout)view.findViewById(R.id.audioContainer);

		optionsContainer=(LinearLayout)view.findViewById(R.id.options);
		rightKeyView = (TextView)view.findViewById(R.id.tv_right_key);
		analysisLayout = (LinearLayout) view.findViewById(R.id.analysisLayout);
		analysisTitle = (TextView) view.findViewById(R.id.analysisTitle);
		analysisText = (TextView) view.findViewById(R.id.tvAnalysis);
		scrollView = (ScrollView) view.findViewById(R.id.mainScrollView);

		questionId=info.getQuestionId();
		answer=info.getAnswer();
		// Each key maps to a list of which only the first entry is used; a missing or empty list
		// leaves that part hidden or unset.
		Map<String, ? extends List<QuestionItemElementInfo>> itemInfo=info.getQuestionItemsMap();
		
		if(itemInfo!=null&&itemInfo.size()>0){
			List<QuestionItemElementInfo> textItem= itemInfo.get("questionTxt");
			if(textItem!=null&&textItem.size()>0){
				String title= textItem.get(0).getContentOrUrl();
				setTitle(title);
			}
			List<QuestionItemElementInfo> imageItem= itemInfo.get("questionPic");
			if(imageItem!=null&&imageItem.size()>0){
				showPicture(imageItem.get(0).getContentOrUrl());
			}
			List<QuestionItemElementInfo> audioItem= itemInfo.get("questionAudio");
			if(audioItem!=null&&audioItem.size()>0){
				addAudio(audioItem.get(0).getContentOrUrl());
			}
			List<QuestionItemElementInfo> solutionItem = itemInfo.get("questionSolution");
			if (solutionItem!=null&&solutionItem.size()>0) {
				solution = solutionItem.get(0).getContentOrUrl();
			}
		}

		submitButton = (Button)view.findViewById(R.id.btnSumbit);
		String userAnswer = UserPlayState.getInstance().getUserAnswer(questionId);
		// A stored answer means this question was already submitted, so the button is shown
		// disabled and gets no click handler.
		if(userAnswer!=null){
			submitButton.setText("已提交");
			submitButton.setEnabled(false);
			submitButton.setBackgroundColor(Color.parseColor("#e8e8e8"));
		}else{
			submitButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	           	 	submitButton.setText("已提交");
					submitButton.setEnabled(false);
					submitButton.setBackgroundColor(Color.parseColor("#e8e8e8"));
	            	disableInput();
	            	String answer = collectAnswer();
	            	// judgeAnswer also sets itemCount and correctCount, which the score line below
	            	// divides, so it must run first.
	            	boolean right = judgeAnswer(EleQuestionFillView.this.answer, answer);
	            	OcsPlayerModel.getInstance().playFeedbackSound(right);
	            	if(right){
	            		UserPlayState.getInstance().incrementCorrectQuestionCount();
	            	}
	            	// The score is the matching share in percent with integer division, e.g. 2 of
	            	// 3 segments gives 2*100/3 = 66.
	            	UserPlayState.getInstance().addScore(correctCount*100/itemCount);// 计算得分
					// Storing the answer is what makes a later rebuild of this view restore and
					// lock it instead of offering submit again.
					UserPlayState.getInstance().putUserAnswer(questionId, answer);
					UserPlayState.getInstance().removeFirstQuestion();
					if(right){
						// Event 1006 is sent to the host only for a fully correct answer.
						listener.onEvent(1006,null,null);
	            	}
	            	showAnalysis();
	            	//自动滑动到底部
	            	v.postDelayed(new Runnable() {
	            		
	            		@Override
	            		public void run() {
	            			// Delayed by 200 ms so the analysis panel made visible above has been
	            			// laid out before scrolling to the bottom.
	            			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	            		}
	            	}, 200);
	            }
	        });
		}
		// Runs before the constructor calls restoreAnswers, which needs these rows to exist.
		addAnswerItems();
	}
	
	private void restoreAnswers(){
		String userAnswer = UserPlayState.getInstance().getUserAnswer(questionId);
		if(userAnswer!=null){
			
			// Stored answers are '|'-joined as collectAnswer builds them; split drops trailing
			// empty strings, so fewer parts than rows can come back, and the loop stops at the
			// shorter count.
			String[] answers = userAnswer.split("\\|");
			for(int i=0,size=Math.min(answers.length, itemViews.size());i<size;i++){
				EleFillItemView item = (EleFillItemView) itemViews.get(i);
				item.setAnswer(answers[i]);
				// Labels '1.', '2.' are added only when more than one row is restored.
				if(size > 1){
					item.setEditTextOrder((i+1)+".");
				}
			}
			disableInput();
			showAnalysis();
		}
	}
	
	private void showAnalysis(){
		try {
			analysisLayout.setVisibility(View.VISIBLE);
			if(!StringUtils3.isBlank(answer)){
				// Each '|' segment of the reference answer goes on its own line, e.g. 'cat|dog'
				// shows as two lines.
				String[] rightAnswers = answer.split("\\|");
				
				String allRightAnswers = "";
				for (int i = 0; i < rightAnswers.length; i++) {
					if(i == 0){
						allRightAnswers = rightAnswers[i];
					} else {
						allRightAnswers = allRightAnswers + "\n" + rightAnswers[i];
					}
				}
				rightKeyView.setText(allRightAnswers);
			} else {
				// A blank reference answer shows the ocs_not string instead.
				rightKeyView.setText(getResources().getString(R.string.ocs_not));
			}
			if (!TextUtils.isEmpty(solution)) {
				// The solution is HTML; CRLF line breaks become <br/> so they survive
				// Html.fromHtml.
				analysisText.setText(Html.fromHtml(solution.replace("\r\n", "<br/>")));
				analysisTitle.setVisibility(View.VISIBLE);
				analysisText.setVisibility(View.VISIBLE);
			} else {
				analysisTitle.setVisibility(View.GONE);
				analysisText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// A failure while filling the panel is only logged, and the panel may stay partly
			// filled.
			e.printStackTrace();
		}
		
	}
	
	private String collectAnswer(){
		String answer = "";
		
		// Joins every row's text with '|' in row order, e.g. rows 'a', '' and 'b' give 'a||b'; an
		// empty row still adds its separator, so positions stay aligned.
		for (int i = 0; i < itemViews.size(); i++) {
			EleFillItemView item  = (EleFillItemView)itemViews.get(i);
			String ans = item.getInputText();
			if(i > 0){
				answer += "|";
			}
			answer += ans; 
		}
		
		return answer;
	}
	
	

	/**
	 * Splits the accepted answer on runs of '/' and accepts the input if any alternative equals it
	 * after trimming, ignoring case, e.g. 'colour / color' accepts ' COLOR'.
	 */
	protected boolean matchAnswer(String input,String my){
		String[] split = input.split("\\/+");
		for(String a:split){
			if(a.trim().equalsIgnoreCase(my.trim())){
				return true;
			}
		}
		return false;
	}
	
	//答案判读规则：
	//以|分割得到标准答案数组和用户答案数组
	//逐项调用答案判读进行判断，正确的项计入correctCount
	//如果数组中所有的选项正确，则判定题目正确
	private boolean judgeAnswer(String answer,String userAnswer){
		
		// Each '|' segment of the reference counts as one blank; itemCount is fixed here for the
		// score division on submit.
		String[] shouldAnswers = answer.split("\\|");
		itemCount = shouldAnswers.length;
		String[] userAnswers = userAnswer.split("\\|");

		// An empty array, as when every row was left blank and split dropped all parts, starts out
		// wrong.
		boolean right=userAnswers.length!=0;
		for(int i = 0,length = shouldAnswers.length;i < length;i++) {
		    // Missing trailing user segments count as wrong, and each matching segment still adds
		    // to correctCount, so partial credit survives a wrong overall result; e.g. reference
		    // 'a|b' with input 'a|' gives one user part, so i=1 is missing and right ends false.
		    if (i >= userAnswers.length || !AnswerChecker.matchesAnySegment(shouldAnswers[i], userAnswers[i])) {
				right = false;
			}else{
				correctCount++;
			}
		}
		return right;
	}
	
	private void disableInput(){
		
		for(int i = 0,length=itemViews.size();i < length;i++){
			// Every row must implement EleQuestionItemView.AnswerItem, because the cast is applied
			// to each one before checkAnswer is called.
			EleQuestionItemView.AnswerItem item = (EleQuestionItemView.AnswerItem)itemViews.get(i);
			item.checkAnswer();
		}
		
		// Disables this layout and strips focus from the button so it cannot be triggered again.
		setEnabled(false);
		submitButton.setEnabled(false);
		submitButton.clearFocus();
		submitButton.setFocusable(false);
		
	}
	
	private void addAnswerItems(){
		String[] answers = null;

		// A blank reference answer creates no rows.
		if(!StringUtils3.isBlank(answer)){
			answers = answer.split("\\|");
		}
		if(answers==null) return;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 10, 0, 10);

		for(int i=0,length=answers.length;i < length;i++){
			View itemView = new EleFillItemView(getContext());
			EleFillItemView item = (EleFillItemView) itemView;
			// Each row receives its own reference segment, together with a null listener.
			item.setAnswerListener(null, answers[i]);
			if(length > 1){
				item.setEditTextOrder((i+1)+".");
			}
			itemViews.add(itemView);
			optionsContainer.addView(itemView, param);
		}
	}

	private void setTitle(String titleTxt){
		if(!StringUtils3.isBlank(titleTxt)){
			// Like the solution, the title is HTML with CRLF turned into <br/>; a blank title
			// leaves the view as the layout defines it.
			titleView.setText(Html.fromHtml(titleTxt.replace("\r\n", "<br/>")));
			titleView.setVisibility(View.VISIBLE);
		}
	}

	private void addAudio(String url){
	    if(!StringUtils3.isBlank(url)){
	    	// createAudioView also adds the audio view to the player callback's view list.
	    	AudioElementInfo info= new AudioElementInfo(AudioType.EXPAND, url, false);
	    	audioContainer.addView(createAudioView(info));
	    	audioContainer.setVisibility(View.VISIBLE);
	    }else{
	    	audioContainer.setVisibility(View.GONE);
	    }
	}

	/**
	 * 创建音频元素视图
	 * @param info 音频元素信息
	 */
	private EleAudioView createAudioView(AudioElementInfo info) {
		EleAudioView audioLayout = new EleAudioView(getContext(), info,null,null);
		// Registers the view in the player callback's views list as well as in this container.
		OcsPlayerModel.getInstance().getPlayerCallback().getViews().add(audioLayout);
		return audioLayout;
	}

	private void showPicture(String postfix){
		if(!StringUtils3.isBlank(postfix)){
			// Values starting with http, in any case, go to ImageLoader and get no tap-to-enlarge
			// handler; other values are file names under the current item's media folder.
			if(postfix.toLowerCase(Locale.getDefault()).startsWith("http")){
				loadImage(postfix);
			}else {
				OCSItemEntity currentItem = OcsPlayerModel.getInstance().getCurrentItem();
				if(currentItem!=null){
					postfix = currentItem.mMediaPath + File.separator + postfix;
				}
				 // Decoding is sampled toward a 100 x 75 box scaled to the screen, while the full
				 // path is kept for the full-size viewer.
				 int width = ScreenAdapter.getInstance(getContext()).scaleX(100);
				 int height = ScreenAdapter.getInstance(getContext()).scaleY(75);
				 if(this.bitmap != null && !this.bitmap.isRecycled())
				 {
					 this.bitmap.recycle();
					 this.bitmap = null;
				 }
				 this.bitmap= BitmapUtils.decodeSampledBitmap(postfix,width,height);
				 this.imageView.setImageBitmap(bitmap);
				 this.imageView.setVisibility(View.VISIBLE);
				 final String imagePath = postfix;
				 imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(imagePath)){
							Intent intent = new Intent(context,OCSPlayerImageActivity.class);
							intent.putExtra("imgUrl",imagePath);
							context.startActivity(intent);
						}
					}
				});
			}
		}
	}

	private void loadImage(String url){
		ImageLoader.getInstance().displayImage(url, imageView);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Reset on every intercepted event; only an up event sets it again, through checkTouchHit.
		touchedInside=false;
		//判定是不是点击到了本页空白区域
		int action = ev.getAction();
		final float evRawX = ev.getRawX();
        final float evRawY = ev.getRawY();
        switch(action){
	        case MotionEvent.ACTION_UP:
	        	//没有点到任何子视图时通知外部
        		checkTouchHit(this, evRawX, evRawY);
        		// An up event that touches no leaf view counts as a tap on blank space and is sent
        		// to the host as event 1000.
        		if(!touchedInside){
        			listener.onEvent(1000, null, null);
        		}
	        	break;
        }
		// Returns the default result, so touches still reach the children.
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 是否手势点击到页面内部
	 * @param parentView 父视图
	 * @param rawX 事件坐标x
	 * @param rawY 事件坐标y
	 */
	private void checkTouchHit(ViewGroup parentView,float rawX,float rawY){
		// Walks the tree depth first and tests only leaf views, so the empty area of a container,
		// such as its padding, never counts as a hit.
		final int count=parentView.getChildCount();
		for (int i = 0; i < count; i++) {
			View curView=parentView.getChildAt(i);
			if(curView instanceof ViewGroup){
				checkTouchHit((ViewGroup)curView, rawX, rawY);
			}else if(curView!=null){
				// 获取它在屏幕上的绝对坐标
				int[] ij = new int[2];
				curView.getLocationOnScreen(ij);
				// Bounds are half-open: the left and top edges count as a hit, the right and
				// bottom edges do not.
				if (rawX >= ij[0] && rawX < ij[0] + curView.getWidth()
						&& rawY >= ij[1] && rawY < ij[1] + curView.getHeight()) {
					touchedInside = true;
				}
			}
		}
	}
}
