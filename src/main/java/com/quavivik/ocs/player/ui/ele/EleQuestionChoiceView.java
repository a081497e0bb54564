/*
 * Multiple-choice question view. initViews inflates the layout, turns the one-based answer into
 * answerIndex, and builds title, picture, audio and option views from the question's item map. It
 * then lays the options out and replays any answer saved in UserPlayState. Each option reports
 * picks to optionListener, which reveals the correct option on a wrong pick, shows the solution
 * and awards the score once. For a confirmed pick it also saves the answer, fires event 1006 when
 * the pick is correct and scrolls to the bottom. onInterceptTouchEvent hit-tests each release
 * against every leaf view and fires event 1000 when none was hit.
 */
package com.quavivik.ocs.player.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.quavivik.ocs.player.activity.OCSPlayerImageActivity;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.AudioType;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.djinni.QuestionItemElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.ui.ele.EleBaseChoiceItemView;
import com.quavivik.ocs.playv5.ui.ele.EleChoiceItemView;
import com.quavivik.ocs.playv5.ui.ele.EleChoicePicItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.BitmapUtils;
import app.proto.ChoiceInterfaces;
import app.proto.OcsPlayerModel;
import app.proto.QuestionHost;
import app.proto.ScreenAdapter;
import app.proto.StringUtils3;
import app.proto.UserPlayState;
import app.proto.ViewInflater;

@SuppressLint("ViewConstructor")
public class EleQuestionChoiceView extends RelativeLayout {

    private QuestionElementInfo questionInfo;
    private Context context;

    private ImageView imageContainer;
    private TextView titleText;
    private ScrollView scrollView;

    /**
     * Option views in option order: position i holds option i, which the listener, restoreAnswer
     * and the answerIndex lookups rely on. Text options come first, picture options continue the
     * numbering, and audio options attach to the view at their own index.
     */
    private ArrayList<View> optionViews = new ArrayList<View>();

    private String questionId;
    /**
     * Zero-based index of the correct option.
     */
    private int answerIndex;
    private LinearLayout audioContainer = null;
    private LinearLayout optionsContainer = null;
    private LinearLayout currentRow = null;
    private LinearLayout analysisLayout;
    private TextView analysisText;
    private String solution;
    /**
     * Set by hitTest when an ACTION_UP lands inside any leaf view; it is reset on every
     * intercepted event.
     */
    private boolean touchedOption = false;
    /**
     * Keeps the same question from being scored twice within this view.
     */
    private boolean scored = false;
    private QuestionHost.PlayerCallback listener;

    public EleQuestionChoiceView(Context context, QuestionElementInfo itemInfo, QuestionHost.PlayerCallback listener) {
        super(context);
        this.questionInfo = itemInfo;
        this.listener = listener;
        this.context = context;
        initViews();
    }

    /**
     * Calls clearAnswer on every option view; each one must implement
     * ChoiceInterfaces.AnswerInput, or the cast throws.
     */
    private void checkAllOptions() {
        int count = optionViews.size();
        for (int i = 0; i < count; i++) {
            ChoiceInterfaces.AnswerInput optionView = (ChoiceInterfaces.AnswerInput) optionViews.get(i);
            optionView.clearAnswer();
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ocs_player_ele_question_choice_layout, null);
        this.addView(view);

        imageContainer = (ImageView) view.findViewById(R.id.imgContainer);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        audioContainer = (LinearLayout) view.findViewById(R.id.audioContainer);
        optionsContainer = (LinearLayout) view.findViewById(R.id.options);
        analysisLayout = (LinearLayout) view.findViewById(R.id.analysisLayout);
        analysisText = (TextView) view.findViewById(R.id.tvAnalysis);
        scrollView = (ScrollView) view.findViewById(R.id.mainScrollView);
        // Forces the scroll view to the full display width.
        if (scrollView != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.width = metrics.widthPixels;
            scrollView.setLayoutParams(params);
        }
        questionId = questionInfo.getQuestionId();
        // The stored answer is one-based, e.g. "3" becomes index 2. A non-numeric value throws
        // NumberFormatException, and the view is not built.
        answerIndex = Integer.parseInt(questionInfo.getAnswer()) - 1;
        HashMap<String, ArrayList<QuestionItemElementInfo>> items = questionInfo.getQuestionItemsMap();
        // Each content kind sits under its own key; for the title, picture, audio and solution
        // only the first entry is used.
        if (items != null && items.size() > 0) {
            List<QuestionItemElementInfo> titles = items.get("questionTxt");
            if (titles != null && titles.size() > 0) {
                setTitle(titles.get(0));
            }

            List<QuestionItemElementInfo> images = items.get("questionPic");
            if (images != null && images.size() > 0) {
                setImage(images.get(0));
            }

            List<QuestionItemElementInfo> audios = items.get("questionAudio");
            if (audios != null && audios.size() > 0) {
                addAudio(audios.get(0));
            }

            List<QuestionItemElementInfo> textOptions = items.get("questionTxtOption");
            if (textOptions != null && textOptions.size() > 0) {
                for (int i = 0; i < textOptions.size(); i++) {
                    String text = textOptions.get(i).getContentOrUrl();
                    addTextOption(text, i == answerIndex, i);
                }
            }

            List<QuestionItemElementInfo> picOptions = items.get("questionPicOption");
            if (picOptions != null && picOptions.size() > 0) {
                for (int i = 0; i < picOptions.size(); i++) {
                    String url = picOptions.get(i).getContentOrUrl();
                    // Picture options take their index from the list size, so after two text
                    // options they become options 2 and 3.
                    addPicOption(url);
                }
            }

            List<QuestionItemElementInfo> audioOptions = items.get("questionAudioOption");
            if (audioOptions != null && audioOptions.size() > 0) {
                for (int i = 0; i < audioOptions.size(); i++) {
                    QuestionItemElementInfo audio = audioOptions.get(i);
                    // Missing slots get a blank text option. Because i grows by one at a time,
                    // each appended view lands exactly at position i.
                    if ((optionViews == null) || (i >= optionViews.size())) {
                        addTextOption("", (i == answerIndex), i);
                    }
                    View optionView = optionViews.get(i);
                    // Only text-style options can carry audio; a picture option at that index gets
                    // none.
                    if (optionView instanceof EleChoiceItemView) {
                        ((EleChoiceItemView) optionView).setAudioSource(audio.getContentOrUrl());
                    }
                }
            }

            List<QuestionItemElementInfo> solutions = items.get("questionSolution");
            if (solutions != null && solutions.size() > 0) {
                solution = solutions.get(0).getContentOrUrl();
            }
        }

        // Options are placed only after every option view exists, and a saved answer is then
        // restored onto them.
        layoutOptions();
        restoreAnswer();
    }

