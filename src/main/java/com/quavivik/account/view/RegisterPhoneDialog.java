/*
 * Shows a dialog that asks a signed-in user to bind a mobile number: the user types a number,
 * solves an image code fetched through AccountAPI, asks for an SMS or voice code, and then submits
 * that code to bindMobilePhone. Callers construct it, apply the fluent setters, call
 * addContentView to wire the listeners and load the remote show/ignore flags, and then call show,
 * which may skip the dialog and only report a status code. Resend countdowns survive reopening
 * because send times are stored in PreferenceHelper. The typed number, the image code and its data
 * sit in static fields shared by every instance. Outcomes reach OnBindListener as int status
 * codes, and a finished bind also reaches the static OnBindFinishListener.
 */
package com.quavivik.account.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.quavivik.account.AccountManager;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountAPI;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.MaskCode;
import com.quavivik.account.api.model.req.BindMobilePhoneRequest;
import com.quavivik.account.api.model.req.SendSMSValidCodeRequest;
import com.quavivik.account.api.model.resp.BindMobilePhoneResponse;
import com.quavivik.account.api.model.resp.SendSMSValidCodeResponse;
import com.quavivik.account.utils.AccountUtils;
import com.quavivik.account.utils.UserCountryUtils;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.restvolley.image.ImageLoaderCompat;

import java.util.HashMap;
import java.util.Map;

import app.proto.DensityUtils2;
import app.proto.Logger;
import app.proto.AppConfig5;
import app.proto.BiTracker;
import app.proto.RequestCallback;
import app.proto.ImageManager;
import app.proto.RequestCallback2;

import org.json.JSONObject;

/**
 * 用于设置手机号码
 * 
 */
@Deprecated
public class RegisterPhoneDialog extends Dialog
{
    /**
     * Used for resources, preferences, toasts and every network call, so it must outlive the
     * pending requests.
     */
    protected Context mContext;

    /**
     * Full SMS wait in milliseconds; when millisInFuture equals it, no SMS countdown is running,
     * and the image-code watcher and initView test for exactly that.
     */
    public long defaultSmsTime;//默认的定时器时间

    /**
     * Full voice-code wait, given the same value as defaultSmsTime in the constructor;
     * audioMillisInFuture equal to it means no voice countdown is running.
     */
    public long audioDefaultSmsTime;

    /**
     * Remaining SMS wait, first derived from the stored send time, then overwritten on every tick
     * and reset to defaultSmsTime when the countdown ends.
     */
    protected long millisInFuture;

    /**
     * Remaining voice-code wait, kept the same way as millisInFuture but by AudioTimeCountDown.
     */
    protected long audioMillisInFuture;

    /**
     * Response body that verifyMaskCode treats as a correct image code; any other body counts as
     * wrong.
     */
    private static final String PHONE_NUMBER_SUCCESS = "1";

    /**
     * Last text typed in the image-code field, kept static so that a dialog reopened during a
     * running countdown can refill the field in initView.
     */
    public static String maskCode;

    /**
     * Token and image of the current image code, static so that a reopened dialog can show the
     * cached bitmap instead of requesting a new one; verifyMaskCode does nothing while it is null.
     */
    public static MaskCode maskCodeData;

    /**
     * Last valid number typed, static so that initView can refill the field when a new dialog
     * opens.
     */
    public static String phoneNumber;

    // child views
    protected TextView mTvTitle;

    protected TextView mTvDescription;

    protected ClearEditText mETPhoneNumber;

    protected LinearLayout mLayoutImageCode;

    protected EditText mETImageCode;

    protected ImageView mIvImageCode;

    protected EditText mEtSmsCode;

    protected Button mBtnSmsCode;

    /**
     * Two labels and a timer text on the voice-code row; the constructor may swap the first two
     * references so that mTextAudio always ends up on the view showing the voice-code link.
     */
    protected TextView mTextTag, mTextAudio, mTextTimer;

    protected LinearLayout mLinearLayout;

    protected Button mBtnBind;

    protected Button mBtnClose;

    /**
     * SMS countdown, created afresh by each startTimer call and cancelled when the dialog is
     * dismissed.
     */
    protected CountDownTimer mCountDownTimer;

    /**
     * Voice-code countdown, resumed in initView or created in getAudioCode, and cancelled on
     * dismiss.
     */
    protected AudioTimeCountDown mAudioCountDownTimer;

    protected TimerListener mTimerListener;

    protected OnBindListener mBindListener;

    /**
     * Caller's dismiss listener, stored here because setOnDismissListener is overridden; the
     * internal listener set in initView forwards to it after cancelling the timers.
     */
    protected OnDismissListener mOnDismissListener;

    private static final int ONE_SECOND = 1000;

    private static final long DEFAULT_SMS_TIME = 60 * ONE_SECOND;

    private static final long ONE_DAY = 24 * 60 * 60 * ONE_SECOND;

    /**
     * Minimum gap between two showings of an ignorable dialog: 3 × 86,400,000 = 259,200,000 ms.
     */
    private static final long DEFAULT_DAY = 3 * ONE_DAY;

    /**
     * Fraction of screen width given to the window; on a 1080 px wide screen addContentView sets
     * the width to 918 px.
     */
    private static final double DIALOG_WIDTH = .85d;

    /**
     * Whether closing counts as ignoring (IGNORED) or as cancelling (CANCELED); also picks between
     * always showing and showing at most once per DEFAULT_DAY. It stays true unless the remote
     * config changes it.
     */
    protected boolean cancelEnable = true;

    /**
     * Remote switch checked first in show's final step; while false the dialog never appears and
     * IGNORED_GLOBAL is reported.
     */
    protected boolean showEnable = true;

    /**
     * Time of the last successful SMS send, read back from preferences and used only to derive
     * millisInFuture.
     */
    protected long lastClick;

    public static final String LASTCLICK_KEY = "last_key";

    public static final String LASTCLICK_AUDIO_KEY = "last_audio_key";

    /**
     * Process-wide listener shared by every instance; the last caller to set it receives the
     * results of all later binds.
     */
    protected static OnBindFinishListener onBindFinishListener;

