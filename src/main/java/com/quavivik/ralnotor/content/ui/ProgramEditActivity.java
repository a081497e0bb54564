/*
 * Edits one program and then saves or deletes it through the content proxy. A program is either a
 * scheduled playback (liveStatus 0) with start and end times, or a video, where the PPT-live type
 * also has a publish time. onCreate builds the views, reads the video id from the intent and loads
 * the program into programInfo, which stays the baseline; bindProgramInfo fills the views from it.
 * The picker, cover upload and intro editor then change the working fields startTimeStr,
 * endTimeStr, liveStartTimeStr, coverUrl, intro and trialLessonOn. saveProgram and
 * hasUnsavedChanges both compare or merge those fields against programInfo, and a successful save
 * or delete posts a group notify, sets a result code and finishes.
 */
package com.quavivik.ralnotor.content.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupProgramNotify;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.RichTextVo;
import com.quavivik.ralnotor.model.business.UploadFileItemInfoVo;
import com.quavivik.ralnotor.model.business.UploadFileResVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.wheelpicker.datepicker.DateTimeSelectorPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AppConfig2;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import app.proto.BrowserLauncher;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.DateTimeUtils;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import app.proto.ErrorMessages;
import app.proto.ImageLoaderHelper;
import app.proto.JsonUtils3;
import app.proto.LiveRouter;
import app.proto.Logger4;
import app.proto.PhotoCallback;
import app.proto.PhotoPicker;
import app.proto.PinyinUtils;
import app.proto.ProductRegistry;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.Startable;
import app.proto.ToastUtils;

/**
 * 详细功能描述 编辑节目单ui
 */
public class ProgramEditActivity extends AbstractActivity implements View.OnClickListener, DateTimeSelectorPopWindow.DateTimePickerPopListener {

    private static final String TAG = ProgramEditActivity.class.getSimpleName();

    private static final int MIN_TIME_INTERVAL_MS = 600000;// 最小时间间隔：十分钟
    private static final int MAX_TIME_INTERVAL_MS = 14400000;//最大时间间隔: 四个小时
    private static final int MAX_NAME_LENGTH = 30;

    /**
     * Used by the save failure handler: for this code the message is split on ';' and only its
     * first part is passed to ErrorMessages.formatErrorCode.
     */
    private static final int ERROR_CODE_PARAM_MESSAGE = -40200;
    /**
     * For this code the save failure handler shows the server message unchanged instead of looking
     * up a local error string.
     */
    private static final int ERROR_CODE_CUSTOM_MESSAGE = -3150110;


    // 根布局
    private View rootView;
    // 封面布局
    private View programCoverContainer;
    // 更换封面
    private ImageView changeCoverIcon;
    // 封面
    private ImageView programCoverPic;
    // 节目名称
    private EditText nameContent;
    // 开始时间
    private TextView startTimeText;
    // 结束时间
    private TextView endTimeText;
    /**
     * Publish time is only shown for the PPT-live video type; its value is mirrored into
     * liveStartTimeStr.
     */
    private TextView publishTimeText;
    // 返回按钮
    private ImageView imageBack;
    private View contentIntro;
    private View contentIntroTip;
    // 封面上传进度
    private View loadingView;
    /**
     * Save is reached both from this button and from the confirm branch of the back dialog in
     * handleBack.
     */
    private View saveButton;
    private TextView deleteButton;
    private View startTime;
    private View endTime;
    private View publishTime;
    /**
     * Created lazily by showDatePicker and reused for all three time rows; onDestroy dismisses it
     * and drops the reference.
     */
    private DateTimeSelectorPopWindow datePicker;

    /**
     * Holds whichever confirm dialog (delete or unsaved changes) is open, so dismissConfirmDialog
     * can close it before another is shown.
     */
    private Dialog confirmDialog = null;

    // 直播间ID
    private int groupId;
    // 节目单id
    private String videoId;

    /**
     * Starts as an empty object so clicks and checks before the load finishes read default values;
     * handleProgramInfo replaces it with the server copy, which then serves as the unchanged
     * baseline.
     */
    private ProgramInfoVo programInfo = new ProgramInfoVo();


    private DisplayImageOptions imageOptions = null;

    /**
     * Working cover URL: set from the loaded program and replaced after each successful upload,
     * then sent by saveProgram and compared in hasUnsavedChanges.
     */
    private String coverUrl;
    // 开始时间
    private String startTimeStr;
    /**
     * Working publish time in minute format, written by onFinish and bindProgramInfo and converted
     * back to ISO when saving with blockStatus 1.
     */
    private String liveStartTimeStr;
    // 结束时间
    private String endTimeStr;

