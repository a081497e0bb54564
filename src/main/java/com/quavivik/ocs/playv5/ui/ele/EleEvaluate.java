/*
 * Implements a tap-to-record speaking-score element. A tap asks for microphone permission and
 * records through EvaluationRecorder. The finished audio is uploaded as a multipart form to a
 * scoring endpoint, and the returned score is shown; a later tap sends that score to the host as
 * event 1018. Recorder callbacks, permission grants and layout changes all post numbered messages
 * to one Handler, which turns each into a state change or recorder call. The flags isRecording,
 * isPaused and isShowingResult, together with the current scoreCallback, decide which taps,
 * recorder results and late network replies still take effect.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.common.http.HttpResponse;
import com.quavivik.ocs.player.common.record.Mp3RecordErrors;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.OralControlElementInfo;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.model.OCSEvaluationData;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.ActionDispatcher;
import app.proto.DialogUtils;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.EvaluationRecorder;
import app.proto.HostConfig;
import app.proto.HttpCallback2;
import app.proto.HttpRequestBuilder;
import app.proto.HttpSender;
import app.proto.Logger;
import app.proto.OcsPlayerModel;
import app.proto.PermissionCallback2;
import app.proto.PermissionRequester;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.SimpleListener;
import app.proto.SimpleNotifier;
import app.proto.TriggerListener;
import app.proto.ViewLayout;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.protocol.HTTP;

/**
 * Each instance is keyed by attId. Its score is stored in and read back from EvaluationRecorder
 * under that id, so a rebuilt element with the same id shows the earlier score.
 */