    private void addAudio(QuestionItemElementInfo item) {
        String audioUrl = item.getContentOrUrl();
        // A blank audio URL hides the container; otherwise an EXPAND-type audio element view is
        // added and the container is shown.
        if (StringUtils3.isBlank(audioUrl)) {
            audioContainer.setVisibility(View.GONE);
        } else {
            AudioElementInfo audioBeanHost = new AudioElementInfo(AudioType.EXPAND, audioUrl, false);
            EleAudioView audioView = addAudioView(audioBeanHost);
            audioContainer.addView(audioView);
            audioContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays a saved answer. It calls clearAnswer on every option, marks the saved option through
     * setAnswer, and shows the solution when the saved answer differs from the correct one. An
     * out-of-range saved index marks nothing but can still show the solution.
     */
    private void restoreAnswer() {
        if (UserPlayState.getInstance().hasUserAnswer(questionId)) {
            checkAllOptions();

            int answer = Integer.parseInt(UserPlayState.getInstance().getUserAnswer(questionId));
            if (optionViews != null && optionViews.size() > answer) {
                ChoiceInterfaces.AnswerInput optionView = (ChoiceInterfaces.AnswerInput) optionViews.get(answer);
                optionView.setAnswer("");
            }

            if (answer != answerIndex) {
                showSolution();
            }
        }
    }

    private void showSolution() {
        if (!TextUtils.isEmpty(solution)) {
            analysisLayout.setVisibility(View.VISIBLE);
            // Line breaks become <br/> so that the HTML rendering keeps them.
            analysisText.setText(Html.fromHtml(solution.replace("\r\n", "<br/>")));
        }
    }

    private void layoutOptions() {
        LinearLayout.LayoutParams layoutParamsRow = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRow.setMargins(0, 10, 0, 10);

        LinearLayout.LayoutParams layoutParamsCell = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCell.setMargins(10, 10, 10, 10);

        int count = optionViews.size();
        int imageCount = 0;
        for (int i = 0; i < count; i++) {
            View optionView = optionViews.get(i);
            if (optionView instanceof EleChoicePicItemView) {
                // Picture options go two to a row: counts 0, 2 and 4 start a new horizontal row,
                // and 1, 3 and 5 join it. Every text option gets a full-width row of its own.
                if (imageCount % 2 == 0) {
                    currentRow = new LinearLayout(getContext());
                    optionsContainer.addView(currentRow);
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                }
                if (currentRow != null) {
                    currentRow.addView(optionView, layoutParamsCell);
                }
                imageCount++;
            } else {
                optionsContainer.addView(optionView, layoutParamsRow);
            }
        }
    }

    private void setTitle(QuestionItemElementInfo item) {
        String title = item.getContentOrUrl();
        if (!StringUtils3.isBlank(title)) {
            title = title.replace("\r\n", "<br/>");
            titleText.setText(Html.fromHtml(title));
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index goes both to the view and, as listener data, back to optionListener when this
     * option is picked.
     */
    private void addTextOption(String text, boolean isAnswer, int index) {
        EleChoiceItemView choiceItemView = new EleChoiceItemView(context, text, isAnswer, index);
        choiceItemView.setAnswerListener(optionListener, index);
        optionViews.add(choiceItemView);
    }

    private ChoiceInterfaces.ValueChangeListener optionListener = new ChoiceInterfaces.ValueChangeListener() {
        @Override
        public void onValueChanged(Object data, boolean fromEnter) {
            // data is the option index given to setAnswerListener.
            int selected = (Integer) data;
            // A wrong pick reveals the correct option by switching its radio background and
            // showing its icon.
            if (answerIndex != selected) {
                ViewInflater.setBackgroundResource(((EleBaseChoiceItemView) optionViews.get(answerIndex))
                        .getRadioButtonView(), R.drawable.ocs_btn_qu_choose_right);
                ((EleBaseChoiceItemView) optionViews.get(answerIndex)).getIconView().setVisibility(VISIBLE);
            }

            // Any pick, right or wrong, shows the solution when one exists.
            showSolution();

            // check user answer
            if (UserPlayState.getInstance().getUserAnswer(questionId) == null
                    && answerIndex == selected && !scored) {
                // The 100 points and the correct count are added only for a correct pick with no
                // stored answer yet, and only once.
                scored = true;
                UserPlayState.getInstance().addScore(100);
                UserPlayState.getInstance().incrementCorrectQuestionCount();
            }

            // A confirmed pick stores the answer, calls clearAnswer on every option and drops the
            // first queued question. It also reports event 1006 when the pick is correct.
            if (fromEnter) {
                checkAllOptions();
                UserPlayState.getInstance().putUserAnswer(questionId, String.valueOf(selected));
                UserPlayState.getInstance().removeFirstQuestion();

                if (answerIndex == selected) {
                    listener.onEvent(1006, null, null);
                }

                // Scrolling is posted 200 ms later, so layout of the newly shown solution can
                // finish before the jump to the bottom.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(FOCUS_DOWN);
                    }
                }, 200);
            }

        }
    };

    private void setImage(QuestionItemElementInfo item) {
        // Web URLs load through ImageLoader. Other values are read as a file under the current
        // item's media folder, or used as given when there is no current item.
        String url = item != null ? item.getContentOrUrl() : "";
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                displayPicture(url);
            } else {
                OCSItemEntity itemEntity = OcsPlayerModel.getInstance().getCurrentItem();
                String path = (itemEntity != null) ? itemEntity.mMediaPath + File.separator + url : url;
                if (!TextUtils.isEmpty(path)) {
                    // Decoded toward a 100 by 75 size after screen scaling; a tap opens the path
                    // in OCSPlayerImageActivity under the imgUrl extra. Web images get no tap
                    // handler.
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path,
                            ScreenAdapter.getInstance(getContext()).scaleX(100), ScreenAdapter.getInstance(getContext()).scaleY(75));
                    if (bitmap != null) {
                        imageContainer.setImageBitmap(bitmap);
                        imageContainer.setVisibility(VISIBLE);
                        final String localPath = path;
                        imageContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(localPath)) {
                                    Intent intent = new Intent(context, OCSPlayerImageActivity.class);
                                    intent.putExtra("imgUrl", localPath);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void displayPicture(String url) {
        ImageLoader.getInstance().displayImage(url, imageContainer);
    }

    private void addPicOption(String url) {
        int itemIndex = optionViews.size();
        EleChoicePicItemView picItemView = new EleChoicePicItemView(getContext(), url,
                answerIndex == itemIndex);
        picItemView.setAnswerListener(optionListener, itemIndex);
        optionViews.add(picItemView);
    }

    private EleAudioView addAudioView(AudioElementInfo audioHost) {
        EleAudioView audioView = new EleAudioView(getContext(), audioHost, null, null);
        // Besides being added to the container by the caller, the audio view is also registered in
        // the player callback's view list.
        OcsPlayerModel.getInstance().getPlayerCallback().getViews().add(audioView);
        return audioView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every intercepted event clears the flag, but only ACTION_UP runs the hit test. The event
        // is never claimed here, because the result comes from the superclass.
        touchedOption = false;
        int action = event.getAction();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (action == MotionEvent.ACTION_UP) {
            hitTest(this, rawX, rawY);
            if (!touchedOption) {
                // Event 1000 reports a release that hit no leaf view, such as empty space between
                // views.
                listener.onEvent(1000, null, null);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Recursive test against every leaf view's screen rectangle, not only the options. The left
     * and top edges count as hits, the right and bottom edges do not.
     */
    private void hitTest(ViewGroup viewGroup, float rawX, float rawY) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                hitTest((ViewGroup) child, rawX, rawY);
            } else {
                if (child != null) {
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);
                    if (rawX >= location[0] && rawX < location[0] + child.getWidth()) {
                        if (rawY >= location[1] && rawY < location[1] + child.getHeight()) {
                            touchedOption = true;
                        }
                    }
                }
            }
        }
    }
}
