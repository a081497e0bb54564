/*
 * Builds and runs one choice question page inside a scrolling player view. The constructor reads
 * the question's item map and creates text, picture and audio options into optionViews. It then
 * groups those options into rows, restores any stored answer and applies scaled layout. Each
 * option reports taps to answerListener, which reveals the correct option and the analysis,
 * records answer and score in the shared UserPlayState singleton, and notifies the
 * ActionDispatcher. Taps that land on no leaf view are sent to the dispatcher as page gestures,
 * and HTML text is parsed off the main thread before it is set.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import java.util.HashMap;
import java.util.List;

import app.proto.AsyncTask2;
import app.proto.ActionDispatcher;
import app.proto.AudioPlaybackManager;
import app.proto.BitmapUtils;
import app.proto.ChoiceInterfaces;
import app.proto.HtmlSpanParser;
import app.proto.ImageUtils;
import app.proto.ImageZoomDialog;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.SolidRectDrawable;
import app.proto.StringUtils3;
import app.proto.UserPlayState;

/**
 * ele choice question
 */
@SuppressLint("ViewConstructor")
public class EleQuestionChoiceView extends OCSScrollView implements Refreshable {

    private Context context;

    /**
     * Receives every touch from onTouchEvent so that single and double taps on empty areas can be
     * detected.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * Option views in option order; the list position is the index reported to answerListener,
     * stored as the user answer and read back by restoreAnswer.
     */
    private ArrayList<View> optionViews = new ArrayList<View>();

    private QuestionElementInfo questionInfo;

    /**
     * Zero-based index of the correct option, taken from the one-based answer string.
     */
    private int answerIndex;

    /**
     * One less than the page number; selects the audio player and is passed to each text option.
     */
    private int pageIndex;

    /**
     * Raw analysis text from the questionSolution item; while it is empty the analysis is never
     * shown.
     */
    private String solution;

    /**
     * Stored by applyTitle but only written into titleView by applyLayout, so a refresh renders it
     * again.
     */
    private String title;

    /**
     * Key under which the user's answer is stored and looked up in UserPlayState.
     */
    private String questionId;

    private TextView analysisText; // 解答view

    private TextView analysisTitle;

    private TextView titleView; // 题目

    private ImageView imageContainer; // 图片容器

    private RelativeLayout audioContainer = null; // 音频容器

    private LinearLayout optionsContainer = null; // 选项容器

    // 解析view包括标题和解析容器
    private ViewGroup analysisLayout;

    /**
     * Works as hitTest's result across its recursion; the gesture callbacks reset it, run hitTest
     * and read it straight after.
     */
    private boolean hitChild = false; // 判断是否击中view

    /**
     * Receives numeric page events: 1006 after a correct selection, 1000 for a single tap and 1002
     * for a double tap that hits no leaf view.
     */
    private ActionDispatcher playListener;

    /**
     * Created on the first image click and reused; refresh passes theme changes to it.
     */
    private ImageZoomDialog imageDialog;

    /**
     * Set only for local image paths, where it makes applyLayout give the image container a 4:3
     * height.
     */
    private boolean imageScaled; // 图片是否需要缩放