public class EleEvaluate extends EleBaseRecordView
        implements ElementInterfaces.PositionListener, Refreshable, ElementInterfaces.TriggerElement,
        View.OnClickListener, SimpleListener {

    private LayoutAttributes attributes;
    private OralControlElementInfo elementInfo;
    private EffectPlayer triggerHelper;        //触发器帮助类
    /**
     * The EffectPlayer is built only when this list is non-empty. Every later use of triggerHelper
     * is null-checked for that reason.
     */
    private List<EffectInfoWrapper> childTriggers;
    /**
     * Only stored and returned by setTriggers/getTriggers; nothing else in this class reads it.
     */
    private List<Trigger> triggers;
    /**
     * Receives event 1018 with the score data from showResult and event 1019 from onPause.
     */
    private ActionDispatcher eventDispatcher;

    /**
     * Unscaled design size read from LayoutAttributes. updateLayout and updatePopupSize scale it
     * through ScreenMetrics.
     */
    private int width, height;
    /**
     * attId keys the recorder, the stored score and the upload's cId field. reference is the text
     * sent for scoring; if it is empty, the element starts disabled.
     */
    private String attId, reference;
    /**
     * Countdown length in seconds. It sizes the CountDownTimer once, when the timer is first
     * built, and stopRecording puts it back to 15.
     */
    private int recordLimit = 15;
    /**
     * Loaded from resources in initViews and passed to showPermissionDialog by message 9 and by
     * the pre-M permission check.
     */
    private String denyMessage;
    private String settingText, closeText;
    private String viewId;

    private ImageView recordButton, loadingImage;
    private FrameLayout buttonContainer;
    private TextView scoreText;

    /**
     * Shared by the endless loading spin and the one-turn score spin. onClick uses isStarted() to
     * tell an upload in progress from a recording in progress.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Built lazily in startCountdown and reused by every later recording.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created on first use in showTimePopup and reused afterwards. recordTimeText and timeTipImage
     * belong to its content view.
     */
    private PopupWindow timePopup;
    private ImageView timeTipImage;
    private TextView recordTimeText;
    private int top, left;
    private float designWidth = 90f;         //组件设计时的宽度
    /**
     * Marks the current upload. onSuccess and onFailure act only when they are still this object,
     * so nulling it in startRecording abandons an upload in flight.
     */
    private HttpCallback2<OCSEvaluationData> scoreCallback;

    /**
     * Set by onPause and cleared by onResume. While it is true, taps, resetRecord, popup display
     * and upload success are ignored.
     */
    private boolean isPaused;
    /**
     * Stays true through both the recording state and the loading state. It is false in the idle,
     * score and disabled states.
     */
    private boolean isRecording;
    /**
     * True from showResult until recording starts, is interrupted, or onReady runs. isRecordPaused
     * reports it.
     */
    private boolean isShowingResult;

    private TriggerListener triggerListener;
    /**
     * Last score for this attId. When it is non-null, a tap shows the result instead of starting a
     * new recording.
     */
    private OCSEvaluationData evaluationResult;

    /**
     * Created with no Looper, so messages run on the thread that built the view. Every UI change
     * driven by a recorder or permission callback goes through here.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 time text, 2 start flow, 3 recording UI and countdown, 4 loading
            // and upload, 5 idle, 6 start recorder, 7 re-fit popup, 8 reattach listener, 9
            // permission dialog.
            switch (msg.what) {
                case 1:
                    String txt;
                    // Pads with a leading zero: a recordLimit of 5 shows "00:05".
                    if (recordLimit < 9) {
                        txt = "0" + recordLimit;
                    } else {
                        txt = recordLimit + "";
                    }
                    if (recordTimeText != null) {
                        recordTimeText.setText("00:" + txt);
                    }
                    if (recordLimit > 15) {
                        stopRecording();
                    }
                    break;
                // Posted after microphone permission is granted, so resetRecord runs on the
                // handler thread.
                case 2:
                    resetRecord();
                    break;
                // Sent by recordListener.onStop and by resetRecord when an earlier recording had
                // to be stopped first.
                case 3:
                    showRecordingState();
                    startCountdown();
                    break;
                case 4:                //显示加载动画
                    showLoadingState();
                    // msg.obj carries the audio file path from recordListener.onResult.
                    uploadAudio((String) msg.obj);
                    break;
                case 5:
                    showIdleState();
                    break;
                // The listener is attached before startRecording so the recorder's callbacks reach
                // this element.
                case 6:
                    EvaluationRecorder.getInstance().setRecordListener(recordListener);
                    EvaluationRecorder.getInstance().startRecording(attId);
                    break;
                // Posted 20 ms after each updateLayout. It re-fits the popup only if the popup is
                // open.
                case 7:
                    if (timePopup != null && timePopup.isShowing()) {
                        updatePopupSize();
                    }
                    break;
                // Posted 500 ms after showResult. If the recorder's listener is missing or belongs
                // to something else, this element's listener is set again.
                case 8:
                    EvaluationRecorder.RecordCallback listener = EvaluationRecorder.getInstance().getRecordListener();
                    if (listener == null || listener != recordListener) {
                        EvaluationRecorder.getInstance().setRecordListener(recordListener);
                    }
                    break;
                case 9:
                    showPermissionDialog(denyMessage, closeText, settingText);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bridges recorder events onto the handler. Each callback checks isRecording so that events
     * arriving in the wrong state are dropped.
     */
    EvaluationRecorder.RecordCallback recordListener = new EvaluationRecorder.RecordCallback() {
        @Override
        public void onStop() {
            if (!isRecording) {
                sendMessage(3);
            }
        }

        @Override
        public void onResult(String path) {
            if (isRecording) {
                postMessage(4, path, 0L);
            }
        }

        @Override
        public void onError(Mp3RecordErrors code) {
            // A start failure is treated as a microphone permission problem and opens the settings
            // dialog (9). Any other error returns to idle (5).
            if (code.equals(Mp3RecordErrors.ERROR_REC_START)) {
                sendMessage(9);
            } else {
                sendMessage(5);
            }
        }
    };

    public EleEvaluate(@NonNull Context context, OralControlElementInfo info,
                       LayoutAttributes attributes, List<EffectInfoWrapper> childTriggerList,
                       ActionDispatcher eventDispatcher) {
        super(context);
        this.attributes = attributes;
        this.elementInfo = info;
        this.childTriggers = childTriggerList;
        this.eventDispatcher = eventDispatcher;
        // Set before initViews, because initViews looks up the stored score by attId.
        this.attId = this.attributes.getAttId();
        this.reference = this.elementInfo.getReference();
        // initViews must run first because applyAttributes ends in updateLayout, which sizes
        // scoreText.
        initViews();
        applyAttributes();
    }

    private void applyAttributes() {
        attId = attributes.getAttId();
        reference = elementInfo.getReference();
        // Casting truncates fractional positions and sizes; for example, an x of 10.7 becomes 10.
        left = (int) attributes.getX();
        top = (int) attributes.getY();
        width = (int) attributes.getWidth();
        height = (int) attributes.getHeight();
        setAlpha(attributes.getAlpha());
        setRotation(attributes.getRotation());
        if (childTriggers != null && childTriggers.size() > 0) {
            triggerHelper = new EffectPlayer(this, this.childTriggers);
            triggerHelper.restart();
        }
        updateLayout();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and then added as this view's only child.
        View itemView = inflater.inflate(R.layout.ocs_player_ele_evaluate, null);

        recordButton = (ImageView) itemView.findViewById(R.id.imv_record);
        loadingImage = (ImageView) itemView.findViewById(R.id.imv_loading);
        scoreText = (TextView) itemView.findViewById(R.id.tv_score);
        buttonContainer = (FrameLayout) itemView.findViewById(R.id.fl_btn);

        buttonContainer.setOnClickListener(this);
        EvaluationRecorder.getInstance().touchView(buttonContainer);

        addView(itemView);
        denyMessage = getResources().getString(R.string.ocs_evaluate_deny_message);
        settingText = getResources().getString(R.string.ocs_setting_text);
        closeText = getResources().getString(R.string.ocs_close_btn);

        // A missing reference means there is nothing to score, so the button is disabled.
        // Otherwise any score already stored for attId is shown.
        if (elementInfo == null ||
                TextUtils.isEmpty(elementInfo.getReference())) {
            showDisabledState();
        } else {
            evaluationResult = EvaluationRecorder.getInstance().getEvaluationData(attId);
            if (evaluationResult != null) {
                // The int cast drops any fraction, so a score of 87.9 shows as "87".
                showScore((int) evaluationResult.getScore() + "");
            }
        }

    }


    private void updateLayout() {
        setLayoutParams(PlayerUtils.createLayoutParams(
                ScreenMetrics.getInstance().scaleInt(left),
                ScreenMetrics.getInstance().scaleFloat(top),
                ScreenMetrics.getInstance().scaleInt(width),
                ScreenMetrics.getInstance().scaleFloat(height)));
        // Text is scaled by the scaled width divided by the 90 design width. If the dimension is
        // 39 px and the scaled width is 180, the scale is 2 and the text becomes 78 px.
        int txtSize = getResources().getDimensionPixelSize(R.dimen.ocs_text_size_13);
        float scale = ScreenMetrics.getInstance().scaleInt(width) / designWidth;
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize * scale);
        // Delayed so the popup re-fits after the new layout params are applied.
        postMessage(7, null, 20L);
    }

    @Override
    public void refresh() {
        // Re-applies the layout first, then resets the effect cache and resumes pending effects.
        updateLayout();
        if (triggerHelper != null) {
            triggerHelper.resetEffectCache();
            triggerHelper.resumePendingEffects();
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (triggerHelper != null) {
            triggerHelper.showEffectsAt(index);
        }
    }

    @Override
    public void onStop() {
        // Clears any view animation before restarting the effects. This is the element lifecycle
        // onStop, distinct from recordListener.onStop.
        if (triggerHelper != null) {
            clearAnimation();
            triggerHelper.restart();
        }
    }

    @Override
    public void onStart() {
        if (triggerHelper != null) {
            triggerHelper.stopAudio();
        }
    }

    @Override
    public void setTriggers(List<Trigger> triggerList) {
        this.triggers = triggerList;
    }

    @Override
    public List<Trigger> getTriggers() {
        return this.triggers;
    }

    @Override
    public ViewLayout getViewNode() {
        return new ViewLayout(attributes);
    }

    @Override
    public void setViewId(String id) {
        this.viewId = id;
    }

    @Override
    public String getViewId() {
        return viewId;
    }

    @Override
    public boolean isVisible() {
        // Always reports visible, whatever the alpha or visibility.
        return true;
    }

    @Override
    public void setConditions(List<EffectInfoWrapper> list) {
        // Does nothing when no child triggers were given.
        if (triggerHelper != null) {
            triggerHelper.scheduleAudioEffects(list);
        }
    }

    @Override
    public void setActions(List<EffectInfoWrapper> list) {
        if (triggerHelper != null) {
            triggerHelper.applyEffects(list);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.triggerListener != null) {
            // Reports visible only when alpha is non-zero and visibility is VISIBLE. An alpha of 0
            // with VISIBLE reports false.
            triggerListener.onItemUpdated(this, getAlpha() != 0F && visibility == VISIBLE);
        }
    }

    @Override
    public void setTriggerListener(TriggerListener listener) {
        this.triggerListener = listener;
    }

    @Override
    public void onClick(View v) {
        log("onClick");
        // Taps are ignored while any evaluator is playing or the element is paused.
        if (EvaluationRecorder.getInstance().isAnyEvaluatorPlaying() || isPaused) {
            return;
        }
        if (isRecording) {
            // A running loading spin means an upload is pending, so startRecording abandons it.
            // Otherwise a recording is in progress, and stopRecording ends it; its file then
            // arrives through onResult and is uploaded.
            if (rotationAnimator != null && rotationAnimator.isStarted()) {
                startRecording();
            } else {
                stopRecording();
            }
        } else if (evaluationResult != null) {    //显示分数
            // Passing null notifies the other evaluators before this result is shown.
            EvaluationRecorder.getInstance().notifyEvaluatorsView(null);
            showResult(evaluationResult);
        } else {
            // With no score yet, the tap starts the permission, then record, then upload chain.
            requestRecordPermission();
        }
    }


    private void showResult(OCSEvaluationData result) {
        log("showResult");
        // Set before the null check, so even a null result marks the element as showing a result.
        isShowingResult = true;
        if (result != null) {
            int[] coordinates = new int[2];
            getLocationInWindow(coordinates);
            int x = coordinates[0];
            int y = coordinates[1];
            // Clearing the observers first makes this element the only one that receives the next
            // onReady.
            SimpleNotifier.getInstance().clearObservers();
            SimpleNotifier.getInstance().addObserver(this);
            result.setShowReference(elementInfo.getShowReference());

            // Window coordinates go with the showReference flag. An element at (120, 300) with
            // showReference on sends {1, 120, 300}.
            int[] params = new int[]{elementInfo.getShowReference() ? 1 : 0, x, y};
            eventDispatcher.dispatch(1018, params, result);
            evaluationResult = result;
            // The score is stored under attId so it survives a rebuild of this element.
            EvaluationRecorder.getInstance().putEvaluationData(attId, this.evaluationResult);
            postMessage(8, null, 500L);
        }
    }

    /**
     * 显示不可用的状态
     */
    private void showDisabledState() {
        // Clears isRecording so that taps and late callbacks treat the element as inactive.
        setRecording(false);
        dismissTimePopup();
        scoreText.setVisibility(View.GONE);
        // A resource id of 0 clears the image.
        loadingImage.setImageResource(0);
        // Both the image and its clickable container are disabled, so taps stop reaching onClick.
        recordButton.setEnabled(false);
        buttonContainer.setEnabled(false);
        recordButton.setImageResource(R.drawable.ocs_record_mic);
        cancelAnimation();
    }

    /**
     * 显示初始的状态
     */
    private void showIdleState() {
        // Unlike the disabled state, this leaves the button's enabled state unchanged.
        setRecording(false);
        dismissTimePopup();
        scoreText.setVisibility(View.GONE);
        loadingImage.setImageResource(0);
        recordButton.setImageResource(R.drawable.ocs_record_mic);
        cancelAnimation();
    }

    /**
     * 显示录音状态
     */
    private void showRecordingState() {
        isShowingResult = false;
        // Must come before showTimePopup, because updatePopupSize shows the popup only while
        // isRecording is true.
        setRecording(true);
        showTimePopup();
        scoreText.setVisibility(View.GONE);
        loadingImage.setImageResource(0);
        recordButton.setImageResource(R.drawable.ocs_recording);
    }

    /**
     * 显示加载状态
     */
    private void showLoadingState() {
        // isRecording stays true during upload. That lets onClick abandon the upload and lets
        // onSuccess accept the reply.
        setRecording(true);
        dismissTimePopup();
        scoreText.setVisibility(View.GONE);
        loadingImage.setImageResource(R.drawable.ocs_voice_loading);
        recordButton.setImageResource(R.drawable.ocs_record_mic);

        // A new animator is created for each upload; it turns once per second, repeating until
        // cancelAnimation.
        rotationAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0F, 359F);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    /**
     * 显示分数状态
     */
    private void showScore(String scoreStr) {
        // Clears isRecording, so a pending upload reply is ignored.
        setRecording(false);
        cancelAnimation();
        dismissTimePopup();
        scoreText.setVisibility(View.VISIBLE);
        scoreText.setText(scoreStr);
        // cancel() leaves the image at whatever angle the spin reached, so the angle is reset
        // here.
        loadingImage.setRotation(0);
        loadingImage.setImageResource(R.drawable.ocs_record_score);
        recordButton.setImageResource(R.drawable.ocs_record_mic);
    }

    /**
     * 旋转的动画
     */
    private void playScoreSpin() {
        // A single 500 ms turn with no repeat. It replaces the reference to any earlier animator.
        rotationAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0F, 360F);
        rotationAnimator.setDuration(500);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    /**
     * 取消动画
     */
    private void cancelAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    /**
     * 关闭录音时长信息
     */
    private void dismissTimePopup() {
        if (timePopup != null) {
            timePopup.dismiss();
        }
    }

    /**
     * 显示录音时长信息
     */
    private void showTimePopup() {
        // The popup is built once. It is not focusable and ignores outside touches, so it does not
        // take input from the page.
        if (timePopup == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = inflater.inflate(R.layout.ocs_record_time, null);
            timeTipImage = (ImageView) itemView.findViewById(R.id.imv_time_tip);
            recordTimeText = (TextView) itemView.findViewById(R.id.tv_record_time);
            timePopup = new PopupWindow(itemView);
            timePopup.setFocusable(false);
            timePopup.setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            timePopup.setOutsideTouchable(false);
            timePopup.setAnimationStyle(R.style.ocs_show_record_time);
        }
        updatePopupSize();
    }

    private void updatePopupSize() {
        log("setPopupSize");
        if (timePopup != null) {
            // Popup size comes from the landscape dimensions, scaled the same way as the element.
            int l = getResources().getDimensionPixelSize(R.dimen.ocs_record_time_land_width);
            int pw = ScreenMetrics.getInstance().scaleInt(l);
            l = getResources().getDimensionPixelSize(R.dimen.ocs_record_time_land_height);
            int ph = ScreenMetrics.getInstance().scaleFloat(l);
            // dv is half the width difference, used to center the popup over the element. With pw
            // 200 and a scaled width of 120, dv is 40.
            int dv = (pw - ScreenMetrics.getInstance().
                    scaleInt(width)) / 2;
            int tipWidth = (int) getResources().getDimension(R.dimen.ocs_record_tip_size_land);
            tipWidth = (int) ScreenMetrics.getInstance().scaleInt(tipWidth);
            timeTipImage.getLayoutParams().width = tipWidth;
            timeTipImage.getLayoutParams().height = tipWidth;
            int marginLeft = (int) getResources().getDimension(R.dimen.ocs_record_tip_margin_left);
            marginLeft = ScreenMetrics.getInstance().scaleInt(marginLeft);
            int marginTop = (int) getResources().getDimension(R.dimen.ocs_record_tip_margin_top);
            marginTop = ScreenMetrics.getInstance().scaleInt(marginTop);
            ((LinearLayout.LayoutParams) timeTipImage.getLayoutParams()).topMargin = marginTop;
            ((LinearLayout.LayoutParams) timeTipImage.getLayoutParams()).leftMargin = marginLeft;

            // tipWidth is reused here to hold the scaled text size.
            tipWidth = getResources().getDimensionPixelSize(R.dimen.ocs_text_size_8);
            tipWidth = ScreenMetrics.getInstance().scaleInt(tipWidth);
            recordTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipWidth);

            marginTop = (int) getResources().getDimension(R.dimen.ocs_record_time_padding_top);
            marginTop = ScreenMetrics.getInstance().scaleInt(marginTop);
            marginLeft = (int) getResources().getDimension(R.dimen.ocs_record_time_padding_left);
            marginLeft = ScreenMetrics.getInstance().scaleFloat(marginLeft);
            ((LinearLayout.LayoutParams) recordTimeText.getLayoutParams()).topMargin = marginTop;
            ((LinearLayout.LayoutParams) recordTimeText.getLayoutParams()).leftMargin = marginLeft;

            // The popup is dismissed and shown again so the new width and height take effect. When
            // not recording, it simply stays hidden.
            if (timePopup.isShowing()) {
                timePopup.dismiss();
            }
            timePopup.setWidth(pw);
            timePopup.setHeight(ph);
            if (!isPaused && isRecording) {
                // showAsDropDown anchors to the view's bottom edge. Lifting it by the popup height
                // plus the element height places it above the element: ph 60 and a height of 120
                // give -180.
                timePopup.showAsDropDown(this, -dv, -(ph +
                        ScreenMetrics.getInstance().scaleFloat(height)));
            }
        }
    }

    /**
     * 权限申请
     */
    private void requestRecordPermission() {
        // needGotoSetting and the strings configure the prompts. A grant posts message 2; a denial
        // does nothing here.
        PermissionItem item = new PermissionItem(android.Manifest.permission.RECORD_AUDIO);
        item.needGotoSetting = true;
        item.settingText("去设置");
        item.deniedButton("忽略");
        item.deniedMessage(denyMessage);
        item.rationalMessage("允许使用麦克风吗？使用口语评分功能需要您授予麦克风访问权限");
        item.rationalButton("确定");
        PermissionRequester.getInstance(getContext()).requestPermission(item,
                new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        //防止6.0以下麦克风被人为设置禁用权限无法检查的问题
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            if (EvaluationRecorder.getInstance().isRecording()
                                    || EvaluationRecorder.getInstance().isMicrophoneAvailable()) {
                                // Either the recorder is already busy or the microphone probe
                                // succeeded, so the start flow goes ahead.
                                sendMessage(2);
                            } else {
                                EleEvaluate.this.
                                        showPermissionDialog(denyMessage, closeText, settingText);
                            }
                        } else {
                            // On M and above, the granted permission is trusted and the flow
                            // starts directly.
                            sendMessage(2);
                        }
                    }

                    @Override
                    public void permissionDenied() {

                    }
                });
    }

    @Override
    public void resetRecord() {
        // Nothing starts while paused or without an attId.
        if (attId != null && !isPaused) {
            long msgDelay = 0L;
            // This local shadows the field and reflects the recorder's state, which may belong to
            // another element.
            boolean isRecording = EvaluationRecorder.getInstance().isRecording();
            log("startRecord isRecording = " + isRecording);
            if (isRecording) {
                // The old recording's listener is detached before stopping, so its result does not
                // trigger an upload here.
                EvaluationRecorder.getInstance().setRecordListener(null);
                EvaluationRecorder.getInstance().stopRecording();
                EvaluationRecorder.getInstance().notifyEvaluatorsView(this);
                sendMessage(3);
                // The recorder start is delayed 500 ms after stopping an earlier recording.
                // Otherwise it starts immediately.
                msgDelay = 500L;
            }
            postMessage(6, null, msgDelay);
        }
    }

    @Override
    public void stopRecording() {
        // Stops the recorder only if its underlying recorder reports recording. The UI changes
        // later, when onResult posts message 4.
        if (EvaluationRecorder.getInstance().getRecorder().isRecording()) {
            EvaluationRecorder.getInstance().stopRecording();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Restores the default limit, so the popup text starts from 15 seconds again.
        recordLimit = 15;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void startRecording() {
        log("interruptRecord");
        isShowingResult = false;
        // Interrupts the recording or pending upload. Clearing isRecording and scoreCallback makes
        // any late onResult, onSuccess or onFailure do nothing.
        if (isRecording) {
            setRecording(false);
            scoreCallback = null;
            EvaluationRecorder.getInstance().setRecordListener(null);
            stopRecording();
            if (evaluationResult != null) {
                showScore((int) evaluationResult.getScore() + "");
            } else {
                showIdleState();
            }
        }
    }

    @Override
    public boolean isRecordPaused() {
        // Returns isShowingResult, not a recorder state.
        return isShowingResult;
    }

    private void setRecording(boolean recording) {
        isRecording = recording;
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            // Built once, using the recordLimit current at that moment: 15 gives 15000 ms with
            // 1000 ms ticks.
            countDownTimer = new CountDownTimer(recordLimit * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows elapsed seconds. With 12400 ms left, 12400 / 1000 is 12, so the text
                    // becomes "00:03".
                    long time = recordLimit - millisUntilFinished / 1000;
                    String txt = time < 10 ? "0" + time : time + "";
                    if (recordTimeText != null) {
                        recordTimeText.setText("00:" + txt);
                    }
                }

                @Override
                public void onFinish() {
                    // When the limit is reached, recording stops just as it does after a second
                    // tap.
                    stopRecording();
                }
            };
        }
        countDownTimer.start();
    }

    private void sendMessage(int what) {
        // Zero delay sends the message at once through postMessage.
        postMessage(what, null, 0L);
    }

    private void postMessage(int what, Object obj, long delayMillis) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        // obj is set only when provided. Only message 4 carries one: the audio path.
        if (obj != null) {
            msg.obj = obj;
        }
        // A delay of zero or less sends the message immediately.
        if (delayMillis > 0) {
            handler.sendMessageDelayed(msg, delayMillis);
        } else {
            handler.sendMessage(msg);
        }
    }


    private void uploadAudio(String filePath) {
        Map<String, String> headers = new HashMap<>();
        // The signing and tenant headers are added only when there is a current item.
        OCSItemEntity eItem = OcsPlayerModel.getInstance().getCurrentItem();
        if (eItem != null) {
            headers.put("X-User-Sign", eItem.mXUserSign);
            headers.put("X-Tenant-ID", eItem.mXTenantID);
        }
        // Text parts are declared as UTF-8 plain text so non-ASCII reference text is encoded
        // intact.
        ContentType textContentType = ContentType.create(HTTP.PLAIN_TEXT_TYPE, Charset.forName(HTTP.UTF_8));
        HttpEntity entity = MultipartEntityBuilder.create()
                .addTextBody("cId", attId, textContentType)
                .addTextBody("text", reference, textContentType)
                .addTextBody("mode", 1 + "", textContentType)
                .addTextBody("coef", "1.4", textContentType)
                .addBinaryBody("media", new File(filePath))
                .build();
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder()
                .setUrl(HostConfig.BASE_URL + "/v1/form/score")
                .setMethod(1)
                .setHeaders(headers)
                .setBody4(entity);
        // The callback is reused across uploads until startRecording clears it, so identity checks
        // in the callback tell the current upload from abandoned ones.
        if (scoreCallback == null) {
            scoreCallback = createUploadCallback();
        }
        HttpSender.executeAsync(requestBuilder, scoreCallback,
                new TypeToken<HttpResponse<OCSEvaluationData>>() {
                }.getType());
    }

    private HttpCallback2<OCSEvaluationData> createUploadCallback() {
        return new HttpCallback2<OCSEvaluationData>() {
            @Override
            public void onSuccess(HttpResponse<OCSEvaluationData> response) {
                super.onSuccess(response);
                // A response that arrives after a pause or cancel is dropped. Checking isRecording
                // and the current callback here is what makes startRecording able to abandon an
                // upload.
                if (!isPaused && isRecording && scoreCallback == this) {
                    // The idle state clears the loading spin before the result is handed to
                    // showResult.
                    showIdleState();
                    if (response.data != null) {
                        // The score is tagged with this element's id and recording path before it
                        // is shown and stored.
                        response.data.setKey(EleEvaluate.this.attId);
                        response.data.setRecordFileKey(
                                EvaluationRecorder.getInstance().getEvaluationPath(EleEvaluate.this.attId));
                    }
                    EleEvaluate.this.showResult(response.data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                // A failure of the current upload returns the element to idle. A failure of an
                // abandoned upload is dropped.
                if (scoreCallback != this) {
                    return;
                }
                // Asks the user to read the text again.
                DialogUtils.showShortToast(EleEvaluate.this.getContext(), "请再朗读一遍");
                EleEvaluate.this.showIdleState();
            }
        };
    }

    public void onResume() {
        // UI is restored only when coming back from a pause: the stored score if one exists,
        // otherwise idle.
        if (isPaused) {
            if (evaluationResult != null) {
                showScore((int) evaluationResult.getScore() + "");
            } else {
                showIdleState();
            }
        }
        isPaused = false;
    }

    public void onPause() {
        log("pause");
        // Set first so that callbacks triggered by the interruption below are already blocked.
        isPaused = true;
        // Ends any recording or upload and returns to the score or idle state.
        startRecording();
        SimpleNotifier.getInstance().removeObserver(this);
        // Tells the host the element has paused, with no parameters.
        eventDispatcher.dispatch(1019, null, null);
    }

    private void log(String info) {
        // Every entry also logs the reference text and isRecording.
        Logger.e("EleEvaluate",
                info + " mText = " + reference + " isRecording = " + isRecording);
    }

    @Override
    public void onReady() {
        // Called after showResult, once the result has been handled. If the score was hidden, it
        // is restored and the score spin plays; then this element stops observing.
        isShowingResult = false;
        if (scoreText.getVisibility() == View.GONE) {
            if (null != evaluationResult) {
                showScore((int) evaluationResult.getScore() + "");
            }
            playScoreSpin();
        }
        SimpleNotifier.getInstance().removeObserver(this);
    }

    /**
     * 显示权限说明对话框
     */
    private void showPermissionDialog(String message, String cancelText, String setText) {
        // The dialog is not cancelable, so the user must pick a button. The negative button only
        // dismisses; the positive button opens app settings.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(setText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .show();
    }

    /**
     * 打开应用程序设置
     */
    private void openAppSettings() {
        try {
            // Opens this package's app-details settings page. If no activity can handle it, the
            // exception is printed and nothing else happens.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getContext().getPackageName());
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