    /**
     * JSON of the intro rich text; empty until a loaded intro is serialized or the intro editor
     * sends a new value back.
     */
    private String intro = "";
    /**
     * Set only when the editor returns text that differs from intro; it decides whether save sends
     * an intro and makes hasUnsavedChanges report true.
     */
    private boolean introChanged = false;
    private View trialLessonSettingLl;
    private TextView trialLessonSettingTip;
    private ImageView ivTrialLesson;
    /**
     * Trial-lesson switch state; saved as permission setting 4 when on and 2 when off, but only
     * while the setting row is visible.
     */
    private boolean trialLessonOn;
    private ImageView publishTimeArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_content_activity_program_edit);
        initViews();
        initData();

        // Registers for the intro editor's reply under this activity's hashCode, the same value
        // openIntroEditor passes as identity and onDestroy passes to loadPage.
        ProxyFactory.getInstance().getUiNotifyProxy().handlePair(hashCode(), new Callback3<Pair<String, Integer>>() {
            @Override
            public void onResult(Pair<String, Integer> introPair) {
                if (introPair != null) {
                    // Comparing first means reopening the editor and returning the same text does
                    // not mark the intro as changed.
                    if (!intro.equals(introPair.first)) {
                        intro = introPair.first;
                        introChanged = true;
                    }
                    // The empty-intro tip is refreshed on every reply, even when the text is
                    // unchanged.
                    if (TextUtils.isEmpty(intro)) {
                        contentIntroTip.setVisibility(View.VISIBLE);
                    } else {
                        contentIntroTip.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the pop window from outliving the activity.
        if (datePicker != null) {
            datePicker.dismissPopWin();
            datePicker = null;
        }
        // Called with the group id and hashCode that were used while the screen was open, so it
        // must run after the program has loaded to use the real group id.
        ProxyFactory.getInstance().getUiNotifyProxy().loadById(groupId);
        ProxyFactory.getInstance().getUiNotifyProxy().loadPage(hashCode());
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root_view) {
            hideKeyboard();
        } else if (id == R.id.change_cover_icon) {
            changeCover();
        } else if (id == R.id.save) {
            saveProgram();
        } else if (id == R.id.delete) {
            showDeleteConfirm();
            // The delete analytics event is sent when the confirm dialog opens, before the user
            // has confirmed.
            BiEventBuilder.getInstance()
                    .begin(this, "program_delete")
                    .addParam("userid", String.valueOf(AccountDataManager.getInstance().getUserId()))
                    .addParam("source", "android")
                    .addParam("programid", videoId)
                    .commit();
        } else if (id == R.id.image_back) {
            handleBack();
        } else if (id == R.id.start_time) {
            hideKeyboard();
            // The current text of the row becomes the picker's default, and the text view is
            // passed so onFinish writes the chosen value back into it.
            showDatePicker(startTimeText.getText().toString().trim(), startTimeText);
        } else if (id == R.id.end_time) {
            hideKeyboard();
            showDatePicker(endTimeText.getText().toString().trim(), endTimeText);
        } else if (id == R.id.publish_time) {
            // 发布时间被锁定时不能修改
            if (programInfo.getLiveStatus() != 0 && programInfo.getVideoType() == 1 && programInfo.getBlockStatus() == 0) {
                return;
            }
            hideKeyboard();
            showDatePicker(publishTimeText.getText().toString().trim(), publishTimeText);
        } else if (id == R.id.content_intro) {
            openIntroEditor();
        } else if (id == R.id.trial_lesson_setting_ll || id == R.id.iv_trial_lesson) {
            // Tapping either the row or the icon flips the local state only; nothing is sent until
            // saveProgram.
            trialLessonOn = !trialLessonOn;
            ivTrialLesson.setImageResource(trialLessonOn ? R.drawable.cc_pubres_switch_on :
                    R.drawable.cc_pubres_switch_off);
        }
    }

    @Override
    public boolean validateSelectDateBeforeDone(String selectDate, View view) {
        // Each branch checks the value for one target text view; a value for any other view, or a
        // publish date that cannot be parsed, falls through to the final false and is refused.
        if (view.getId() == R.id.start_time_text) {
            String startTimeCompareStr = selectDate;
            String timeNow = DateTimeUtils.formatMinute(AppPreferences.getInstance().getServerTime());
            // Any result other than 1 is treated as not later than the current server minute, so
            // the start-time toast is shown and the picker stays open.
            if (DateTimeUtils.compareMinuteWithOffset(startTimeCompareStr, timeNow, 0) != 1) {
                ToastUtils.makeText(this, getString(R.string.cc_content_start_time_before_current_time), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if (view.getId() == R.id.end_time_text) {
            // The end time is checked against the saved startTimeStr field, not against the start
            // row text, so it depends on onFinish having copied the latest start value.
            int compare = DateTimeUtils.compareMinuteWithOffset(selectDate, startTimeStr, 0);
            if (compare != 1) {
                ToastUtils.makeText(this, getString(R.string.cc_content_end_time_before_start_msg), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if (view.getId() == R.id.publish_time_text) {
            String timeNow = DateTimeUtils.formatMinute(AppPreferences.getInstance().getServerTime());
            if (DateTimeUtils.compareMinuteWithOffset(selectDate, timeNow, 0) != 1) {
                ToastUtils.makeText(this, getString(R.string.cc_content_publish_time_before_current_time), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                try {
                    // Only the yyyy-MM-dd prefix of the selected value is parsed, and the day
                    // count is taken from the device clock; for example a date 91 days ahead gives
                    // 91, which is over 90 and is rejected, while 90 is accepted.
                    int diffDays = DateTimeUtils.daysBetweenDates(new Date(), new SimpleDateFormat("yyyy-MM-dd").parse(selectDate));
                    if (Math.abs(diffDays) > 90) {
                        ToastUtils.makeText(this, getString(R.string.cc_content_publish_time_more_than_90), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                } catch (ParseException e) {
                    // 日期无法解析时不接受所选日期
                }
            }
        }
        return false;
    }

    @Override
    public void onFinish(String selectDate, View view) {
        Logger4.d(TAG, "selected date:" + selectDate);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(selectDate);
        }
        // All three fields are re-read from their views on every pick, so whichever row was
        // changed, the fields always match what is shown.
        startTimeStr = startTimeText.getText().toString();
        endTimeStr = endTimeText.getText().toString();
        liveStartTimeStr = publishTimeText.getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled, so holding Back does not open the
        // unsaved-changes dialog repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {

        rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(this);
        programCoverContainer = findViewById(R.id.program_cover_container);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        deleteButton = (TextView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setOnClickListener(this);

        programCoverPic = (ImageView) findViewById(R.id.program_cover_pic);
        changeCoverIcon = (ImageView) findViewById(R.id.change_cover_icon);
        changeCoverIcon.setOnClickListener(this);

        startTime = findViewById(R.id.start_time);
        startTime.setOnClickListener(this);
        endTime = findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
        publishTime = findViewById(R.id.publish_time);
        publishTime.setOnClickListener(this);

        nameContent = (EditText) findViewById(R.id.name_content);
        // Limits the program name to MAX_NAME_LENGTH as measured by PinyinUtils.getTruncateIndex.
        nameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is removed before setText because setText would otherwise call
                // afterTextChanged again and recurse.
                nameContent.removeTextChangedListener(this);
                int index = PinyinUtils.getTruncateIndex(editable.toString(), MAX_NAME_LENGTH);
                // The text is reset on every edit, even when no truncation happens, and the cursor
                // is moved to the end of the kept text.
                nameContent.setText(editable.subSequence(0, index));
                nameContent.setSelection(index);
                nameContent.addTextChangedListener(this);
            }
        });

        startTimeText = (TextView) findViewById(R.id.start_time_text);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        publishTimeText = (TextView) findViewById(R.id.publish_time_text);
        publishTimeArrow = (ImageView) findViewById(R.id.publish_time_arrow);

        contentIntro = findViewById(R.id.content_intro);
        contentIntroTip = findViewById(R.id.content_intro_tip);
        contentIntro.setOnClickListener(this);

        loadingView = findViewById(R.id.loading);

        // 封面图片预览
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // The cover box is sized to 16:9 from the screen width using integer division first; for
        // example a width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603 pixels.
        int coverHeight = (size.x / 16) * 9;
        programCoverContainer.getLayoutParams().height = coverHeight;

        trialLessonSettingLl = findViewById(R.id.trial_lesson_setting_ll);
        // Hidden by default; bindProgramInfo decides whether the trial-lesson row is shown after
        // the program loads.
        trialLessonSettingLl.setVisibility(View.GONE);
        trialLessonSettingLl.setOnClickListener(this);
        ivTrialLesson = (ImageView) findViewById(R.id.iv_trial_lesson);
        ivTrialLesson.setOnClickListener(this);
        trialLessonSettingTip = (TextView) findViewById(R.id.trial_lesson_setting_tip);
    }

    private void bindProgramInfo() {
        // Seeds the working cover URL from the loaded program, so an unchanged cover compares
        // equal in hasUnsavedChanges.
        coverUrl = programInfo.getCoverUrl();
        ImageLoaderHelper.getInstance().displayImage(coverUrl, programCoverPic, imageOptions);
        // The color filter is drawn over the loaded image using SRC_OVER blending.
        programCoverPic.setColorFilter(getResources().getColor(R.color.cc_content_program_pic_cover_color), PorterDuff.Mode.SRC_OVER);
        if (!TextUtils.isEmpty(programInfo.getVideoName())) {
            nameContent.setText(programInfo.getVideoName());
            // Puts the cursor after the loaded name so typing continues at the end.
            nameContent.setSelection(programInfo.getVideoName().length());
        }
        if (programInfo.getLiveStatus() == 0) {// 节目类型：预约回放
            publishTime.setVisibility(View.GONE);

            startTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(programInfo.getForecastStartDate())) {
                // The minute-format value is kept in the field as well as the view, because
                // validation and save read the fields.
                startTimeStr = DateTimeUtils.formatIsoToMinute(programInfo.getForecastStartDate());
                startTimeText.setText(startTimeStr);
            }

            if (!TextUtils.isEmpty(programInfo.getForecastEndDate())) {
                endTimeStr = DateTimeUtils.formatIsoToMinute(programInfo.getForecastEndDate());
                endTimeText.setText(endTimeStr);
            }

            trialLessonSettingLl.setVisibility(View.GONE);
        } else {//节目类型：视频-录制
            GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
            if (programInfo.getVideoType() == 0) {//普通视频
                publishTime.setVisibility(View.GONE);
                // For a normal video the trial row is shown only when the group exists and
                // isCharge() returns 1.
                updateTrialLessonVisibility(((groupVo == null) || (groupVo.isCharge() != 1)) ? false : true, false);
            } else {//ppt直播
                publishTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(programInfo.getLiveStartDate())) {
                    liveStartTimeStr = DateTimeUtils.formatIsoToMinute(programInfo.getLiveStartDate());
                    publishTimeText.setText(liveStartTimeStr);
                }
                // Greys the publish time and hides its arrow when blockStatus is 0, which matches
                // the lock checked in onClick for the publish time row.
                updatePublishTimeColor();
                // The PPT-live case starts from the same paid-group check as a normal video, then
                // narrows it by time below.
                boolean shouldShowSetting = (groupVo == null) || (groupVo.isCharge() != 1) ? false : true;
                if (shouldShowSetting) {
                    //现在时间大于直播时间后出现试听设置
                    shouldShowSetting = !DateTimeUtils.isAfterIsoTime(AppPreferences.getInstance().getServerTime(), programInfo.getLiveStartDate());
                }
                // The trial row is hidden once isAfterIsoTime(server time, live start date)
                // returns true; every call in this class passes false for showTip.
                updateTrialLessonVisibility(shouldShowSetting, false);
            }
        }
        // The tip is shown whenever the intro is null or has no content items.
        if (programInfo.getIntro() != null && programInfo.getIntro().getContentList() != null && programInfo.getIntro().getContentList().size() > 0) {
            contentIntroTip.setVisibility(View.GONE);
        } else {
            contentIntroTip.setVisibility(View.VISIBLE);
        }
    }

    private void updatePublishTimeColor() {
        // blockStatus 0 means the publish time cannot be changed here, so it is drawn in the
        // disabled color without the arrow.
        if (programInfo.getBlockStatus() == 0) {
            publishTimeText.setTextColor(getResources().getColor(R.color.cc_content_programme_publish_time_disable));
            publishTimeArrow.setVisibility(View.GONE);
        } else {
            publishTimeText.setTextColor(getResources().getColor(R.color.cc_content_programme_publish_time_enable));
            publishTimeArrow.setVisibility(View.VISIBLE);
        }
    }

    private void updateTrialLessonVisibility(boolean visibility, boolean showTip) {
        if (visibility) {
            trialLessonSettingLl.setVisibility(View.VISIBLE);
            // Showing the row also resets the switch from the loaded permission setting, so any
            // earlier toggle is discarded; 4 means on, and any other value means off.
            this.trialLessonOn = programInfo.getPermissionSetting() == 4;
            ivTrialLesson.setImageResource(trialLessonOn ? R.drawable.cc_pubres_switch_on :
                    R.drawable.cc_pubres_switch_off);
        } else {
            trialLessonSettingLl.setVisibility(View.GONE);
        }
        trialLessonSettingTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }


    private void initData() {

        // The extras must carry content_id; groupId is not read here and comes from the loaded
        // program instead.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        videoId = bundle.getString("content_id");
        Logger4.d(TAG, "video id:" + videoId);

        // The placeholder options are ready before loadProgramInfo, because bindProgramInfo and
        // the cover upload both display with imageOptions.
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_content_program_placeholder);

        loadProgramInfo();
    }


    /**
     * 详细功能描述——保存节目单
     */
    private void saveProgram() {
        // The save analytics event is sent before validation, so it is also counted for taps that
        // fail validation or have no network.
        BiEventBuilder.getInstance()
                .begin(this, "program_save")
                .addParam("userid", String.valueOf(AccountDataManager.getInstance().getUserId()))
                .addParam("source", "android")
                .addParam("programid", videoId)
                .commit();
        if (!validateInput()) {
            return;
        }
        boolean netAvailable = DeviceInfo5.hasAnyNetworkConnection(this);
        if (!netAvailable) {
            ToastUtils.makeText(this, getString(R.string.cc_content_load_net_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // A logged-out user sends an empty token instead of skipping the request.
        String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getAccessToken() : "";

        ResultCallback resultCallback7 = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSaveResult((ProgramInfoVo) obj);
            }

            @Override
            public void onFailure(Integer code, String message) {
                loadingView.setVisibility(View.GONE);
                Logger4.d(TAG, "save() result error code:" + code + "errorMsg:" + message);
                // The message is built in three ways: formatted from the first ';' part for the
                // param code, the raw message for the custom code, or a local lookup for any other
                // code.
                String msg = "";
                if (code == ERROR_CODE_PARAM_MESSAGE) {
                    String[] msgContent = message.split(";");
                    msg = ErrorMessages.formatErrorCode(ProgramEditActivity.this, code, msgContent[0]);
                } else if (code == ERROR_CODE_CUSTOM_MESSAGE) {
                    msg = message;
                } else {
                    msg = ErrorMessages.getErrorCodeString(ProgramEditActivity.this, code);
                }
                // When both the lookup and the server message are empty, a generic retry tip is
                // shown; otherwise the lookup wins and the raw message is the fallback.
                if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(message)) {
                    msg = ProgramEditActivity.this.getString(R.string.cc_content_network_retry_tip);
                    ToastUtils.makeText(ProgramEditActivity.this, msg, Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        msg = message;
                    }
                    ToastUtils.makeText(ProgramEditActivity.this, msg, Toast.LENGTH_LONG).show();
                }

            }

            public void handleSaveResult(ProgramInfoVo programInfoVo) {
                loadingView.setVisibility(View.GONE);
                // The server copy only updates name, cover, forecast dates and, if edited, the
                // intro in the local baseline; other fields keep their loaded values.
                if (programInfoVo != null) {
                    programInfo.setVideoName(programInfoVo.getVideoName());
                    programInfo.setCoverUrl(programInfoVo.getCoverUrl());
                    programInfo.setForecastStartDate(programInfoVo.getForecastStartDate());
                    programInfo.setForecastEndDate(programInfoVo.getForecastEndDate());
                    if (introChanged) {
                        programInfo.setIntro(programInfoVo.getIntro());
                    }
                    // The permission value is stored locally from the switch only when the row was
                    // visible, mirroring the rule used when building the request.
                    if (trialLessonSettingLl.getVisibility() == View.VISIBLE) {
                        programInfo.setPermissionSetting(trialLessonOn ? 4 : 2);
                    }
                }
                // When the publish time could be edited, both live start and forecast start are
                // set from the chosen publish minute, overriding the forecast start copied from
                // the server above.
                if (programInfo.getBlockStatus() == 1) {
                    programInfo.setLiveStartDate(DateTimeUtils.minuteToIsoShanghai(liveStartTimeStr));
                    programInfo.setForecastStartDate(DateTimeUtils.minuteToIsoShanghai(liveStartTimeStr));
                }
                TGroupProgramNotify programNotify = new TGroupProgramNotify();
                programNotify.setGroupId(groupId);
                programNotify.setNotifyType(TGroupProgramNotify.NotifyType.UPDATE);
                programNotify.setProgramInfoVo(programInfo);
                // The UPDATE notify carries the merged baseline, so other screens get the edited
                // values.
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onProgramNotify(programNotify);
                Intent intent = new Intent();
                // Result code 2 marks a successful save; deleteProgram uses 3.
                ProgramEditActivity.this.setResult(2, intent);
                BiEventBuilder.getInstance()
                        .begin(ProgramEditActivity.this, "Success_Save")
                        .addParam("userid", String.valueOf(AccountDataManager.getInstance().getUserId()))
                        .addParam("programid", videoId)
                        .commit();
                // The activity finishes only on success, so a failed save keeps the user on the
                // screen with the loading view hidden.
                ProgramEditActivity.this.finish();
            }
        };


        // The request is a new object with only the edited fields set, using programInfo values
        // where the form has none.
        ProgramInfoVo programInfoVo = new ProgramInfoVo();
        programInfoVo.setVideoId(videoId);
        programInfoVo.setGroupId(groupId);
        programInfoVo.setVideoName(nameContent.getText().toString().trim());
        // 封面保存
        programInfoVo.setCoverUrl(coverUrl);


        // The emptiness check uses the row text while the value comes from startTimeStr; onFinish
        // and bindProgramInfo keep the two in step.
        if (!TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
            programInfoVo.setForecastStartDate(DateTimeUtils.minuteToIsoShanghai(startTimeStr));
        } else {
            programInfoVo.setForecastStartDate(programInfo.getForecastStartDate());
        }

        if (!TextUtils.isEmpty(endTimeText.getText().toString().trim())) {
            programInfoVo.setForecastEndDate(DateTimeUtils.minuteToIsoShanghai(endTimeStr));
        } else {
            programInfoVo.setForecastEndDate(programInfo.getForecastEndDate());
        }

        if (introChanged) {
            // An emptied intro is sent as the JSON of an empty RichTextVo, not as an empty string,
            // so the server receives a valid empty rich text.
            if (TextUtils.isEmpty(intro)) {
                RichTextVo richTextVo = new RichTextVo();
                programInfoVo.setIntroStr(JsonUtils3.toJson2(richTextVo));
                programInfoVo.setIntro(richTextVo);
            } else {
                programInfoVo.setIntroStr(intro);
                // A non-empty intro is sent both as its raw JSON string and as the parsed
                // RichTextVo.
                programInfoVo.setIntro(JsonUtils3.fromJsonClass(intro, RichTextVo.class));
            }
        }

        // If the trial row is hidden, the loaded permission setting is sent back unchanged so
        // saving does not reset it.
        if (trialLessonSettingLl.getVisibility() == View.VISIBLE) {
            programInfoVo.setPermissionSetting(trialLessonOn ? 4 : 2);
        } else {
            programInfoVo.setPermissionSetting(programInfo.getPermissionSetting());
        }


        // The loading view is shown before the request; both callback paths hide it again.
        loadingView.setVisibility(View.VISIBLE);
        // A scheduled playback uses updateProgramInfo, while every other live status uses
        // saveProgramInfo.
        if (programInfo.getLiveStatus() == 0) {
            //预约回放保存
            ProxyFactory.getInstance().getContentProxy().updateProgramInfo(token, programInfoVo, resultCallback7);
        } else {
            // Block status and live start date are only sent when blockStatus is 1, the case where
            // the publish time row is editable.
            if (programInfo.getBlockStatus() == 1) {
                programInfoVo.setBlockStatus(programInfo.getBlockStatus());
                programInfoVo.setLiveStartDate(DateTimeUtils.minuteToIsoShanghai(liveStartTimeStr));
            }
            //视频直播保存
            ProxyFactory.getInstance().getContentProxy().saveProgramInfo(token, programInfoVo, resultCallback7);
        }

    }

    private void showDeleteConfirm() {
        // Any open dialog is closed first so two confirm dialogs never stack.
        dismissConfirmDialog();

        confirmDialog = DialogHelper.showConfirmDialog(this, getString(R.string.cc_content_delete_program_confirm),
                getString(R.string.cc_pubres_action_delete),
                getString(R.string.cc_pubres_action_cancel),
                new Startable() {
                    @Override
                    public void start() {
                        // Only the confirm action deletes; the cancel action does nothing, and the
                        // dialog handles closing itself.
                        deleteProgram();
                    }

                    @Override
                    public void stop() {
                    }
                });
    }

    /**
     * 详细功能描述——删除节目单
     */
    private void deleteProgram() {
        // Without a network the request is not sent and only a toast is shown.
        boolean netAvailable = DeviceInfo5.hasAnyNetworkConnection(this);
        if (!netAvailable) {
            ToastUtils.makeText(this, getString(R.string.cc_content_load_net_error), Toast.LENGTH_SHORT).show();
            return;
        }
        String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getAccessToken() : "";
        ResultCallback resultCallback7 = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleDeleteResult((Boolean) obj);
            }

            @Override
            public void onFailure(Integer code, String message) {
                Logger4.d(TAG, "delete() result error code:" + code + "errorMsg:" + message);
                // The local lookup for the code wins; the server message is the fallback, and the
                // retry tip is used only when both are null.
                String msg = ErrorMessages.getErrorCodeString(ProgramEditActivity.this, code);
                if (msg == null && message == null) {
                    msg = ProgramEditActivity.this.getString(R.string.cc_content_network_retry_tip);
                    ToastUtils.makeText(ProgramEditActivity.this, msg, Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(ProgramEditActivity.this, msg != null ? msg : message, Toast.LENGTH_LONG).show();
                }
            }

            public void handleDeleteResult(Boolean result) {
                // A false result leaves the screen open and shows nothing.
                if (result) {
                    TGroupProgramNotify programNotify = new TGroupProgramNotify();
                    programNotify.setGroupId(groupId);
                    programNotify.setNotifyType(TGroupProgramNotify.NotifyType.DELETE);
                    programNotify.setProgramInfoVo(programInfo);
                    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onProgramNotify(programNotify);
                    Intent intent = new Intent();
                    // Result code 3 marks a deletion, telling the caller apart from a save (2).
                    ProgramEditActivity.this.setResult(3, intent);
                    BiEventBuilder.getInstance()
                            .begin(ProgramEditActivity.this, "Success_Delete")
                            .addParam("userid", String.valueOf(AccountDataManager.getInstance().getUserId()))
                            .addParam("programid", videoId)
                            .commit();
                    ProgramEditActivity.this.finish();
                }
            }
        };
        // The program is deleted through isProgramDeleted, whose Boolean result decides whether
        // the screen closes.
        ProxyFactory.getInstance().getContentProxy().isProgramDeleted(token, videoId, resultCallback7);

    }

    private void loadProgramInfo() {
        String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getAccessToken() : "";
        // The callback is wrapped with CallbackWrapper.wrap before it is passed to getProgramInfo.
        ProxyFactory.getInstance().getContentProxy().getProgramInfo(token, videoId, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleProgramInfo((ProgramInfoVo) obj);
            }

            @Override
            public void onFailure(Integer code, String message) {

                Logger4.d(TAG, "code : >>" + code + "  message : >>" + message);
                // Failures are only acted on for the RALNOTOR product; other products silently
                // ignore them.
                if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
                    return;
                }
                // For code 10001 the message is read as JSON and its redirectUrl, when present, is
                // opened in the browser; other codes are only logged.
                if (code == 10001) {
                    String url = JsonUtils3.getStringFromJson(message, "redirectUrl", "");
                    if (!TextUtils.isEmpty(url)) {
                        BrowserLauncher.getInstance().open(ProgramEditActivity.this, "", url, false);
                    }
                }
            }

            public void handleProgramInfo(ProgramInfoVo program) {
                if (program != null) {
                    // Since groupId starts at 0, the first load subscribes to the group's notify
                    // info, and a reload with the same group does not subscribe again.
                    if (groupId != program.getGroupId()) {
                        groupId = program.getGroupId();
                        ProxyFactory.getInstance().getUiNotifyProxy().fetchNotifyInfo(groupId, new Callback3() {
                            @Override
                            public void onResult(Object object) {
                                handleGroupNotify((GroupNotifyInfo) object);
                            }

                            public void handleGroupNotify(GroupNotifyInfo groupNotifyInfo) {
                                // A Close notify ends the editor through closeProgram, even if
                                // edits are pending.
                                if (groupNotifyInfo.getNotifyType() == GroupNotifyInfo.NotifyType.Close) {
                                    ProgramEditActivity.this.closeProgram();
                                }
                            }
                        });
                    }
                    // The id from the server replaces the one from the intent, so later saves and
                    // deletes use the server's id.
                    videoId = program.getVideoId();
                    programInfo = program;
                    if (programInfo.getIntro() != null) {
                        // The intro is kept as JSON so the editor reply in onCreate can be
                        // compared to it as a string; with no intro, intro stays empty.
                        intro = JsonUtils3.toJson2(programInfo.getIntro());
                    }

                    // Binding comes last so the views read the new programInfo and groupId.
                    bindProgramInfo();
                }
            }
        }));
    }

    private void changeCover() {


        PhotoPicker.getInstance().showChoosePhotoDialog(this, true, 5, 3, new PhotoCallback() {
            @Override
            public void onSuccess(String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    // A picked file is uploaded straight away; an empty path is shown as the
                    // generic upload error.
                    uploadCover(filePath);
                } else {
                    showUploadError(null);
                }
            }

            @Override
            public void onError(String errorTips) {
                showUploadError(null);
            }
        });
    }

    private void uploadCover(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The upload endpoint is the configured ct_program_url with the image upload path
        // appended.
        String uploadUrl = AppConfig2.getInstance().getConfig("ct_program_url") + "/file/v1/upload_image?type=video";
        // Shown here and hidden in handleUploadResult or showUploadError, so every outcome clears
        // it.
        loadingView.setVisibility(View.VISIBLE);
        ProxyFactory.getInstance().getUploadService().uploadFile(uploadUrl, filePath, new ResultCallback() {

            @Override
            public void onSuccess(Object ro) {
                handleUploadResult((UploadFileResVo) ro);
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                showUploadError(errorMsg);
            }

            public void handleUploadResult(UploadFileResVo res) {
                loadingView.setVisibility(View.GONE);
                boolean isSuccess = false;
                // Only the first returned item's URL is used; a null response, an empty list or an
                // empty URL counts as failure.
                if (res != null && res.getInfo() != null && res.getInfo().size() > 0) {
                    String uploadUrl = ((UploadFileItemInfoVo) res.getInfo().get(0)).getUrl();
                    if (!TextUtils.isEmpty(uploadUrl)) {
                        updateCoverImage(uploadUrl);
                        isSuccess = true;
                    }
                }
                if (!isSuccess) {
                    // An empty message makes showUploadError fall back to the generic upload
                    // failure string.
                    showUploadError("");
                }

            }
        }, null);

    }

    private void updateCoverImage(String coverpic) {
        if (coverpic != null) {
            // Only the working cover changes here; the new URL reaches the server when the user
            // saves.
            coverUrl = coverpic;
            ImageLoaderHelper.getInstance().displayImage(coverUrl, programCoverPic, imageOptions);

            BiEventBuilder.getInstance()
                    .begin(this, "Success_SwitchPhoto")
                    .addParam("userid", String.valueOf(AccountDataManager.getInstance().getUserId()))
                    .addParam("programid", videoId)
                    .commit();
        }
    }

    private void showUploadError(String errorMsg) {
        loadingView.setVisibility(View.GONE);
        // Null and empty messages both get the generic upload failure text.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.makeText(this, getResources().getString(R.string.cc_content_upload_avatar_fail), Toast.LENGTH_SHORT).show();
        }

        // The failure event is sent for every upload error path, including when no file was
        // picked.
        BiEventBuilder.getInstance()
                .begin(this, "edit_altar_falied")
                .commit();
    }

    /**
     * 当前直播课已經結束，關閉當前頁面
     */
    private void closeProgram() {
        // Navigation is attempted only when a LiveRouter service is registered; the activity
        // finishes either way.
        LiveRouter liveRouter = ServiceLocator2.getInstance().getService(LiveRouter.class);
        if (liveRouter != null) {
            liveRouter.navigate(ProgramEditActivity.this, -1, true);
        }
        ProgramEditActivity.this.finish();
    }

    private void handleBack() {
        // Without changes the screen closes at once with the exit animation; otherwise the user
        // must choose to save or discard.
        if (hasUnsavedChanges()) {
            dismissConfirmDialog();
            confirmDialog = DialogHelper.showConfirmDialog(this, getString(R.string.cc_content_program_edit_save_tip),
                    getString(R.string.cc_pubres_action_save),
                    getString(R.string.cc_content_program_edit_do_not_save),
                    new Startable() {
                        @Override
                        public void start() {
                            // Saving from here finishes only on success, so a failed validation or
                            // request leaves the screen open.
                            saveProgram();
                        }

                        @Override
                        public void stop() {
                            // Choosing not to save closes the screen and drops all edits.
                            ProgramEditActivity.this.finish();
                            ActivityNavigator.applyExitAnimation(ProgramEditActivity.this);
                        }
                    });
        } else {
            this.finish();
            ActivityNavigator.applyExitAnimation(this);
        }
    }

    /**
     * 选择日期
     *
     * @param defaultDate 默认日期
     */
    private void showDatePicker(String defaultDate, View view) {
        // The log and creation run only the first time; later calls reuse the same picker and its
        // listener.
        if (datePicker == null) {
            Logger4.d(TAG, "chooseDate date is:" + defaultDate);
            datePicker = new DateTimeSelectorPopWindow(this);
            datePicker.setDateTimePickerPopListener(this);
        }
        // The target view passed here is what the picker hands back to
        // validateSelectDateBeforeDone and onFinish.
        datePicker.showPopWin(defaultDate, view);
    }

    private void dismissConfirmDialog() {
        // The reference is cleared only when the dialog was showing; a dialog closed by the user
        // stays referenced until the next call.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The root view's window token is used, so this works whichever field has focus.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private boolean validateInput() {
        // A name of only spaces counts as empty, matching the trimmed value that save sends.
        if (TextUtils.isEmpty(nameContent.getText().toString().trim())) {
            ToastUtils.makeText(this, getString(R.string.cc_content_please_input_program_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Time checks apply only to scheduled playback; a publish time is only checked when
        // picked, in validateSelectDateBeforeDone.
        if (programInfo.getLiveStatus() == 0) {
            // If either time was never set, the range checks are skipped and save may go ahead
            // without them.
            if (startTimeStr != null && endTimeStr != null) {
                String timeNow = DateTimeUtils.formatMinute(AppPreferences.getInstance().getServerTime());
                if (DateTimeUtils.compareMinuteWithOffset(startTimeStr, timeNow, 0) != 1) {
                    ToastUtils.makeText(this, getString(R.string.cc_content_start_time_before_current_time), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The end time is also checked against the current server minute, because stored
                // times may have passed since they were picked.
                if (DateTimeUtils.compareMinuteWithOffset(endTimeStr, timeNow, 0) != 1) {
                    ToastUtils.makeText(this, getString(R.string.cc_content_end_time_before_current_time), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // With the ten-minute and four-hour limits, a 9-minute gap is rejected, 10 minutes
                // to 4 hours passes, and an interval of exactly 0 is rejected by the minimum check.
                long interval = DateTimeUtils.parseMinuteDate(endTimeStr).getTime() - DateTimeUtils.parseMinuteDate(startTimeStr).getTime();
                // A negative gap is reported as end before start, and the interval limits are
                // checked after it.
                if (interval < 0) {
                    ToastUtils.makeText(this, getString(R.string.cc_content_end_time_before_start_msg), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (interval < MIN_TIME_INTERVAL_MS) {
                    ToastUtils.makeText(this, getString(R.string.cc_content_time_interval_less), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (interval > MAX_TIME_INTERVAL_MS) {
                    ToastUtils.makeText(this, getString(R.string.cc_content_time_interval_more), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }


        }
        return true;
    }


    private boolean hasUnsavedChanges() {
        // Every check runs and only ever sets the flag, so any one difference is enough.
        boolean changed = false;

        String name = nameContent.getText().toString().trim();
        // The trimmed text is compared with the stored name; a null stored name counts as changed.
        if (!name.equals(programInfo.getVideoName())) {
            changed = true;
        }

        // TextUtils.equals treats two nulls as equal, so a program with no cover and no upload
        // counts as unchanged.
        if (!TextUtils.equals(coverUrl, programInfo.getCoverUrl())) {
            changed = true;
        }
        if (programInfo.getLiveStatus() == 0) {
            // Times are compared only when the loaded program had a value and the working field is
            // set, both in minute format.
            if (!TextUtils.isEmpty(programInfo.getForecastStartDate())) {
                String start = DateTimeUtils.formatIsoToMinute(programInfo.getForecastStartDate());
                if ((startTimeStr != null) && !startTimeStr.equals(start)) {
                    changed = true;
                }
            }

            if (!TextUtils.isEmpty(programInfo.getForecastEndDate())) {
                String end = DateTimeUtils.formatIsoToMinute(programInfo.getForecastEndDate());
                if ((endTimeStr != null) && !endTimeStr.equals(end)) {
                    changed = true;
                }
            }
        } else {
            if (programInfo.getVideoType() == 1) {//ppt直播
                //开放直播，且可以修改
                if (programInfo.getBlockStatus() == 1) {
                    if (!TextUtils.isEmpty(programInfo.getLiveStartDate())) {
                        String start = DateTimeUtils.formatIsoToMinute(programInfo.getLiveStartDate());
                        if ((liveStartTimeStr != null) && !liveStartTimeStr.equals(start)) {
                            changed = true;
                        }
                    }
                }
            }
        }
        // Any intro edit that returned different text counts as a change, even if later edits
        // restored the original text.
        if (introChanged) {
            changed = true;
        }
        return changed;
    }

    private void openIntroEditor() {
        Bundle bundle = new Bundle();
        // The editor gets the current intro JSON and hashCode as identity, which is the key
        // registered with handlePair in onCreate.
        bundle.putString("data", intro);
        bundle.putInt("identity", hashCode());
        bundle.putString("source", "edit");
        bundle.putInt("sourceID", groupId);
        bundle.putInt("userID", AccountDataManager.getInstance().getUserId());
        bundle.putString("title", getString(R.string.cc_content_intro));
        bundle.putString("textPlaceholder", getString(R.string.cc_content_intro_place_holder));
        // Intro length passed to the editor is capped at 2000.
        bundle.putInt("maxTextLength", 2000);
        ProgramEditIntroActivity.Companion.launch(this, bundle);
    }
}