    /**
     * Shared by every option, each passing its own index as the value; scoring and storing the
     * answer happen only here.
     */
    private ChoiceInterfaces.ValueChangeListener answerListener = new ChoiceInterfaces.ValueChangeListener() {
        @Override
        public void onValueChanged(Object value, boolean isSelect) {
            int index = (Integer) value;
            // The range check skips the reveal when the answer index has no option view, for
            // example an answer of "9" with four options gives index 8.
            if (answerIndex != index && answerIndex >= 0 && answerIndex < optionViews.size()) {
                EleBaseChoiceItemView itemView = (EleBaseChoiceItemView) optionViews.get(answerIndex);
                itemView.getIconView().setVisibility(View.VISIBLE);
                if (itemView instanceof EleChoicePicItemView) {
                    itemView.getRadioButtonView().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ocs_exe_image_right_bg));
                }
            }
            showAnalysis();
            // This check runs before putUserAnswer below, so only a correct pick made while no
            // answer is stored yet earns the 100 points.
            if (UserPlayState.getInstance().getUserAnswer(questionId) == null && answerIndex == index) {
                UserPlayState.getInstance().addScore(100);
                UserPlayState.getInstance().incrementCorrectQuestionCount();
            }
            if (isSelect) {
                // Every option is cleared before the new answer is stored.
                clearOptions();
                UserPlayState.getInstance().putUserAnswer(questionId, String.valueOf(index));
                UserPlayState.getInstance().removeFirstQuestion();
                if (answerIndex == index) {
                    playListener.dispatch(1006, null, null);
                }
                // The scroll to the bottom is posted 200 ms later, after the analysis made visible
                // above has had time to be laid out.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }
        }
    };

    /**
     * Each option view must implement ChoiceInterfaces.AnswerInput, or the cast fails.
     */
    private void clearOptions() {
        int count = optionViews.size();
        for (int i = 0; i < count; i++) {
            ((ChoiceInterfaces.AnswerInput) optionViews.get(i)).clearAnswer();
        }
    }


    public EleQuestionChoiceView(Context context, PageInfo pageInfo, ActionDispatcher playListener) {
        super(context);
        this.pageIndex = pageInfo.getPageNumber() - 1;
        this.questionInfo = pageInfo.getQuestionEleInfo();
        this.playListener = playListener;
        this.context = context;
        this.gestureDetector = new GestureDetectorCompat(context, gestureListener);
        // initViews reads questionInfo, pageIndex and context, so they must be assigned before
        // this call.
        initViews();
        setVerticalScrollBarEnabled(false);
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to this scroll
        // view.
        View rootView = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.ocs_player_v5_ele_question_choice_layout, this);

        // Temporary; applyLayout replaces these with RelativeLayout parameters that carry the
        // player offsets.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        choiceLayout = rootView.findViewById(R.id.choiceLayout);

        imageContainer = (ImageView) rootView.findViewById(R.id.imgContainer);

        titleView = (TextView) rootView.findViewById(R.id.txtTitle);
        audioContainer = (RelativeLayout) rootView.findViewById(R.id.audioContainer);
        optionsContainer = (LinearLayout) rootView.findViewById(R.id.options);
        analysisLayout = (ViewGroup) rootView.findViewById(R.id.analysisLayout);
        analysisText = (TextView) rootView.findViewById(R.id.tvAnalysis);
        analysisTitle = (TextView) rootView.findViewById(R.id.analysisTitle);
        questionId = questionInfo.getQuestionId();
        try {
            // An answer of "2" gives index 1; a missing or non-numeric answer is caught and falls
            // back to index 0.
            answerIndex = Integer.parseInt(questionInfo.getAnswer()) - 1;
        } catch (Exception e) {
            answerIndex = 0;
        }
        HashMap<String, ArrayList<QuestionItemElementInfo>> itemsMap = questionInfo.getQuestionItemsMap();

        // Every item key is optional; the title, image, audio and solution use only their first
        // entry, while the option keys use all entries.
        if (itemsMap != null && itemsMap.size() > 0) {
            List<QuestionItemElementInfo> questionTxt = itemsMap.get("questionTxt");
            if (questionTxt != null && questionTxt.size() > 0) {
                QuestionItemElementInfo questionTxtInfo = questionTxt.get(0);
                applyTitle(questionTxtInfo);
            }

            List<QuestionItemElementInfo> pics = itemsMap.get("questionPic");
            if (pics != null && pics.size() > 0) {
                QuestionItemElementInfo pic = pics.get(0);
                addPicItem(pic);
            }

            List<QuestionItemElementInfo> audios = itemsMap.get("questionAudio");
            if (audios != null && audios.size() > 0) {
                QuestionItemElementInfo audio = audios.get(0);
                addAudioItem(audio);
            }

            List<QuestionItemElementInfo> options = itemsMap.get("questionTxtOption");
            String optionStr = "";
            if (options != null && options.size() > 0) {
                int len = options.size();
                for (int i = 0; i < len; i++) {
                    QuestionItemElementInfo itemElementInfo2 = options.get(i);
                    optionStr = itemElementInfo2.getContentOrUrl();
                    addTextOption(optionStr, i == answerIndex, i);
                }
            }

            // Picture options take their indexes after any text options, because addPicOption uses
            // the current list size.
            List<QuestionItemElementInfo> imageOption = itemsMap.get("questionPicOption");
            if (imageOption != null && imageOption.size() > 0) {
                for (int i = 0; i < imageOption.size(); i++) {
                    QuestionItemElementInfo itemElementInfo2 = imageOption.get(i);
                    addPicOption(itemElementInfo2.getContentOrUrl());
                }
            }

            // Each audio entry attaches to the option at the same position; a picture option at
            // that position gets no audio.
            List<QuestionItemElementInfo> audioOption = itemsMap.get("questionAudioOption");
            if (audioOption != null && audioOption.size() > 0) {
                for (int i = 0; i < audioOption.size(); i++) {
                    QuestionItemElementInfo itemElementInfo2 = audioOption.get(i);
                    // With two text options and three audio entries, the third entry first adds a
                    // blank text option at index 2.
                    if (optionViews == null || i >= optionViews.size()) {
                        addTextOption("", i == answerIndex, i);
                    }
                    // 如果音频选项
                    View itemView = optionViews.get(i);
                    if (itemView instanceof EleChoiceItemView) {
                        ((EleChoiceItemView) itemView).setAudioSource(itemElementInfo2.getContentOrUrl());
                    }
                }
            }

            List<QuestionItemElementInfo> solutionList = itemsMap.get("questionSolution");
            if (solutionList != null && solutionList.size() > 0) {
                QuestionItemElementInfo solution = solutionList.get(0);
                solution(solution);
            }

        }
        // layoutOptions needs the image visibility set by addPicItem, and restoreAnswer needs
        // every option view to exist.
        layoutOptions();
        restoreAnswer();
        applyLayout();
    }

    private void solution(QuestionItemElementInfo questionInfo) {
        solution = questionInfo.getContentOrUrl();
    }

    /**
     * Recomputes every scaled size from resources, so refresh can call it again after the scale
     * changes.
     */
    private void applyLayout() {
        int hPadding = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_padding_left));
        int vPadding = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_padding_top));
        choiceLayout.setPadding(hPadding, vPadding, hPadding, vPadding);
        optionsContainer.setDividerDrawable(new SolidRectDrawable(PlayerUtils.scaleValue(24.0f)));
        MarginLayoutParams params = (MarginLayoutParams) audioContainer.getLayoutParams();
        params.topMargin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_audio_top_margin));

        params = (MarginLayoutParams) optionsContainer.getLayoutParams();
        params.setMargins(0, PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_options_top_margin)),
                PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_options_right_margin)), 0);

        analysisTitle.setText(getResources().getString(R.string.ocs_exe_analysis_title));
        analysisTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_analysis_title_text_size)));

        // The HTML path parses the title asynchronously and skips a null title; the plain path
        // sets the text and its scaled size directly.
        if (OcsPlayerModel.getInstance().isThirdVersion()) {
            if (title != null) {
                setHtmlText(titleView, title);
            }
        } else {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_title_text_size)));
        }

        // With a stored answer, a wrong answer shows the analysis, and an analysis that is already
        // visible is rendered again; a correct answer leaves a hidden analysis hidden.
        if (UserPlayState.getInstance().getUserAnswer(questionId) != null) {
            int userAnswerIndex = Integer.parseInt(UserPlayState.getInstance().getUserAnswer(questionId));
            if (userAnswerIndex != answerIndex || analysisLayout.getVisibility() == View.VISIBLE) {
                showAnalysis();
            }
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) imageContainer.getLayoutParams();
        lp.topMargin = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_options_top_margin));
        lp.width = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_image_width));
        imageContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ocs_exe_image_bg));
        // If scaleValue maps 100 and 75 to 200 and 150, a 400-pixel-wide container gets a height
        // of 400 × 150 / 200 = 300.
        if (imageScaled) {
            int oldWidth = 100;
            int oldHeight = 75;
            oldWidth = PlayerUtils.scaleValue(oldWidth);
            oldHeight = PlayerUtils.scaleValue(oldHeight);
            lp.height = (int) (imageContainer.getLayoutParams().width * oldHeight * 1.0f / oldWidth);
        }
        imageContainer.setLayoutParams(lp);

        int offset = (int) PlayerUtils.getHorizontalOffset();
        int verticalOffset = (int) PlayerUtils.getVerticalOffset();
        // The player's horizontal and vertical offsets become margins on both sides.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(offset, verticalOffset, offset, verticalOffset);
        setLayoutParams(rootParams);
    }

    /**
     * add audio to container, if blank, hide audio container
     */
    private void addAudioItem(QuestionItemElementInfo audio) {
        String url = audio.getContentOrUrl();
        // The new audio view is attached to this page's player by createAudioView.
        if (!StringUtils3.isBlank(url)) {
            AudioElementInfo audioInfo = new AudioElementInfo(AudioType.EXPAND, url, false);
            EleAudioView audioView = createAudioView(audioInfo);
            audioContainer.addView(audioView);
            audioContainer.setVisibility(View.VISIBLE);
        } else {
            audioContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 从用户选择中恢复答案
     */
    private void restoreAnswer() {
        // The stored value is the zero-based index written by answerListener and must parse to a
        // position within optionViews.
        if (UserPlayState.getInstance().hasUserAnswer(questionId)) {
            clearOptions();
            int index = Integer.parseInt(UserPlayState.getInstance().getUserAnswer(questionId));
            ChoiceInterfaces.AnswerInput optionInput = (ChoiceInterfaces.AnswerInput) optionViews.get(index);
            optionInput.setAnswer("");
        }
    }

    /**
     * When solution is empty nothing changes, so the analysis layout keeps its current visibility.
     */
    private void showAnalysis() {
        if (!TextUtils.isEmpty(solution)) {
            if (analysisLayout.getVisibility() != View.VISIBLE) {
                analysisLayout.setVisibility(View.VISIBLE);
            }
            MarginLayoutParams p = (MarginLayoutParams) analysisLayout.getLayoutParams();
            p.topMargin = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_analysis_top_margin));
            // Windows line breaks become <br/> in the HTML mode and plain line breaks otherwise.
            String solutionText = solution.replace("\r\n", "<br/>");
            if (OcsPlayerModel.getInstance().isThirdVersion()) {
                setHtmlText(analysisText, solutionText);
            } else {
                analysisText.setText(solution.replace("\r\n", "\n"));
                analysisText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_analysis_title_text_size)));
            }
        }
    }

    /**
     * Picture options go into new horizontal rows, two per row when the question image is visible
     * and four otherwise; other options go straight into optionsContainer. The counter n counts
     * only picture options, so six picture options with no image make rows of four and two.
     */
    private void layoutOptions() {
        int count = optionViews.size();
        int n = 0;
        LinearLayout optionContainer = null;

        View v;
        for (int i = 0; i < count; i++) {
            v = optionViews.get(i);
            if (v instanceof EleChoicePicItemView) {
                final int separateCount;
                if (imageContainer.getVisibility() == View.VISIBLE) { //已经有一个图片
                    separateCount = 2;
                } else {
                    separateCount = 4;
                }
                if (n % separateCount == 0) {
                    optionContainer = new LinearLayout(getContext());
                    optionContainer.setOrientation(LinearLayout.HORIZONTAL);
                    optionContainer.setDividerDrawable(new SolidRectDrawable());
                    // 新建一行
                    optionsContainer.addView(optionContainer);
                }
                if (optionContainer != null) {
                    optionContainer.addView(v);
                }
                n++;
            } else {
                optionsContainer.addView(v);
            }
        }
    }

    /**
     * The text is kept only when it is not blank; applyLayout sets it on titleView later.
     */
    private void applyTitle(QuestionItemElementInfo titleInfo) {
        String url = titleInfo.getContentOrUrl();
        if (!StringUtils3.isBlank(url)) {
            title = url;
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hasOption marks the correct option; the order label is one-based, so index 0 shows "1".
     */
    private void addTextOption(String optionTxt, boolean hasOption, int index) {
        EleChoiceItemView textView = new EleChoiceItemView(context, optionTxt, hasOption, pageIndex);
        textView.setAnswerListener(answerListener, index);
        ((EleChoiceItemView) textView).setOrderText(String.valueOf(index + 1));
        optionViews.add(textView);
    }

    /**
     * http and https images are handed to ImageUtils; any other value is taken as a path under the
     * current item's media folder and decoded here.
     */
    private void addPicItem(QuestionItemElementInfo imageInfo) {
        String imageUrl = imageInfo != null ? imageInfo.getContentOrUrl() : "";
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                loadImageUrl(imageUrl);
            } else {
                OCSItemEntity itemEntity = OcsPlayerModel.getInstance().getCurrentItem();
                if (itemEntity != null) {
                    imageUrl = itemEntity.mMediaPath + File.separator + imageUrl;
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Set before decoding, so the 4:3 height applies even when decoding returns
                    // null.
                    imageScaled = true;
                    final String imgUrl = imageUrl;
                    final Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imageUrl, PlayerUtils.scaleValue(100), PlayerUtils.scaleValue(75));
                    // The container is shown and made clickable only when decoding succeeds.
                    if (bitmap != null) {
                        imageContainer.setImageBitmap(bitmap);
                        imageContainer.setVisibility(View.VISIBLE);
                        imageContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    if (imageDialog == null) {
                                        imageDialog = new ImageZoomDialog(context, imgUrl);
                                    }
                                    imageDialog.show();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void loadImageUrl(String imageUrl) {
        ImageUtils.loadUrl(imageUrl, imageContainer);
    }

    /**
     * The index is the list size before adding, and the option counts as correct when it equals
     * answerIndex.
     */
    private void addPicOption(String url) {
        int index = optionViews.size();
        EleChoicePicItemView optionView = new EleChoicePicItemView(getContext(), url, answerIndex == index);
        optionView.setAnswerListener(answerListener, index);
        optionViews.add(optionView);
    }

    /**
     * create audio view
     */
    private EleAudioView createAudioView(AudioElementInfo audioInfo) {
        EleAudioView rsAudioView = new EleAudioView(context, audioInfo, null, null);
        // The view is attached to the player that AudioPlaybackManager returns for this page's
        // index.
        AudioPlaybackManager.getInstance().getPlayer(pageIndex).attachView(rsAudioView);
        return rsAudioView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch also reaches the gesture detector, while scrolling still goes through the
        // superclass.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            hitChild = false;
            // Raw coordinates are screen based, matching the getLocationOnScreen values used in
            // hitTest.
            float tx = ev.getRawX();
            float ty = ev.getRawY();
            hitTest(EleQuestionChoiceView.this, tx, ty);
            if (!hitChild) {
                playListener.dispatch(1000, null, null);
            }
            return super.onSingleTapConfirmed(ev);
        }

        ;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            hitChild = false;
            float tx = e.getRawX();
            float ty = e.getRawY();
            hitTest(EleQuestionChoiceView.this, tx, ty);
            // A miss is reported as 1002 here, unlike the single tap's 1000.
            if (!hitChild) {
                playListener.dispatch(1002, null, null);
            }
            return super.onDoubleTap(e);
        }

        ;

    };


    /**
     * 获取容器中哪些元素被击中
     */
    private void hitTest(ViewGroup parent, float tx, float ty) {
        // Depth-first search: ViewGroups are always descended, whatever their own visibility, and
        // only visible, enabled leaf views count. The first hit sets hitChild and stops the
        // search, and each caller returns as soon as it sees the flag set.
        int count = parent.getChildCount();
        hitChild = false;
        View child;
        ViewGroup groupChild;
        for (int i = 0; i < count; i++) {
            child = parent.getChildAt(i);
            //有可能是ViewGroup
            if (child instanceof ViewGroup) {
                groupChild = (ViewGroup) child;
                hitTest(groupChild, tx, ty);
                if (hitChild) {
                    return;
                }
            } else if (child != null && child.getVisibility() == View.VISIBLE && child.isEnabled()) {
                int[] windowCoord = new int[2];
                child.getLocationOnScreen(windowCoord);
                // The bounds are half-open, so a point exactly on a view's right or bottom edge
                // does not count as a hit on it.
                if (tx >= windowCoord[0] && tx < (windowCoord[0] + child.getWidth()) && ty >= windowCoord[1] && ty < (windowCoord[1] + child.getHeight())) {
                    hitChild = true;
                    return;
                }
            }
        }
    }

    /**
     * Root of the inflated layout; applyLayout gives it the scaled padding.
     */
    private View choiceLayout;

    @Override
    public void refresh() {
        applyLayout();
        if (imageDialog != null) {
            imageDialog.onThemeChanged();
        }
    }

    private void setHtmlText(final TextView textView, String content) {
        // Uppercase <P tags become <d elements followed by <br/>. CRLF is replaced before LF, so
        // "a\r\nb" becomes "a<br/>b" with one break, not two.
        content = content.replace("<P", "<d").replace("</P>", "</d><br/>").replace("\r\n", "<br/>").replace("\n", "<br/>");
        final String html = content;
        new AsyncTask2() {
            @Override
            public Object doInBackground() throws Exception {
                return parseHtml();
            }

            public Spanned parseHtml() throws Exception {
                HtmlSpanParser htmlSpanParser = new HtmlSpanParser();
                return htmlSpanParser.parse(html);
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Only a Spanned result is applied; any other result leaves the text view's
                // current text in place.
                if (result instanceof Spanned) {
                    Spanned s = (Spanned) result;
                    textView.setText(s, TextView.BufferType.SPANNABLE);
                }
            }
        }.execute();
    }
}