    /**
     * Receives the bound number once the server accepts a bind, or a bare failure when the bind
     * request fails.
     */
    public interface OnBindFinishListener {
        void onSuccess(String number);

        void onFail();
    }

    /**
     * Preference key holding the time of the last dismiss; show compares it with DEFAULT_DAY when
     * the dialog is ignorable.
     */
    public static final String LAST_SHOW_KEY = "last_show_key";

    /**
     * Static styling applies to every dialog built afterwards; this colour is read in each
     * smsButtonEnable(true) call.
     */
    @ColorRes
    public static int sBtnSmsCodeTextColor = R.color.get_sms_color;

    /**
     * Changes the enabled text colour for all dialogs, including ones already open, from their
     * next button refresh on.
     */
    public static void setBtnSmsCodeTextColor(@ColorRes int sBtnSmsCodeTextColor) {
        RegisterPhoneDialog.sBtnSmsCodeTextColor = sBtnSmsCodeTextColor;
    }

    /**
     * Read only in initView, so it must be set before addContentView to affect that dialog.
     */
    public static void setBtnSmsCodeBackageground(@DrawableRes int sBtnSmsCodeBackageground) {
        RegisterPhoneDialog.sBtnSmsCodeBackageground = sBtnSmsCodeBackageground;
    }

    /**
     * Read only in initView, like the SMS button background.
     */
    public static void setBtnBindBackageground(@DrawableRes int sBtnBindBackageground) {
        RegisterPhoneDialog.sBtnBindBackageground = sBtnBindBackageground;
    }

    /**
     * Colour of the voice-code link, applied in the constructor and again when the voice countdown
     * ends.
     */
    @ColorRes
    public static int sAudioTextColor = R.color.get_audio_color;

    @DrawableRes
    public static int sBtnSmsCodeBackageground = R.drawable.bg_btn_green_get_sms;

    @DrawableRes
    public static int sBtnBindBackageground = R.drawable.bg_btn_green_full_get_sms;

    /**
     * Replaces the single static listener; pass null to stop receiving bind results.
     */
    public static void setOnBindFinishListener(OnBindFinishListener onBindFinishListener) {
        RegisterPhoneDialog.onBindFinishListener = onBindFinishListener;
    }

    public static OnBindFinishListener getOnBindFinishListener() {
        return onBindFinishListener;
    }

    /**
     * Reflects the remote should_show flag once initData's callback has run; true until then.
     */
    public boolean isShowEnable() {
        return showEnable;
    }

    public boolean isCancelEnable() {
        return cancelEnable;
    }

    /**
     * 延未绑定手机操作
     */
    public static final int IGNORED = 0X4;

    /**
     * 绑定手机成功
     */
    public static final int SUCCESS = 0X1;

    /**
     * 绑定手机失败
     */
    public static final int FAILED = 0X2;

    /**
     * 手机绑定被取消（绑定手机配置为不可取消）
     */
    public static final int CANCELED = 0X3;

    /**
     * 配置原因 不显示手机绑定
     */
    public static final int IGNORED_GLOBAL = 0X6;

    /**
     * 未被打开，忽略手机绑定
     */
    public static final int IGNORED_THRESHOLD = 0X5;

    /**
     * Reported by show when UserCountryUtils.outChina is true; the dialog is not displayed.
     */
    public static final int IGNORED_OVERSEA = 0X7;

    /**
     * isHujia 用户未插入手机卡
     */
    public static final int IGNORED_HUJIA = 0X8;

    /**
     * 已经绑定手机号，忽略绑定操作
     */
    public static final int IGNORED_BINDED = 0X9;

    /**
     * 尚未登录，忽略绑定手机操作
     */
    public static final int IGNORED_NEED_SIGNIN = 10;

    /**
     * Config entry whose content is parsed as JSON in initData before allow_ignore and should_show
     * are read.
     */
    private static final String BIND_MOBILE = "bind_mobile";

    private static final String ALLOW_IGNORE = "allow_ignore";

    private static final String SHOW_ENABLE = "should_show";

    /**
     * Name of the config resource loaded through DoraemonSDK in initData.
     */
    public static final String REGISTER_PHONE_DIALOG = "registdialog.json";

    /**
     * Label for the SMS button while no countdown is running; the constructor fills it from
     * resources, and setSmsButtonText must be called before addContentView to take effect at first
     * display.
     */
    public String strGetSms = "";

    /**
     * Status passed to OnBindListener from dismiss; it stays -1 when the dialog is dismissed
     * without any branch setting it.
     */
    public int dismissStatusCode = -1;

    /**
     * 以秒为单位，短信倒计时经过该时长后显示语音验证码入口
     */
    private static final int AUDIO_SECOND = 15;

    /**
     * Compared with the layout text of text2_audio to decide whether the two label references need
     * swapping.
     */
    private static final String STRING_AUDIO_CODE = "语音验证码";

    /**
     * Static so that, once an SMS countdown has passed AUDIO_SECOND, every dialog built later
     * shows the voice-code row at once.
     */
    public static boolean showAudioText = false;

    /**
     * True from the moment refreshMaskCode starts until the image loads or fails; the phone
     * watcher and initView check it to avoid starting a second request.
     */
    private boolean requesting = false;

    /**
     * Minimum image-code length compared against in the image-code watcher.
     */
    private static final int LEN_MASKCODE = 0;

    /**
     * Minimum SMS-code length compared against in the SMS-code watcher.
     */
    private static final int LEN_SMSCODE = 0;

    /**
     * Scheme prefix added in front of the image path returned with the image code.
     */
    private static final String HTTPS = "https:";

