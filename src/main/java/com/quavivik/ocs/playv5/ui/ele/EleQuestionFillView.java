/*
 * Renders a fill-in-the-blank question page inside a scroll view. The constructor binds the title,
 * picture, audio and solution from the page's item map. It then builds one input per "|"-separated
 * reference answer, scales the layout, and refills any answer already stored in UserPlayState.
 * Submitting joins the inputs with "|", scores them against the reference, records score and
 * answer in UserPlayState and reveals the analysis panel. Each down event first finds whether a
 * leaf view was hit, so single and double taps on empty space go to the dispatcher while taps on
 * inputs do not.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.AudioType;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.djinni.QuestionItemElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.ui.OCSScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.proto.ActionDispatcher;
import app.proto.AnswerChecker;
import app.proto.AsyncTask2;
import app.proto.AudioPlaybackManager;
import app.proto.BitmapUtils;
import app.proto.ChoiceInterfaces;
import app.proto.HtmlSpanParser;
import app.proto.ImageUtils;
import app.proto.ImageZoomDialog;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.SolidRectDrawable;
import app.proto.StringUtils3;
import app.proto.UserPlayState;

@SuppressLint("ViewConstructor")
public class EleQuestionFillView extends OCSScrollView implements
		Refreshable {
	private ImageView imageView = null;
	private Bitmap bitmap = null;
	private String title;
	private TextView analysisTitle, answerTitle, analysisText;
	private TextView titleView = null, rightKeyView = null;
	private RelativeLayout audioContainer = null;
	private LinearLayout optionsLayout = null;
	private Button submitButton = null;
	private ViewGroup buttonLayout = null;
	private String questionId = null;
	private String solution;
	private String answer = null;
	/**
	 * One EleFillItemView per reference answer segment, in order; index k is blank k and lines up
	 * with segment k of both the stored answer and the reference.
	 */
	private List<View> itemViews = new ArrayList<View>();
	/**
	 * Matching blanks counted by judgeAnswer; divided by itemCount to get the percentage score on
	 * submit.
	 */
	private int correctCount;
	private int itemCount;
	private View choiceLayout;
	private LinearLayout analysisLayout;
	/**
	 * Zero-based index from the one-based page number, e.g. page 3 gives 2; it selects this page's
	 * audio player.
	 */
	private int pageIndex;
	/**
	 * True when the latest ACTION_DOWN landed on a visible, enabled leaf view; the gesture
	 * callbacks read it.
	 */
	private boolean touchedItem = false;
	private ImageZoomDialog imageDialog;
	/**
	 * Set only when a local image is decoded, so applySizes reapplies the 100:75 aspect only in
	 * that case.
	 */
	private boolean imageLoaded;
	private GestureDetectorCompat gestureDetector;
	private Context context;
	private ActionDispatcher eventListener;

	public EleQuestionFillView(Context context, PageInfo pageInfo,
			ActionDispatcher eventListener) {
		super(context);
		this.context = context;
		pageIndex = pageInfo.getPageNumber() - 1;
		this.eventListener = eventListener;
		QuestionElementInfo questionElementInfo = pageInfo
				.getQuestionEleInfo();

		// bindQuestion creates the blank views that restoreAnswers fills, so this order is
		// required.
		bindQuestion(questionElementInfo);
		restoreAnswers();

		// Field initializers run before this constructor body, so gestureListener is already
		// assigned here.
		gestureDetector = new GestureDetectorCompat(context, gestureListener);
		setVerticalScrollBarEnabled(false);
	}

	@SuppressWarnings("deprecation")
	private void bindQuestion(QuestionElementInfo questionElementInfo) {
		LayoutInflater inflater = (LayoutInflater) getContext() .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate( R.layout.ocs_player_v5_ele_question_fill_layout, this);
		this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		choiceLayout = view.findViewById(R.id.choiceLayout);
		this.setFitsSystemWindows(true);
		imageView = (ImageView) view.findViewById(R.id.imgContainer);
		titleView = (TextView) view.findViewById(R.id.txtTitle);
		audioContainer = (RelativeLayout) view.findViewById(R.id.audioContainer);
		optionsLayout = (LinearLayout) view.findViewById(R.id.options);
		rightKeyView = (TextView) view.findViewById(R.id.tv_right_key);
		analysisLayout = (LinearLayout) view.findViewById(R.id.analysisLayout);
		analysisText = (TextView) view.findViewById(R.id.tvAnalysis);
		analysisTitle = (TextView) view.findViewById(R.id.analysisTitle);
		answerTitle = (TextView) view.findViewById(R.id.tv_answer_title);

		questionId = questionElementInfo.getQuestionId();
		answer = questionElementInfo.getAnswer();
		// Items are keyed by role and only the first entry of each list is used; an absent or
		// empty key leaves that part of the layout at its inflated default.
		Map<String, ? extends List<QuestionItemElementInfo>> questionItemsMap = questionElementInfo .getQuestionItemsMap();
		if (null != questionItemsMap && questionItemsMap.size() > 0) {
			List<QuestionItemElementInfo> questionTxtItem = questionItemsMap .get("questionTxt");
			if ((null != questionTxtItem) && (questionTxtItem.size() > 0)) {
				QuestionItemElementInfo questionTitle = questionTxtItem.get(0);
				setQuestionTitle(questionTitle.getContentOrUrl());
			}
			List<QuestionItemElementInfo> questionImageItem = questionItemsMap .get("questionPic");
			if ((null != questionImageItem) && (questionImageItem.size() > 0)) {
				QuestionItemElementInfo questionImg = questionImageItem.get(0);
				loadImage(questionImg.getContentOrUrl());
			}
			List<QuestionItemElementInfo> audioItem = questionItemsMap .get("questionAudio");
			if ((null != audioItem) && (audioItem.size() > 0)) {
				QuestionItemElementInfo audioTitle = audioItem.get(0);
				addAudio(audioTitle.getContentOrUrl());
			}
			List<QuestionItemElementInfo> solutionItem = questionItemsMap .get("questionSolution");
			if ((null != solutionItem) && (solutionItem.size() > 0)) {
				QuestionItemElementInfo solutionInfo = solutionItem.get(0);
				solution = solutionInfo.getContentOrUrl();
			}
		}
		buttonLayout = (ViewGroup) view.findViewById(R.id.btnLayout);
		submitButton = (Button) view.findViewById(R.id.btnSumbit);
		String userAnswerTmp = UserPlayState.getInstance().getUserAnswer(
				questionId);
		// A stored answer means the question was already submitted, so the button is shown as
		// submitted and gets no click listener.
		if (null != userAnswerTmp) {
			submitButton.setText("已提交");
			submitButton.setEnabled(false);
		} else {

			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button is disabled before anything else, so the handler runs at most
					// once for this view.
					submitButton.setText("已提交");
					submitButton.setEnabled(false);
					disableAnswers();
					String userAnswer = getUserAnswer();
					// judgeAnswer also sets itemCount and raises correctCount, which the score
					// line below reads, so it must run first.
					boolean isAnswerRight = judgeAnswer(answer, userAnswer);

					OcsPlayerModel.getInstance().playFeedbackSound( isAnswerRight);
					if (isAnswerRight) {
						UserPlayState.getInstance() .incrementCorrectQuestionCount();
					}

					// Integer percentage of matching blanks, e.g. 2 of 3 gives 200 / 3 = 66.
					int userScore = correctCount * 100 / itemCount;
					UserPlayState.getInstance().addScore(userScore);

					// Later constructions and applySizes check this stored answer to show the page
					// as submitted with its analysis.
					UserPlayState.getInstance() .putUserAnswer(questionId, userAnswer);

					UserPlayState.getInstance().removeFirstQuestion();

					if (isAnswerRight) {
						// Action 1006 is dispatched only for a fully correct answer.
						EleQuestionFillView.this .eventListener.dispatch( 1006, null, null);
					}
					showAnalysis();
					// The 200 ms delay gives the newly visible analysis panel time to be laid out
					// before scrolling to the bottom.
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							EleQuestionFillView.this. fullScroll(View.FOCUS_DOWN);
						}
					}, 200);
				}
			});
		}

		// Blanks are built from answer, which is read above; applySizes then scales the finished
		// layout.
		createItemViews();
		applySizes();
	}

	/**
	 * Every dimension resource is passed through PlayerUtils.scaleValue, and each step sets
	 * absolute values, so refresh can call this again without sizes adding up.
	 */
	private void applySizes() {
		int padding = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_padding_left));
		int paddingTop = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_padding_top));
		choiceLayout.setPadding(padding, paddingTop, padding, paddingTop);
		optionsLayout.setDividerDrawable(new SolidRectDrawable( PlayerUtils.scaleValue(24.0f)));
		// Third-version text is treated as HTML and parsed on a background task; otherwise title
		// is set as plain text, which may be null.
		if (OcsPlayerModel.getInstance().isThirdVersion()) {
			renderHtml(titleView, title != null ? title : "");
		} else {
			titleView.setText(title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_title_text_size)));
		}
		analysisTitle.setText(getResources().getString(R.string.ocs_exe_analysis_title));
		analysisTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_analysis_title_text_size)));
		// Reopening a submitted question shows its analysis at once.
		if (null != UserPlayState.getInstance().getUserAnswer(questionId)) {
			showAnalysis();
		}
		answerTitle.setText(getResources().getString(R.string.ocs_right_key));
		answerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_answer_text_size)));
		imageView.getLayoutParams().width = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_image_width));
		imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ocs_exe_image_bg));
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().scaleDimension( getResources().getDimension(R.dimen.ocs_exe_submit_btn_text_size)));
		submitButton.getLayoutParams().width = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_submit_btn_width));
		submitButton.getLayoutParams().height = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_submit_btn_height));
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_submit_btn_text_size)));
		MarginLayoutParams optionsLayoutParams = (MarginLayoutParams) optionsLayout.getLayoutParams();
		optionsLayoutParams.setMargins(0,PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_options_top_margin)), PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_options_right_margin)), 0);
		MarginLayoutParams audioContainerLayoutParams = (MarginLayoutParams) audioContainer.getLayoutParams();
		audioContainerLayoutParams.topMargin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_audio_top_margin));
		MarginLayoutParams imageViewLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
		imageViewLayoutParams.topMargin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_options_top_margin));
		MarginLayoutParams submitLayoutParams = (MarginLayoutParams) buttonLayout.getLayoutParams();
		submitLayoutParams.topMargin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_submit_btn_top_margin));

		int tempTopMaiin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_right_key_top_margin));
		MarginLayoutParams rightKeyLayoutParams = (MarginLayoutParams) rightKeyView.getLayoutParams();
		rightKeyLayoutParams.topMargin = tempTopMaiin;

		tempTopMaiin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_analysis_title_top_margin));
		MarginLayoutParams analysisTitleLayoutParams = (MarginLayoutParams) analysisTitle.getLayoutParams();
		analysisTitleLayoutParams.topMargin = tempTopMaiin;

		MarginLayoutParams analysisLayoutParams = (MarginLayoutParams) analysisText.getLayoutParams();
		analysisLayoutParams.topMargin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize( R.dimen.ocs_exe_right_key_top_margin));

		// For local images the height is recomputed from the current width at about 75:100, e.g. a
		// width of 200 gives 150.
		if (imageLoaded) {
			// 默认图像大小100*75：宽
			int oriImageWidth = PlayerUtils.scaleValue(100);
			// 默认图像大小100*75：高
			int oriImageHeight = PlayerUtils.scaleValue(75);
			imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width * oriImageHeight * 1.0f / oriImageWidth);
		}
	}

	/**
	 * This refills each blank from the stored "|"-separated answer and locks the inputs. Stored
	 * segments beyond the blank views are skipped.
	 */
	private void restoreAnswers() {
		String userAnswerTmp = UserPlayState.getInstance().getUserAnswer(
				questionId);
		if (null != userAnswerTmp) {
			// split without a limit drops trailing empty segments, so trailing blanks that were
			// left empty are not refilled.
			String multiAnswers[] = userAnswerTmp.split("\\|");
			int size = multiAnswers.length;
			for (int k = 0; k < size && k < itemViews.size(); k++) {
				EleFillItemView itemView = (EleFillItemView) itemViews.get(k);
				itemView.setAnswer(multiAnswers[k]);
				// Order labels are set here only when more than one segment was stored.
				if (size > 1) {
					itemView.setEditTextOrder(String.valueOf(k + 1));
				}
			}
			disableAnswers();
		}
	}

	/**
	 * Shows the analysis panel, puts each "|"-separated reference answer on its own line, and
	 * shows the solution section only when solution text exists; an exception is printed and stops
	 * the remaining steps.
	 */
	private void showAnalysis() {
		try {
			analysisLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) analysisLayout
					.getLayoutParams();
			layoutParams.topMargin = (int) getResources()
					.getDimension(R.dimen.ocs_exe_analysis_top_margin);
			// 正确答案
			String answerTxt = null;
			// 有正确答案(例如：10 g NaCl)
			if (!StringUtils3.isBlank(answer)) {
				// 答案区域多个填空，自动添加换行
				String answerItems[] = answer.split("\\|");
				int length = answerItems.length;
				answerTxt = "";
				for (int i = 0; i < length; i++) {
					String item = answerItems[i];
					// 第一个输入区域不追加换行，其他填空区域换行
					if (i == 0) {
						answerTxt = item;
					} else {
						answerTxt += "\n" + item;
					}
				}
			} else
				// 没有正确答案
				answerTxt = getResources().getString(R.string.ocs_not);

			if (OcsPlayerModel.getInstance().isThirdVersion()) {
				renderHtml(rightKeyView, answerTxt);
			} else {
				rightKeyView.setText(answerTxt);
				rightKeyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PlayerUtils.scaleValue(getResources()
								.getDimensionPixelSize(
										R.dimen.ocs_exe_answer_text_size)));
			}

			if (!TextUtils.isEmpty(solution)) {
				String analysisTxt = solution;
				// Windows line breaks become HTML breaks so renderHtml keeps the paragraph layout,
				// and plain line breaks in the plain text view.
				analysisTxt = analysisTxt.replace("\r\n", "<br/>");
				if (OcsPlayerModel.getInstance().isThirdVersion()) {
					renderHtml(analysisText, analysisTxt);
				} else {
					analysisText.setText(solution.replace("\r\n", "\n"));
					analysisText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							PlayerUtils.scaleValue(getResources()
									.getDimensionPixelSize(
											R.dimen.ocs_exe_answer_text_size)));
				}
				analysisTitle.setVisibility(View.VISIBLE);
				analysisText.setVisibility(View.VISIBLE);
			} else {
				analysisTitle.setVisibility(View.GONE);
				analysisText.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins each blank's input with "|" in view order so it lines up with the reference segments,
	 * e.g. inputs "a", "", "c" give "a||c"; with no blanks the result is empty.
	 */
	private String getUserAnswer() {
		String userAnswer = "";
		int size = itemViews.size();
		for (int k = 0; k < size; k++) {
			String itemAnswer = ((EleFillItemView) itemViews.get(k))
					.getInput();
			if (k > 0) {
				userAnswer += "|";
			}
			userAnswer += itemAnswer;
		}
		return userAnswer;
	}

	/**
	 * Accepts the user answer when, ignoring case and surrounding whitespace, it equals any
	 * alternative separated by one or more slashes; e.g. "Sun / Solar" accepts " sun".
	 */
	protected boolean matchesAnswer(String answer, String userAnswer) {
		String items[] = answer.split("\\/+"); // 多个参考答案。例如：太阳/太阳系
		for (String item : items) {
			if (item.trim().equalsIgnoreCase(userAnswer.trim()))
				return true;
		}
		return false;
	}

	/**
	 * The user answer is split with limit -1 so empty blanks, even trailing ones, keep their
	 * index; e.g. "a||" yields three segments.
	 */
	private boolean judgeAnswer(String answer, String userAnswer) {
		String answerItems[] = answer.split("\\|");
		itemCount = answerItems.length;
		String userAnswerItems[] = userAnswer.split("\\|", -1);

		int size = userAnswerItems.length;
		// Each reference segment is checked against the user segment at the same index. A missing
		// user segment counts as wrong; extra user segments are ignored.
		boolean isRight = size != 0;
		// Every segment is checked even after a miss, so correctCount covers all matching blanks;
		// e.g. reference "a|b|c" and input "a|x|c" return false with two counted.
		for (int k = 0; k < answerItems.length; k++) {
			if (k >= size || !AnswerChecker.matchesAnySegment(answerItems[k], userAnswerItems[k])) {
				isRight = false;
			} else {
				correctCount++;
			}
		}
		return isRight;
	}

	/**
	 * Used both after submitting and after restoring; the submit button is also made unfocusable
	 * so it cannot take focus again.
	 */
	private void disableAnswers() {
		int size = itemViews.size();
		for (int k = 0; k < size; k++) {
			((ChoiceInterfaces.AnswerInput) itemViews.get(k)).clearAnswer();
		}
		this.setEnabled(false);
		submitButton.setEnabled(false);
		submitButton.clearFocus();
		submitButton.setFocusable(false);
	}

	/**
	 * Builds one numbered blank per "|"-separated reference segment in optionsLayout; a blank
	 * answer creates none, leaving itemViews empty for restoreAnswers and getUserAnswer.
	 */
	private void createItemViews() {
		// 题目答案
		String[] answerItems = null;

		if (!StringUtils3.isBlank(answer)) {
			answerItems = answer.split("\\|");
		}
		if (null == answerItems) {
			return;
		}
		int itemCount = answerItems.length;
		for (int i = 0; i < itemCount; i++) {
			EleFillItemView itemView = new EleFillItemView(getContext());
			itemView.setAnswerListener(null, answerItems[i]);
			// Labels are one-based, e.g. the third blank is labelled "3".
			itemView.setEditTextOrder(String.valueOf(i + 1));
			itemViews.add(itemView);
			optionsLayout.addView(itemView);
		}
	}

	/**
	 * A blank title leaves the title field unset and visibility unchanged; applySizes renders the
	 * stored value later.
	 */
	private void setQuestionTitle(String title) {
		if (!StringUtils3.isBlank(title)) {
			this.title = title;
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The view is attached to the player that AudioPlaybackManager keeps for this page index.
	 */
	private EleAudioView createAudioView(AudioElementInfo audioElementInfo) {
		EleAudioView audioView = new EleAudioView(context, audioElementInfo,
				null, null);
		AudioPlaybackManager.getInstance().getPlayer(pageIndex)
				.attachView(audioView);
		return audioView;
	}

	private void addAudio(String url) {
		if (!StringUtils3.isBlank(url)) {
			// Question audio uses the expanded type and does not start on its own.
			AudioType audioType = AudioType.EXPAND;
			boolean autoPlay = false;
			AudioElementInfo audioElementInfo = new AudioElementInfo(audioType,
					url, autoPlay);
			EleAudioView eleAudioView = createAudioView(audioElementInfo);
			audioContainer.addView(eleAudioView);
			audioContainer.setVisibility(View.VISIBLE);
		} else {
			audioContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Paths starting with "http" in any case go to ImageUtils; other paths are resolved under the
	 * current item's media folder, decoded sampled to a scaled 100x75 size, and open a zoom dialog
	 * when clicked.
	 */
	private void loadImage(String path) {
		// 图片存在
		if (!StringUtils3.isBlank(path)) {
			// 加载网络URL图片
			if (path.toLowerCase(Locale.getDefault()).startsWith("http")) {
				loadRemoteImage(path);
			} else {
				OCSItemEntity item = OcsPlayerModel.getInstance()
						.getCurrentItem();
				if (item != null) {
					path = item.mMediaPath + File.separator + path;
				}
				// 默认图像大小100*75：宽
				int oriImageWidth = 100;
				// 默认图像大小100*75：高
				int oriImageHeight = 75;
				oriImageWidth = PlayerUtils.scaleValue(oriImageWidth);
				oriImageHeight = PlayerUtils.scaleValue(oriImageHeight);
				// The previous bitmap is recycled before it is replaced so its memory is released.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				imageLoaded = true;
				bitmap = BitmapUtils.decodeSampledBitmap(path, oriImageWidth,
						oriImageHeight);
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(VISIBLE);
				// 100*75尺寸的缩放比例
				imageView.getLayoutParams().height = (int) (imageView
						.getLayoutParams().width * oriImageHeight * 1.0f / oriImageWidth);
				final String imagePath = path;
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(imagePath)) {
							// The dialog is created on the first click and reused afterwards.
							if (imageDialog == null) {
								imageDialog = new ImageZoomDialog(context,
										imagePath);
							}
							imageDialog.show();
						}
					}
				});
			}
		}
	}

	/**
	 * 加载网络图片
	 */
	private void loadRemoteImage(String url) {
		ImageUtils.loadUrl(url, imageView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event, while the return value still comes from the scroll view
		// so scrolling behaves as before.
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * touchedItem is only recomputed on ACTION_DOWN. The gesture callbacks therefore read the
	 * value set by the down event of the current gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			checkTouchTarget(this, ev.getRawX(), ev.getRawY());
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * This walks the view tree depth-first and marks touchedItem when the raw touch falls inside a
	 * visible, enabled leaf view, comparing screen coordinates with the raw touch. The walk stops
	 * at the first hit, so the reset at the start of a recursive call does not clear it.
	 */
	private void checkTouchTarget(ViewGroup parent, float x, float y) {
		touchedItem = false;
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ViewGroup) {
				checkTouchTarget((ViewGroup) child, x, y);
				if (touchedItem) {
					return;
				}
			} else {
				if ((child != null) && (child.getVisibility() == View.VISIBLE)
						&& child.isEnabled()) {
					int[] location = new int[2];
					child.getLocationOnScreen(location);
					if (x >= location[0]
							&& x < location[0] + child.getWidth()
							&& y >= location[1]
							&& y < location[1] + child.getHeight()) {
						touchedItem = true;
						// Touching a blank also dispatches action 1000 with argument 0.
						if (child instanceof EleFillItemView) {
							eventListener
									.dispatch(1000,
											new int[] { 0 }, null);
						}
						return;
					}
				}
			}
		}
	}

	@Override
	public void refresh() {
		// Reapplies all sizes and, if a zoom dialog was created, lets it update its theme.
		applySizes();
		if (imageDialog != null) {
			imageDialog.onThemeChanged();
		}
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			// Double taps outside any leaf view are forwarded as action 1002.
			if (!touchedItem) {
				eventListener.dispatch(1002,
						null, null);
			}
			return super.onDoubleTap(event);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (!touchedItem) {
				// Action 1000 is dispatched only when hideKeyboard returns false.
				if (!PlayerUtils.hideKeyboard(EleQuestionFillView.this)) {
					eventListener.dispatch(1000,
							null, null);
				}

				// Focus moves to the inflated root so no blank keeps focus after a tap on empty
				// space.
				ViewGroup root = (ViewGroup) getChildAt(0);
				root.setFocusable(true);
				root.setFocusableInTouchMode(true);
				root.requestFocus();
			}
			return super.onSingleTapConfirmed(e);
		}

	};

	private void renderHtml(final TextView tv, String text) {
		// Windows line breaks are replaced before single ones so each becomes one <br/> with no
		// stray carriage return; paragraph tags become "<d" blocks followed by a break.
		text = text.replace("<P", "<d").replace("</P>", "</d><br/>")
				.replace("\r\n", "<br/>").replace("\n", "<br/>");
		final String html = text;
		AsyncTask2 task = new AsyncTask2() {

			@Override
			public Object doInBackground() throws Exception {
				return buildSpanned();
			}

			public Spanned buildSpanned() throws Exception {
				return new HtmlSpanParser().parse(html);
			}

			@Override
			public void onPostExecute(Object o) {
				super.onPostExecute(o);
				// Only a Spanned result is applied; any other result leaves the text view
				// unchanged.
				if (o instanceof Spanned) {
					tv.setText((Spanned) o, TextView.BufferType.SPANNABLE);
				}
			}
		};

		task.execute();
	}
}