    /**
     * normal construction function
     * 
     * @param context
     * @param theme
     * @param time milliseconds of timer wait,default is 60000 milliseconds(1 minute)
     */
    private RegisterPhoneDialog(Context context, int theme, long time) {
        // Computes how much of each resend wait remains from the stored send times, finds the
        // views and sets the static styling; listeners are attached only later, in initView.
        super(context, theme);
        // A negative time leaves both full waits at 0.
        if (time >= 0) {
            this.defaultSmsTime = time;
            audioDefaultSmsTime = time;
        }

        mContext = context;

        // These stored times are written only by the success callbacks of getSmsCode and
        // getAudioCode; 0 means no code has ever been sent.
        lastClick = PreferenceHelper.getInstance(mContext).getLong(LASTCLICK_KEY, 0);
        long lastAudioClick = PreferenceHelper.getInstance(mContext).getLong(LASTCLICK_AUDIO_KEY, 0);
        // Remaining wait = last send + full wait − now. With time 60000 and a send 20 s ago this
        // gives 40000; with no stored send it is hugely negative, which initView turns back into
        // the full wait.
        millisInFuture = lastClick - System.currentTimeMillis() + time;
        audioMillisInFuture = lastAudioClick - System.currentTimeMillis() + time;
        // Caps a stored send time that lies in the future, so the remaining wait never exceeds the
        // full wait.
        if (millisInFuture > time) {
            millisInFuture = time;
        }
        if (audioMillisInFuture > time) {
            audioMillisInFuture = time;
        }

        setContentView(R.layout.dialog_register_phone);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mETPhoneNumber = (ClearEditText) findViewById(R.id.et_phone_number);
        mLayoutImageCode = (LinearLayout) findViewById(R.id.layout_mask_image);
        mETImageCode = (EditText) findViewById(R.id.et_mask_image);
        mIvImageCode = (ImageView) findViewById(R.id.iv_mask_image);
        mEtSmsCode = (EditText) findViewById(R.id.et_mask_code);
        mBtnSmsCode = (Button) findViewById(R.id.btn_get_sms);
        mTextTag = (TextView) findViewById(R.id.text1_tag);
        mTextAudio = (TextView) findViewById(R.id.text2_audio);
        mTextTimer = (TextView) findViewById(R.id.text3_timer);
        // Makes mTextAudio point at whichever view shows the voice-code link in the layout,
        // because only mTextAudio gets the click listener and link colour.
        if (!STRING_AUDIO_CODE.equalsIgnoreCase(mTextAudio.getText().toString())) {
            TextView temp = mTextTag;
            mTextTag = mTextAudio;
            mTextAudio = temp;
        }
        mTextTag.setText(R.string.dialog_audio_text1);
        mTextAudio.setText(R.string.dialog_audio_text2);
        mLinearLayout = (LinearLayout) findViewById(R.id.text);
        mTextAudio.setTextColor(mContext.getResources().getColor(sAudioTextColor));
        // Shows the voice-code row straight away when an earlier SMS countdown already passed
        // AUDIO_SECOND.
        if (showAudioText) {
            mLinearLayout.setVisibility(View.VISIBLE);
        }

        mBtnBind = (Button) findViewById(R.id.dialog_bind_phone);
        mBtnClose = (Button) findViewById(R.id.close);

        // Binding stays off until the SMS-code watcher sees input.
        mBtnBind.setEnabled(false);
        mBtnBind.setTextColor(mContext.getResources().getColor(R.color.get_sms_color_unenable));

        strGetSms = mContext != null ? mContext.getString(R.string.dialog_register_phone_get_sms) : strGetSms;

    }

    /**
     * Only public entry point; it uses the noTitleDialog style and a 60 s wait.
     */
    public RegisterPhoneDialog(Context context) {
        this(context, R.style.noTitleDialog);
    }

    /**
     * normal construction function
     * 
     * @param context
     * @param theme
     */
    private RegisterPhoneDialog(Context context, int theme) {
        // Applies the default 60,000 ms resend wait.
        this(context, theme, DEFAULT_SMS_TIME);
    }

    /**
     * set the content of view reference to the bigtitle textview
     * 
     * @param title
     * @return
     */
    public RegisterPhoneDialog setDialogTitle(String title) {
        // Views exist from the constructor on, so text setters may be called before
        // addContentView.
        mTvTitle.setText(title);
        return this;
    }

    /**
     * set the content of view reference to the description textview
     * 
     * @param description
     * @return
     */
    public RegisterPhoneDialog setDialogDescription(String description) {
        mTvDescription.setText(description);
        return this;
    }

    /**
     * set the content of view reference to the bigtitle textview
     * 
     * @param title
     * @return
     */
    public RegisterPhoneDialog setDialogTitle(@StringRes int title) {
        mTvTitle.setText(title);
        return this;
    }

    public RegisterPhoneDialog setDialogDescription(@StringRes int description) {
        mTvDescription.setText(description);
        return this;
    }

    /**
     * set the content of view reference to the getSms button
     * 
     * @param getSms
     * @return
     */
    public RegisterPhoneDialog setSmsButtonText(String getSms) {
        // Takes effect the next time smsButtonEnable sets the label, so call it before
        // addContentView to change the first display.
        strGetSms = getSms;
        return this;
    }

    /**
     * bind timer listener for custom operation
     * 
     * @param timerListener
     */
    public RegisterPhoneDialog setTimerListener(TimerListener timerListener) {
        // Receives SMS countdown ticks and its finish only; the voice countdown does not call it.
        mTimerListener = timerListener;
        return this;
    }

    /**
     * bind listener for custom operation in bind complete
     * 
     * @param listener
     */
    public RegisterPhoneDialog setBindListener(OnBindListener listener) {
        // Called with dismissStatusCode on dismiss, on skipped shows and on request failures that
        // leave the dialog open.
        mBindListener = listener;
        return this;
    }

    /**
     * set the text of the complete button
     * 
     * @param complete
     * @return
     */
    public RegisterPhoneDialog setCompleteText(String complete) {
        mBtnBind.setText(complete);
        return this;
    }

    public Button getBtnSmsCode() {
        return mBtnSmsCode;
    }

    public Button getBtnBind() {
        return mBtnBind;
    }

    /**
     * Null until an SMS countdown starts; every startTimer call replaces it.
     */
    public CountDownTimer getCountDownTimer() {
        return mCountDownTimer;
    }

    public Button getBtnClose() {
        return mBtnClose;
    }

    /**
     * Loads the registdialog.json config and sets cancelEnable and showEnable from it; show reads
     * whatever values the callback has set by the time it runs.
     */
    protected void initData() {
        HJKitResource kitResource = new HJKitResource(REGISTER_PHONE_DIALOG, HJKitResourceType.CONFIG);
        DoraemonSDK.getInstance().loadResource(mContext, kitResource, new DoraemonSDK.LoadResourceCallback() {
            @Override
            public <D extends BaseAssembledResourceModel> void onPreparedFinished(D resource) {
                try {
                    // The bind_mobile entry is parsed and handed to setConfig, and only after that
                    // step are allow_ignore and should_show read.
                    String content = ((HJKitConfigAssembledResourceModel) resource).getConfig(BIND_MOBILE);
                    JSONObject object = new JSONObject(content);
                    ((HJKitConfigAssembledResourceModel) resource).setConfig(object);

                    String enable = ((HJKitConfigAssembledResourceModel) resource).getConfig(ALLOW_IGNORE);
                    if (!TextUtils.isEmpty(enable)) {
                        enable = enable.trim();
                    }
                    // Boolean.valueOf gives true only for "true" in any case, so any other value,
                    // null included, turns the flag off.
                    cancelEnable = Boolean.valueOf(enable);

                    String showEnable = ((HJKitConfigAssembledResourceModel) resource).getConfig(SHOW_ENABLE);
                    if (!TextUtils.isEmpty(showEnable)) {
                        showEnable = showEnable.trim();
                    }

                    RegisterPhoneDialog.this.showEnable = Boolean.valueOf(showEnable);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Restores the countdowns, attaches every listener and starts loading the image code;
     * addContentView calls it once before show.
     */
    protected void initView() {
        //如果重来也没有过定时器，就把时间调成默认
        if (millisInFuture <= 0) {
            millisInFuture = defaultSmsTime;
        }
        if (audioMillisInFuture <= 0) {
            audioMillisInFuture = audioDefaultSmsTime;
        }

        // Any other value is a remaining wait from a recent voice send, so that countdown resumes
        // for what is left.
        if (audioMillisInFuture != audioDefaultSmsTime) {
            mAudioCountDownTimer = new AudioTimeCountDown(audioMillisInFuture);
            mAudioCountDownTimer.start();
        }

        if (millisInFuture != defaultSmsTime) {//如果定时器开始了，需要通知这个页面设置定时器，不能开启获取验证码的按钮
            // Starts the SMS countdown from the remaining wait and restores the image code typed
            // in an earlier dialog.
            smsButtonToLoadingStatus();
            if (!TextUtils.isEmpty(maskCode)) {
                mETImageCode.setText(maskCode);
            }
        }
        else {
            mETImageCode.setText(null);
            // Sets the "get code" label first, then greys the button out; it is enabled again when
            // the image-code watcher sees input.
            smsButtonEnable(true);
            mBtnSmsCode.setEnabled(false);
            mBtnSmsCode.setTextColor(mContext.getResources().getColor(R.color.get_sms_color_unenable));
        }

        mBtnSmsCode.setBackgroundResource(sBtnSmsCodeBackageground);
        mBtnBind.setBackgroundResource(sBtnBindBackageground);
        // 点击刷新图片验证码
        mIvImageCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refreshMaskCode();
            }
        });
        // 点击请求语音验证码
        mTextAudio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Type 2 asks for a voice code once the image code is verified.
                verifyMaskCode(2);
            }
        });
        mETPhoneNumber.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Typing a valid number reveals the image-code row and shows the cached bitmap, or
                // starts a request when none exists and none is in flight.
                if (AccountUtils.isValidPhoneNumber(s.toString()))
                {
                    phoneNumber = s.toString();
                    // 获取图片验证码成功后会进行图片loading，镶嵌在预定义的背景上
                    mLayoutImageCode.setVisibility(View.VISIBLE);
                    // 当用户输入图片验证码时，再次打开dialog之后要提取出正确的验证码
                    if (maskCodeData != null && maskCodeData.getBitmap() != null) {
                        mIvImageCode.setImageBitmap(maskCodeData.getBitmap());
                    }
                    else if (maskCodeData == null && !requesting) {
                        refreshMaskCode();
                    }
                    BiTracker.getInstance().trackPageEventWithLabel(getClass().getName(), BIKEY_LINK_MOBILE_INPUT);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        // 只要图片验证码填写了之后，就让获取短信验证码按钮有效
        mETImageCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() >= LEN_MASKCODE)
                {
                    // Stored statically for reopening; the SMS button is enabled only when no
                    // countdown is running, so typing cannot shorten the resend wait.
                    maskCode = s.toString();
                    if (millisInFuture == defaultSmsTime)
                    {
                        smsButtonEnable(true);
                        BiTracker.getInstance().trackPageEventWithLabel(getClass().getName(),
                                BIKEY_LINK_MOBILE_INPUTCODE);
                    }
                }
                else
                {
                    smsButtonEnable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        // 点击请求短信验证码
        mBtnSmsCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Type 1 asks for an SMS code once the image code is verified.
                verifyMaskCode(1);
            }
        });
        mEtSmsCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() >= LEN_SMSCODE)
                {
                    mBtnBind.setEnabled(true);
                    mBtnBind.setTextColor(0xffffffff);
                }
                else
                {
                    mBtnBind.setEnabled(false);
                    mBtnBind.setTextColor(mContext.getResources().getColor(R.color.get_sms_color_unenable));

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ignorable dialogs report IGNORED on close, so show later applies the three-day
                // gap; mandatory ones report CANCELED.
                if (cancelEnable) {
                    dismissStatusCode = IGNORED;
                }
                else {
                    dismissStatusCode = CANCELED;
                }
                RegisterPhoneDialog.this.dismiss();
            }
        });

        mBtnBind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bindPhone();
            }
        });

        // Set on the superclass directly, since this class's setOnDismissListener only stores the
        // caller's listener; this way the timers are always cancelled before the caller hears of
        // the dismiss.
        super.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mAudioCountDownTimer != null) {
                    mAudioCountDownTimer.cancel();
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });

        // 如果已经是重新进入了，当前输过手机号就可以直接刷出图片验证码
        if (!TextUtils.isEmpty(phoneNumber)) {
            // setText fires the phone watcher, which may already start refreshMaskCode and set
            // requesting; the check below then prevents a duplicate request.
            mETPhoneNumber.setText(phoneNumber);
            if (maskCodeData != null && maskCodeData.getBitmap() != null) {
                mIvImageCode.setImageBitmap(maskCodeData.getBitmap());
            }
            else if (!requesting) {
                refreshMaskCode();
            }
        }
        else {
            // With no saved number, a fresh image code is fetched at once, although its row stays
            // hidden until a valid number is typed.
            refreshMaskCode();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void dismiss() {
        // Records the dismiss time that show uses for the three-day gap on ignorable dialogs.
        PreferenceHelper.getInstance(mContext).putLong(LAST_SHOW_KEY, System.currentTimeMillis());
        if (mBindListener != null) {
            // Reports the status that was set before dismiss was called, such as SUCCESS from
            // bindPhone or IGNORED/CANCELED from the close button.
            mBindListener.onDissmiss(dismissStatusCode);
        }
        BiTracker.getInstance().trackPageEventWithLabel(getClass().getName(), BIKEY_LINK_MOBILE_CLOSE);
        super.dismiss();
    }

    @Override
    public void show() {
        BiTracker.getInstance().trackPageEventWithLabel(getClass().getName(), BIKEY_LINK_MOBILE_SHOW_TRANSFER);

        if (UserCountryUtils.outChina(mContext)) {
            dismissStatusCode = IGNORED_OVERSEA;
            if (mBindListener != null) {
                mBindListener.onDissmiss(dismissStatusCode);
            }
            return;
        }

        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = manager.getNetworkCountryIso();

        // A hujia user whose TelephonyManager reports an empty network country ISO is skipped with
        // IGNORED_HUJIA.
        if (AccountManager.instance().getUserInfo().isHujia() && TextUtils.isEmpty(countryIso)) {
            dismissStatusCode = IGNORED_HUJIA;
            if (mBindListener != null) {
                mBindListener.onDissmiss(dismissStatusCode);
            }
            return;
        }

        if (!AccountManager.instance().isLogin()) {
            dismissStatusCode = IGNORED_NEED_SIGNIN;
            if (mBindListener != null) {
                mBindListener.onDissmiss(dismissStatusCode);
            }
            return;
        }

        // A non-empty mobile on the current user means a number is already bound.
        if (!TextUtils.isEmpty(AccountManager.instance().getUserInfo().getMobile()))
        {
            dismissStatusCode = IGNORED_BINDED;
            if (mBindListener != null) {
                mBindListener.onDissmiss(dismissStatusCode);
            }
            return;
        }

        long last = PreferenceHelper.getInstance(mContext).getLong(LAST_SHOW_KEY, 0);
        if (showEnable) {
            if (!cancelEnable) {
                /**
                 * 不可忽略，直接显示
                 */
                BiTracker.getInstance().trackPageEventWithLabel(getClass().getName(), BIKEY_LINK_MOBILE_SHOW);
                super.show();
            }
            else {
                /**
                 * 可忽略，根据间隔时间判断是否需要再次显示
                 */
                if (System.currentTimeMillis() - last > DEFAULT_DAY) {

                    BiTracker.getInstance().trackPageEventWithLabel(getClass().getName(), BIKEY_LINK_MOBILE_SHOW);
                    super.show();
                }
                else {
                    // The status is set only when a listener exists to receive it.
                    if (mBindListener != null) {
                        dismissStatusCode = IGNORED_THRESHOLD;
                        mBindListener.onDissmiss(dismissStatusCode);
                    }
                }

            }

        }
        else {
            /**
             * 配置拦截
             */
            if (mBindListener != null) {
                // Remote config turned the dialog off.
                dismissStatusCode = IGNORED_GLOBAL;
                mBindListener.onDissmiss(dismissStatusCode);
            }
        }
    }

    /**
     * bottom operation after all views finished invoke this method to elements show operation
     */
    public RegisterPhoneDialog addContentView() {
        // Builds the view state and then starts the config load; it must run before show so that
        // the listeners and timers are in place.
        initView();
        initData();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout((int) (DensityUtils2.getScreenSize().x * DIALOG_WIDTH),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        return this;
    }

    /**
     * set the enable status of the GetSmsButton
     * 
     * @param enable
     */
    protected void smsButtonEnable(boolean enable) {
        // Enabled shows the label; disabled shows either the label or the seconds left, taken from
        // millisInFuture.
        if (enable) {
            mBtnSmsCode.setEnabled(true);
            mBtnSmsCode.setTextColor(mContext.getResources().getColor(sBtnSmsCodeTextColor));
            mBtnSmsCode.setText(strGetSms);
        }
        else {// 默认的定时器时间默认有1000毫秒的偏移量，所以加上一秒的偏移量，不然多点一次就不能使用了
            mBtnSmsCode.setEnabled(false);
            mBtnSmsCode.setTextColor(mContext.getResources().getColor(R.color.get_sms_color_unenable));
            if (millisInFuture >= defaultSmsTime - ONE_SECOND) {
                mBtnSmsCode.setText(strGetSms);
            }
            else {
                // Integer division truncates, so 42750 ms shows as "42 s".
                int time = (int) (millisInFuture / ONE_SECOND);
                mBtnSmsCode.setText(time + " s");
            }
        }
    }

    /**
     * set the btn to loading status
     */
    protected void smsButtonToLoadingStatus() {

        // Greys the button and starts the countdown from millisInFuture, which holds either the
        // full wait or the remaining wait of a resumed countdown.
        mBtnSmsCode.setEnabled(false);
        mBtnSmsCode.setTextColor(mContext.getResources().getColor(R.color.get_sms_color_unenable));
        startTimer();
    }

    /**
     * 启动一个timer倒计时
     */
    private void startTimer() {
        // The new timer replaces the reference without cancelling any earlier one.
        mCountDownTimer = new TimeCountDown(millisInFuture);
        mCountDownTimer.start();
        Logger.i("AccountRegisterPhoneDialog: count down timer startActivity....." + millisInFuture);
    }

    /**
     * Ticks every second, writing the time left into millisInFuture and refreshing the SMS button,
     * and puts everything back to the idle state when it ends.
     */
    class TimeCountDown extends CountDownTimer {

        public TimeCountDown(long millisInFuture) {
            super(millisInFuture, ONE_SECOND);

            Logger.i("AccountRegisterPhoneDialog: count down timer init....." + millisInFuture);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTimerListener != null) {
                mTimerListener.onTick(millisUntilFinished);
            }
            millisInFuture = millisUntilFinished;
            smsButtonEnable(false);
            // 倒计时15秒出现语音验证码
            if (defaultSmsTime - millisInFuture > AUDIO_SECOND * 1000) {
                mLinearLayout.setVisibility(View.VISIBLE);
                showAudioText = true;
            }
        }

        @Override
        public void onFinish() {
            Logger.i("AccountRegisterPhoneDialog: timer finish......" + millisInFuture);
            if (mTimerListener != null) {
                mTimerListener.onFinish();
            }
            // A finished wait fetches a new image code, and resetting millisInFuture to the full
            // wait lets the image-code watcher enable the button again.
            refreshMaskCode();
            cancel();
            millisInFuture = defaultSmsTime;
            smsButtonEnable(true);
        }
    }

    /**
     * While running it replaces the voice-code link with the seconds left; when it ends it
     * restores the link and marks the voice wait idle.
     */
    class AudioTimeCountDown extends CountDownTimer {

        public AudioTimeCountDown(long millisInFuture) {
            super(millisInFuture, ONE_SECOND);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            audioMillisInFuture = millisUntilFinished;
            mTextTag.setText(R.string.str_register_audio_tag);
            int time = (int) (audioMillisInFuture / 1000);
            // With 23400 ms left the timer shows "（23s）", because of integer division.
            mTextTimer.setText("（" + time + "s）");
            mTextTimer.setVisibility(View.VISIBLE);
            mTextAudio.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            // Also called directly from getAudioCode's failure path to put the voice row back into
            // its idle state.
            cancel();
            mTextTimer.setVisibility(View.GONE);
            mTextAudio.setVisibility(View.VISIBLE);
            mTextTag.setText(R.string.dialog_audio_text1);
            mTextAudio.setText(R.string.dialog_audio_text2);
            mTextAudio.setTextColor(mContext.getResources().getColor(sAudioTextColor));
            audioMillisInFuture = audioDefaultSmsTime;
        }
    }

    /**
     * Observer for the SMS countdown only.
     */
    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * The code is one of the status constants above, or -1 when the dialog closed without any
     * status being set.
     */
    public interface OnBindListener {
        void onDissmiss(int code);
    }

    /**
     * 请求图片验证码
     */
    private void refreshMaskCode()
    {
        // 还未加载出图片时显示loading
        mIvImageCode.setBackgroundResource(R.drawable.ic_bind_number_loading);
        // 需要置空一次，否则有的时候会直接 用上次加载完成的bitmap，造成假把loading图覆盖住
        mIvImageCode.setImageDrawable(new ColorDrawable(0xffffff));
        // Set before the call so that watchers running in the meantime do not start a second
        // fetch.
        requesting = true;
        AccountAPI.getMaskCode(new RequestCallback2<MaskCode>()
        {
            @Override
            public void onSuccess(int statusCode, final MaskCode data, Map<String, String> header,
                    boolean hasMoreData, long allCount, String responseRaw)
            {
                Logger.i("AccountRegisterPhoneDialog: get success: " + data.getToken() + ", img:" + data.getImg());
                // 获取成功，进行图片loading，镶嵌在预定义的背景上
                maskCodeData = data;

                // Appending the current time makes every request URL different, so a cached
                // earlier image is not returned.
                ImageManager.getInstance(mContext).loadWithCallback(
                        HTTPS + data.getImg() + "&timestamp=" + System.currentTimeMillis(),
                        new ImageLoaderCompat.ImageListener()
                        {
                            @Override
                            public void onResponse(ImageLoaderCompat.ImageContainer response, boolean immediate)
                            {
                                if (mLayoutImageCode.getVisibility() == View.VISIBLE)
                                {
                                    mIvImageCode.setImageBitmap(response.getBitmap());
                                }
                                // The bitmap is always cached, even while the row is hidden, so
                                // the phone watcher can show it later without a new request.
                                maskCodeData.setBitmap(response.getBitmap());
                                requesting = false;
                            }

                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // 加载失败时显示刷新图标，供用户点击重试
                                mIvImageCode.setImageResource(R.mipmap.ic_phone_dialog_refresh);
                                mIvImageCode.setBackgroundResource(R.mipmap.ic_phone_dialog_refresh);
                                requesting = false;
                            }
                        });
            }

            @Override
            public void onFail(int statusCode, MaskCode data, Map<String, String> header, boolean hasMoreData,
                    long allCount, String responseRaw)
            {
                // 取不到图片验证码直接显示“刷新”文字 真的靠用户点 但是这样占背景 所以要转成: 清除背景 显示图片
                mIvImageCode.setImageResource(R.mipmap.ic_phone_dialog_refresh);
                mIvImageCode.setBackgroundColor(0xffffff);
                // Reports FAILED through OnBindListener while the dialog stays open; the refresh
                // icon lets the user retry by tapping it.
                dismissStatusCode = FAILED;
                requesting = false;
                if (mBindListener != null)
                {
                    mBindListener.onDissmiss(dismissStatusCode);
                }
            }
        });
    }

    /**
     * 验证图片验证码是否正确
     */
    private void verifyMaskCode(final int bitMsgType)
    {
        String phone = mETPhoneNumber.getText().toString();

        if (TextUtils.isEmpty(phone) || !AccountUtils.isValidPhoneNumber(phone))
        {
            Toast.makeText(mContext, R.string.input_correct_phonenumber, Toast.LENGTH_SHORT).show();
            return;
        }

        String inpMaskCode = mETImageCode.getText().toString();
        // Without image-code data nothing is sent and the user gets no message.
        if (maskCodeData != null)
        {
            Logger.i("AccountRegisterPhoneDialog: verify startActivity: " + maskCodeData.getToken() + ", img:"
                    + maskCodeData.getImg());
            AccountAPI.verifyMaskCode(inpMaskCode,
                    maskCodeData.getToken(), new RequestCallback()
                    {

                        @Override
                        public void onRequestStart()
                        {
                        }

                        @Override
                        public void onRequestFinish()
                        {

                        }

                        @Override
                        public void onRequestSuccess(int arg0, String arg1)
                        {
                            Logger.i("AccountRegisterPhoneDialog: verify success: " + arg1);
                            // 图片验证码正确，获取短信或语音验证码
                            if(arg1.equals(PHONE_NUMBER_SUCCESS)){
                                // getSmsCode returns true once the request has been sent, not when
                                // it succeeds, so the countdown starts at once; a later failure
                                // stops it through onFinish.
                                if(bitMsgType == 1){
                                    // 获取验证码 短信
                                    if (getSmsCode())
                                    {
                                        // 登录验证码发送成功，进入loading
                                        smsButtonToLoadingStatus();
                                    }
                                }else{
                                    // 获取验证码 语音
                                    getAudioCode();
                                }

                            }else{
                                // 图片验证码错误
                                uploadVerifyCodeBI(arg1);
                                Toast.makeText(mContext, R.string.mask_code_error, Toast.LENGTH_SHORT)
                                        .show();
                                // A wrong image code is reported as FAILED while the dialog stays
                                // open.
                                dismissStatusCode = FAILED;
                                if (mBindListener != null)
                                {

                                    mBindListener.onDissmiss(dismissStatusCode);
                                }
                            }
                        }

                        @Override
                        public void onRequestFail(int statusCode, String statusMsg, Throwable arg2)
                        {
                            Toast.makeText(mContext, R.string.networkIsUnavailable, Toast.LENGTH_SHORT).show();
                            uploadVerifyCodeBI(statusMsg);
                            dismissStatusCode = FAILED;
                            if (mBindListener != null)
                            {
                                mBindListener.onDissmiss(dismissStatusCode);
                            }
                        }

                        // Sends a failure event under the SMS or voice event name chosen by
                        // bitMsgType; a null message is sent as an empty string so both keys are
                        // always present.
                        private void uploadVerifyCodeBI(String statusMsg)
                        {
                            HashMap<String, String> mapEvent = new HashMap<String, String>();
                            mapEvent.put(BIKEY_RESULT, BIKEY_FAILURE);
                            if (statusMsg != null)
                            {
                                mapEvent.put(BIKEY_MESSAGE, statusMsg);
                            }
                            else
                            {
                                mapEvent.put(BIKEY_MESSAGE, "");
                            }

                            if (bitMsgType == 1) {
                                BiTracker.getInstance()
                                        .trackEventWithParamsMap(RegisterPhoneDialog.class.getName(),
                                                BIKEY_LINK_MOBILE_GETCODE, mapEvent);
                            }
                            else {
                                BiTracker.getInstance()
                                        .trackEventWithParamsMap(RegisterPhoneDialog.class.getName(),
                                                BIKEY_BIND_GET_VOICECODE, mapEvent);
                            }
                        }
                    });
        }
    }

    /**
     * 获取语音验证码
     */
    public boolean getAudioCode() {

        String phone = mETPhoneNumber.getText().toString();

        if (TextUtils.isEmpty(phone) || !AccountUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(mContext, R.string.input_correct_phonenumber, Toast.LENGTH_SHORT).show();
            return false;
        }

        // A new timer is created whenever no voice countdown is running, so it uses the full
        // wait rather than the time a resumed timer was created with.
        if (mAudioCountDownTimer == null || audioMillisInFuture == audioDefaultSmsTime) {
            mAudioCountDownTimer = new AudioTimeCountDown(audioMillisInFuture);
        }

        final HashMap<String, String> map = new HashMap<String, String>();
        // Same request as getSmsCode except for message type 2.
        SendSMSValidCodeRequest request = new SendSMSValidCodeRequest.Builder(1004).setMobile(phone)
                .setMsgType(2).build();

        AccountSDKAPI.getInstance().sendSMSValidCode(RegisterPhoneDialog.this.mContext, request, new com.quavivik.account.api.AccountSDKAPIRestVolleyCallback<SendSMSValidCodeResponse>()
        {
            @Override
            public void doSuccess(SendSMSValidCodeResponse response)
            {
                Toast.makeText(mContext, R.string.dialog_register_phone_audio, Toast.LENGTH_LONG).show();
                map.put(BIKEY_RESULT, BIKEY_SUCCESS);
                BiTracker.getInstance().trackEventWithParamsMap(RegisterPhoneDialog.class.getName(),
                        BIKEY_BIND_GET_VOICECODE, map);
                // The countdown starts and the send time is stored only after the server accepts,
                // so a reopened dialog resumes the wait in its constructor.
                mAudioCountDownTimer.start();
                PreferenceHelper.getInstance(mContext).putLong(LASTCLICK_AUDIO_KEY, System.currentTimeMillis());
            }

            @Override
            public boolean doFailed(int errorCode, SendSMSValidCodeResponse response)
            {
                if (mAudioCountDownTimer != null) {
                    // Calling onFinish directly cancels the timer and shows the voice-code link
                    // again, so the user can retry.
                    mAudioCountDownTimer.onFinish();
                }
                dismissStatusCode = FAILED;
                if (mBindListener != null)
                {
                    mBindListener.onDissmiss(dismissStatusCode);
                }
                map.put(BIKEY_RESULT, BIKEY_FAILURE);
                if (response != null)
                {
                    map.put(BIKEY_MESSAGE, response.getMessage());
                }
                else
                {
                    map.put(BIKEY_MESSAGE, "");
                }
                BiTracker.getInstance().trackEventWithParamsMap(RegisterPhoneDialog.class.getName(),
                        BIKEY_BIND_GET_VOICECODE, map);
                // Passes the failure on to the base callback's own handling.
                return super.doFailed(errorCode, response);
            }
        });

        return true;
    }

    /**
     * 获取验证码 接口调用，使用APP 内部ID
     */
    public boolean getSmsCode() {

        String phone = mETPhoneNumber.getText().toString();

        if (TextUtils.isEmpty(phone) || !AccountUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(mContext, R.string.input_correct_phonenumber, Toast.LENGTH_SHORT).show();
            return false;
        }

        final HashMap<String, String> map = new HashMap<String, String>();

        SendSMSValidCodeRequest request = new SendSMSValidCodeRequest.Builder(1004).setMobile(phone).build();

        AccountSDKAPI.getInstance().sendSMSValidCode(RegisterPhoneDialog.this.mContext, request, new com.quavivik.account.api.AccountSDKAPIRestVolleyCallback<SendSMSValidCodeResponse>()
        {
            @Override
            public void doSuccess(SendSMSValidCodeResponse response)
            {
                Toast.makeText(mContext, R.string.dynamiccode_sendto_phone, Toast.LENGTH_SHORT).show();
                // The stored time lets a dialog opened later work out the remaining resend wait.
                PreferenceHelper.getInstance(mContext).putLong(LASTCLICK_KEY,
                        System.currentTimeMillis());
                map.put(BIKEY_RESULT, BIKEY_SUCCESS);
                BiTracker.getInstance().trackEventWithParamsMap(RegisterPhoneDialog.class.getName(),
                        BIKEY_LINK_MOBILE_GETCODE, map);
            }

            @Override
            public boolean doFailed(int errorCode, SendSMSValidCodeResponse response)
            {
                if (mCountDownTimer != null) {
                    // onFinish fetches a new image code, resets millisInFuture and enables the
                    // button, undoing the countdown started when the request was sent.
                    mCountDownTimer.onFinish();
                }
                dismissStatusCode = FAILED;
                if (mBindListener != null)
                {
                    mBindListener.onDissmiss(dismissStatusCode);
                }
                map.put(BIKEY_RESULT, BIKEY_FAILURE);
                if (response != null)
                {
                    map.put(BIKEY_MESSAGE, response.getMessage());
                }
                else
                {
                    map.put(BIKEY_MESSAGE, "");
                }
                BiTracker.getInstance().trackEventWithParamsMap(RegisterPhoneDialog.class.getName(),
                        BIKEY_LINK_MOBILE_GETCODE, map);
                return super.doFailed(errorCode, response);
            }
        });

        return true;
    }

    /**
     * 绑定手机
     * 
     */
    private void bindPhone() {
        final String phoneNum = mETPhoneNumber.getText().toString();
        String code = mEtSmsCode.getText().toString();

        if (!AccountUtils.isValidPhoneNumber(phoneNum))
        {
            return;
        }

        final HashMap<String, String> map = new HashMap<String, String>();

        BindMobilePhoneRequest request = new BindMobilePhoneRequest.Builder(AppConfig5.getInstance().getAccessToken(), phoneNum
                , code).build();

        AccountSDKAPI.getInstance().bindMobilePhone(RegisterPhoneDialog.this.mContext, request, new com.quavivik.account.api.AccountSDKAPIRestVolleyCallback<BindMobilePhoneResponse>()
        {
            @Override
            public void doSuccess(BindMobilePhoneResponse response)
            {
                Toast.makeText(mContext, R.string.bind_phone_num_success, Toast.LENGTH_SHORT).show();

                // 绑定成功后，更新 AccountManager 里的mobile 值

                AccountManager.instance().getUserInfo().setMobile(phoneNum);

                AccountManager.instance().commitModify();

                // Set before dismiss so that dismiss reports SUCCESS to OnBindListener.
                dismissStatusCode = SUCCESS;
                map.put(BIKEY_RESULT, BIKEY_SUCCESS);
                BiTracker.getInstance().trackEventWithParamsMap(getClass().getName(),
                        BIKEY_LINK_MOBILE_CONFIRM,map);
                RegisterPhoneDialog.this.dismiss();
                // 外漏一个绑定手机成功的status code
                if (onBindFinishListener != null)
                {
                    onBindFinishListener.onSuccess(phoneNum);
                }
            }

            @Override
            public boolean doFailed(int errorCode, BindMobilePhoneResponse response)
            {
                // A failed bind fetches a new image code for the next attempt, and the dialog
                // stays open.
                refreshMaskCode();
                dismissStatusCode = FAILED;
                map.put(BIKEY_RESULT, BIKEY_FAILURE);
                if (response != null)
                {
                    map.put(BIKEY_MESSAGE, response.getMessage());
                }
                else
                {
                    map.put(BIKEY_MESSAGE, "");
                }
                BiTracker.getInstance().trackEventWithParamsMap(getClass().getName(),
                        BIKEY_LINK_MOBILE_CONFIRM ,map);
                if (mBindListener != null)
                {
                    mBindListener.onDissmiss(dismissStatusCode);
                }

                // 外漏一个绑定手机失败的status code
                if (onBindFinishListener != null)
                {
                    onBindFinishListener.onFail();
                }
                return super.doFailed(errorCode, response);
            }
        });
    }

    /**
     * Keys and values of the BI event maps: result holds success or failure, and message holds the
     * server or network message, or an empty string.
     */
    private static final String BIKEY_MESSAGE = "message";

    private static final String BIKEY_RESULT = "result";

    private static final String BIKEY_SUCCESS = "success";

    /**
     * Event names for the voice and SMS code requests; the names below mark input, close, show and
     * confirm steps.
     */
    private static final String BIKEY_BIND_GET_VOICECODE = "bind_get_voicecode";

    private static final String BIKEY_LINK_MOBILE_GETCODE = "link_mobile_getcode";

    private static final String BIKEY_FAILURE = "failure";

    private static final String BIKEY_LINK_MOBILE_INPUT = "link_mobile_input";

    private static final String BIKEY_LINK_MOBILE_INPUTCODE = "link_mobile_inputcode";

    private static final String BIKEY_LINK_MOBILE_CLOSE = "link_mobile_close";

    private static final String BIKEY_LINK_MOBILE_SHOW = "link_mobile_show";

    /**
     * Tracked on every show call, before any check decides whether the dialog is actually
     * displayed.
     */
    private static final String BIKEY_LINK_MOBILE_SHOW_TRANSFER = "link_mobile_show_transfer";

    private static final String BIKEY_LINK_MOBILE_CONFIRM = "link_mobile_confirm";

}
