/*
 * Builds and drives a chat input bar: an inflated layout with a text box, a voice button, an emoji
 * sub-panel, a plus sub-panel and flower/gift containers, with switching between the soft keyboard
 * and the panels handled by the KPSwitch library. A TextWatcher toggles the send button as text
 * changes. A send click, IME send or Enter sends the text as RichText to OnChatListener, built by
 * the AtProcessor when @ support was requested and otherwise as a single TextElement. Emoticon
 * clicks arrive through onEmoticonItemClick and go out as sticker elements. switchInput is the
 * shared switch between voice and text modes, and the mute flag, the speak-state source and
 * preference-backed red dots decide what is shown. Listeners and the presenter are set after
 * construction, and registerChatEmojiView must run before destroy.
 */
package com.quavivik.ralnotor.widget;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.message.vo.TextElement;
import com.quavivik.ralnotor.emoticon.core.EmoticonView;
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.ui.widget.MuteView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceButton;
import com.quavivik.ralnotor.product.ProductType;

import kotlin.jvm.functions.Function0;

import app.proto.ActionListener;
import app.proto.AppPreferences;
import app.proto.AtProcessor;
import app.proto.FastClickChecker;
import app.proto.EmoticonItemClickListener;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import app.proto.Logger4;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import app.proto.PermissionListener;
import app.proto.ProductRegistry;
import app.proto.SpeakStateSource;
import app.proto.ToggleListener;
import app.proto.View2;

/**
 * 发送消息view
 *
 */

public class SendMsgViewV2 extends LinearLayout implements View.OnClickListener, EmoticonItemClickListener {
    /**
     * SharedPreferences key for the plus-button red dot. updateAddRedHot reads it with a default
     * of true. It is written false the first time a panel opens while the dot is showing, so the
     * dot then stays hidden.
     */
    private static final String KEY_CHAT_ADD_REDHOT = "key_chat_add_redhot";
    //输入编辑框
    private EditText mEtSendMsg;
    //语音
    private VoiceButton mEtVoice;
    //切换模式
    private View mInputState;
    //语音引导态
    private View mFirstRemind;
    //发文字
    private TextView mTvSend;
    //更多的加号
    private View mIvAdd;

    //加号红点
    private View mAddRedHotView;

    /**
     * Sign-up strip. When mShowSignCourse is set and the text box is empty, it replaces the emoji,
     * plus and send buttons (see afterTextChanged).
     */
    private RelativeLayout mSignCourse;

    /**
     * Invoked with no arguments on ACTION_DOWN in mSignCourse. When it is null, touches are still
     * consumed but nothing happens.
     */
    private Function0 mSignCourseListener;
    //显示表情
    private ImageView mIvshowEmojis;
    //切换模式 和 加号的父容器
    private LinearLayout mLlInputContainer;
    //表情的父容器
    private LinearLayout mChatEmojiContainer;
    //加号内容的父容器
    private LinearLayout mChatPanelContainer;

    //礼物 道具的父容器
    private FrameLayout mPropsContainer;
    //录音
    private View voiceContainer;
    //表情的VIew
    private EmoticonView mChatEmoticonView;
    //道具的View
    private ChatPanelView mChatPanelView;
    //输入法 和 表情、加号 的切换 根View
    private KPSwitchPanelLinearLayout mPanelRoot;

    /**
     * Set only by registerChatPanelView. On empty text, afterTextChanged shows the plus button
     * again only when this is true.
     */
    private boolean isChatPanelEnable = false;
    //道具按钮
    private View mBtnProps;

    //道具红点
    private View mPropsRedDot;

    //礼物 道具的画卡块
    private FrameLayout mFlowerContainer;
    private FrameLayout mGiftContainer;
    //上下文
    private Context mContext;

    //监听
    private OnChatListener onChatListener;
    //发送权限 监听
    private SpeakStateSource onAuthorityListener;
    //底部滚动 监听
    private ActionListener onScrollBottomListener;
    //屏幕变换的 监听
    private ToggleListener onInputPanelStateChangeListener;
    //禁言
    private boolean mIsAllowSendText = true;
    //课程报名的 控制显示
    private boolean mShowSignCourse = false;
    //@ 辅助
    private AtProcessor mAtProcessor;

    /**
     * Receives VoiceEvent posts once voice permission is granted, and is also the voice listener
     * of mEtVoice. It must be set through inject before switchInput(1) can reach
     * permissionGranted.
     */
    private View2 mPresenter;

    //禁言时显示
    private MuteView mMuteView;

    /**
     * 功能描述: <br>
     *
     * @param context    上下文
     * @param attrs      attr
     * @param defStyle   defStyle
     * @param supportAtt 是否支持@功能
     */
    public SendMsgViewV2(Context context, AttributeSet attrs, int defStyle, boolean supportAtt) {
        super(context, attrs, defStyle);
        mContext = context;
        // Every constructor reaches initView, which inflates the layout and assigns all child
        // views that the other methods use.
        initView(supportAtt);
    }

    public SendMsgViewV2(Context context, boolean supportAtt) {
        super(context);
        mContext = context;
        initView(supportAtt);
    }

    /**
     * 注入 viewPresenter
     *
     * @param presenter
     */
    public void inject(View2 presenter) {
        this.mPresenter = presenter;
        // mEtVoice is assigned in initView, which every constructor runs, so inject can be called
        // right after construction.
        mEtVoice.setVoiceListener(presenter);
    }

    public SendMsgViewV2(Context context, AttributeSet attrs, boolean supportAtt) {
        this(context, attrs, 0, supportAtt);
        mContext = context;
    }

    public void reset() {
        // The voice button is re-enabled before its own reset, so a button disabled through
        // enableEtVoice(false) becomes usable again.
        enableEtVoice(true);
        mEtVoice.reset();
    }


    public void enableEtVoice(boolean isEnable) {
        mEtVoice.setEnabled(isEnable);
    }


    private void initView(boolean supportAtt) {
        // Inflated with a null parent and attached further down with addView(view). Every
        // findViewById below searches this inflated tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_view_send_msg2, null);
        mPanelRoot = (KPSwitchPanelLinearLayout) view.findViewById(R.id.panel_root);
        mLlInputContainer = (LinearLayout) view.findViewById(R.id.chat_input_layout);
        mChatEmojiContainer = (LinearLayout) view.findViewById(R.id.emo_input_layout);
        mChatPanelContainer = (LinearLayout) view.findViewById(R.id.chat_panel_layout);

        mPropsContainer = (FrameLayout) view.findViewById(R.id.props_container);
        mFlowerContainer = (FrameLayout) view.findViewById(R.id.flower_view);
        mGiftContainer = (FrameLayout) view.findViewById(R.id.props_view);


        mTvSend = (TextView) view.findViewById(R.id.tv_send_msg);
        mTvSend.setOnClickListener(this);
        // The send button starts hidden and appears only once the TextWatcher sees text that is
        // not blank.
        mTvSend.setVisibility(GONE);

        mIvAdd = view.findViewById(R.id.iv_add_View);
        mIvAdd.setOnClickListener(this);
        mIvAdd.setVisibility(VISIBLE);

        mAddRedHotView = view.findViewById(R.id.iv_add_first_dot);

        mSignCourse = (RelativeLayout) view.findViewById(R.id.fl_sign_course);
        mSignCourse.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event makes the strip consume all touches. The callback
                // fires once per gesture, on ACTION_DOWN only.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mSignCourseListener != null) {
                        mSignCourseListener.invoke();
                    }
                }
                return true;
            }
        });

        mIvshowEmojis = (ImageView) view.findViewById(R.id.imageview_chat_emoji);
        mIvshowEmojis.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on a down press while the speak state is not ready swallows the
                // gesture, so the emoji trigger registered with KPSwitchConflictUtil gets no
                // click. Otherwise false lets normal click handling run.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        onAuthorityListener != null &&
                        !onAuthorityListener.isReady()) {
                    return true;
                }
                return false;
            }
        });

        //发言输入框
        mEtSendMsg = (EditText) view.findViewById(R.id.edittext_mymessage);
        //语音
        mEtVoice = (VoiceButton) view.findViewById(R.id.edit_voice);
        voiceContainer = view.findViewById(R.id.voiceStatusView);

        //++++++++++++++++++++++++++++++++++++++++
        //语音【1】文字【2】的切换 按钮
        mInputState = view.findViewById(R.id.input_state);
        //首次显示的红点【首次】
        mFirstRemind = view.findViewById(R.id.first_dot);
        // The voice guide dot starts from the stored first-voice flag and is still subject to the
        // product check in setFirstRemindView.
        setFirstRemindView(AppPreferences.getInstance().isFirstVoice());

        //++++++++++++++++++++++++++++++++++++++++


        //禁言布局
        mMuteView = (MuteView) view.findViewById(R.id.edit_mute);

        //礼物
        mBtnProps = view.findViewById(R.id.btn_props);
        //礼物红点
        mPropsRedDot = view.findViewById(R.id.props_dot);
        mPropsRedDot.setVisibility(GONE);

        //默认显示输入框 state.isSelected
        mInputState.setSelected(false);
        mInputState.setOnClickListener(this);
        /**
         * 按下时校验发言权限，并滚动至底部
         */
        mEtSendMsg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A down press is consumed while the speak state is not ready, which keeps the
                    // EditText from taking focus or opening the keyboard. When allowed, the
                    // bottom-scroll callback runs and false lets the EditText handle the touch as
                    // usual.
                    if (onAuthorityListener != null && !onAuthorityListener.isReady()) {
                        return true;
                    }
                    //如果是输入框 则 滚动至底部
                    if (onScrollBottomListener != null) {
                        onScrollBottomListener.onAction();
                    }
                }
                return false;
            }
        });

        //发送键
        mEtSendMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //非法对象
                if (onChatListener == null) {
                    // Without a chat listener nothing can be sent, so the action is reported as
                    // unhandled and the editor keeps its default behaviour.
                    Logger4.e("onEditorAction onChatListener is null");
                    return false;
                }
                //非法按钮
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // An Enter key arrives as both a down and an up event. Only the down sends,
                    // and the up is consumed with true, so one press sends one message.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // With @ support the processor builds the RichText from the text box and
                    // supplies the flag. Without it the raw text becomes one TextElement with flag
                    // 1, and empty text sends nothing. The text is not trimmed here, so a box
                    // holding only spaces still produces a message.
                    if (mAtProcessor != null) {
                        onChatListener.sendMessage(mAtProcessor.buildRichText(), mAtProcessor.getAtState());
                    } else {
                        RichText text = buildSendContent(mEtSendMsg.getText().toString());
                        if (text != null) {
                            onChatListener.sendMessage(text, 1);
                        }
                    }
                    // Send and Enter are always reported handled, even when nothing was sent, so
                    // the editor's default action is skipped.
                    return true;
                }
                return false;
            }
        });
        //监听 输入框
        mEtSendMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The AtProcessor is told about the range about to be replaced (count old
                // characters from start) before each edit. After the edit it is told about the
                // typed range (count new characters from start). Both steps are skipped without @
                // support.
                if (mAtProcessor != null) {
                    mAtProcessor.onSpanTextChanged(s, start, count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAtProcessor != null) {
                    mAtProcessor.onAtTyped(s, start, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and keeps the send button
                // hidden.
                String content = s.toString().trim();
                //输入框没有字或不可编辑时，隐藏发送按钮
                if (TextUtils.isEmpty(content) || !mEtSendMsg.isEnabled()) {
                    // 没有信息，然隐藏信息view
                    if (mShowSignCourse) {
                        // With the sign-up strip enabled, an empty box shows only the strip, and
                        // the emoji, plus and send buttons are hidden.
                        mSignCourse.setVisibility(VISIBLE);
                        mIvshowEmojis.setVisibility(GONE);
                        mIvAdd.setVisibility(GONE);
                        mTvSend.setVisibility(GONE);
                    } else {
                        // Without the strip, an empty box brings back the emoji button, and the
                        // plus button only if the chat panel was registered as shown. Send stays
                        // hidden.
                        mSignCourse.setVisibility(GONE);
                        mIvshowEmojis.setVisibility(VISIBLE);
                        if (isChatPanelEnable) {
                            mIvAdd.setVisibility(VISIBLE);
                        }
                        mTvSend.setVisibility(GONE);
                    }
                } else {//反之
                    // With real text, send replaces the plus button and the sign-up strip while
                    // the emoji button stays visible. The send colour is reapplied on every
                    // change.
                    mTvSend.setTextColor(mContext.getResources().getColor(R.color.cc_blue_color4));
                    mIvAdd.setVisibility(GONE);
                    mTvSend.setVisibility(VISIBLE);
                    mSignCourse.setVisibility(GONE);
                    mIvshowEmojis.setVisibility(VISIBLE);
                }
            }
        });

        // The inflated tree becomes this layout's only child, since initView adds nothing else.
        addView(view);//设置根布局

        if (supportAtt) {
            // Created after the watcher is installed, and the watcher checks for null on each
            // call. Without supportAtt it stays null, so sends use flag 1 and setOnAtListener only
            // logs.
            mAtProcessor = new AtProcessor(mEtSendMsg);
        }

        //+++++++++++++++++++++++++++++++++++++++++++++++++++++
        //键盘显示监听
        KeyboardUtil.attach((Activity) mContext, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // Forwards every keyboard show or hide with its visible flag. The Activity cast
                // above requires this view to be built with an Activity context, otherwise
                // construction fails with ClassCastException.
                if (onInputPanelStateChangeListener != null) {
                    onInputPanelStateChangeListener.onVisibilityChanged(isShowing);
                }

            }
        });
        //绑定 视图切换 点击事件 【表情 【口 符号】，加号】
        KPSwitchConflictUtil.attach(
                mPanelRoot,
                mEtSendMsg,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View v, boolean isShow) {
                        //显示面板
                        if (isShow) {
                            //清除掉焦点
                            mEtSendMsg.clearFocus();
                            //切换输入面板的视图
                            switchInput(3);
                            // Opening a panel has already put the bar back in text mode through
                            // switchInput(3). The panel-state listener then gets
                            // onMuteChanged(true).
                            if (onInputPanelStateChangeListener != null) {
                                onInputPanelStateChangeListener.onMuteChanged(true);
                            }
                            // The first time either panel opens while the plus red dot shows, the
                            // dot is hidden and false is stored under KEY_CHAT_ADD_REDHOT with a
                            // synchronous commit, so updateAddRedHot keeps it hidden from then on.
                            if (mAddRedHotView.getVisibility() != GONE) {
                                mAddRedHotView.setVisibility(View.GONE);
                                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(KEY_CHAT_ADD_REDHOT, false).commit();
                            }
                        } else { //隐藏面板
                            //获取焦点
                            mEtSendMsg.requestFocus();
                        }
                    }
                }, new KPSwitchConflictUtil.SubPanelAndTrigger(mChatEmojiContainer, mIvshowEmojis), new KPSwitchConflictUtil.SubPanelAndTrigger(mChatPanelContainer, mIvAdd));
        //++++++++++++++++++++++++++++++++++++++++++++++++++++
    }

    /**
     * 功能描述: 设置监听<br>
     *
     * @param onChatListener 监听
     */
    public void setOnChatListener(OnChatListener onChatListener) {
        this.onChatListener = onChatListener;
    }


    /**
     * 功能描述: 禁言说话权限 <br>
     *
     * @param onAuthorityListener 发送权限 监听
     */
    public void setAuthorityListener(SpeakStateSource onAuthorityListener) {
        this.onAuthorityListener = onAuthorityListener;
    }

    /**
     * 功能描述: 滚动至底部<br>
     *
     * @param onScrollBottomListener 滚动至底部的 监听
     */
    public void setScrollBottomListener(ActionListener onScrollBottomListener) {
        this.onScrollBottomListener = onScrollBottomListener;
    }

    /**
     * 功能描述: 监听 输入视图(输入 + 表情 + 加号)的 变化，用于调整其他视图的变化<br>
     *
     * @param l listener
     */
    public void setOnInputPanelStateChangeListener(ToggleListener l) {
        this.onInputPanelStateChangeListener = l;
    }

    /**
     * Null clears the callback, but mSignCourse still consumes its touches.
     */
    public void setOnSignCourseListener(Function0 listener2) {
        this.mSignCourseListener = listener2;
    }

    @Override
    public void clearFocus() {
        // Only the text box loses focus; the LinearLayout's own clearFocus is not called.
        mEtSendMsg.clearFocus();
    }

    /**
     * 功能描述: 注册表情PANEL<br>
     *
     * @param emoticonView emoticonView
     */
    public void registerChatEmojiView(EmoticonView emoticonView) {
        //添加表情的view
        mChatEmoticonView = emoticonView;
        // The emoticon view is placed in the emoji sub-panel, bound to the text box, and reports
        // clicks to onEmoticonItemClick. destroy dereferences it without a check, so this must run
        // first.
        mChatEmojiContainer.addView(mChatEmoticonView);
        mChatEmoticonView.setEditText(mEtSendMsg);
        mChatEmoticonView.setEmoticonItemListener(this);
    }

    /**
     * 功能描述: H注册PanelView<br>
     *
     * @param chatPanelView chatPanelView
     */
    public void registerChatPanelView(ChatPanelView chatPanelView, boolean isShow) {
        // The panel view is kept either way so setMuteChatPanelView can reach it. When not shown,
        // it is never added, and the container and plus button are hidden. The plus button stays
        // hidden because isChatPanelEnable is false.
        mChatPanelView = chatPanelView;
        if (isShow) {
            isChatPanelEnable = true;
            mChatPanelContainer.addView(chatPanelView);
        } else {
            isChatPanelEnable = false;
            mChatPanelContainer.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmoticonItemClick(Emoticon emoticon) {
        if (onChatListener == null) {
            return;
        }
        // Type, icon, code and both original and logic sizes are copied into a sticker element. It
        // is sent directly, bypassing the text box and the AtProcessor, and is dropped silently
        // when there is no listener.
        EmoticonStickerElement element = new EmoticonStickerElement(emoticon.getType().value(), emoticon.getIconUri(), emoticon.getCode());
        element.setOriginalWidth(emoticon.getOriginalWidth());
        element.setOriginalHeight(emoticon.getOriginalHeight());
        element.setLogicWidth(emoticon.getLogicWidth());
        element.setLogicHeight(emoticon.getLogicHeight());
        onChatListener.sendMessage(element);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_msg) {
            // Taps that FastClickChecker reports as too quick are ignored, so a burst of taps does
            // not send repeatedly.
            if (FastClickChecker.isFastClick()) {
                return;
            }
            if (onChatListener != null) {
                if (mAtProcessor != null) {
                    onChatListener.sendMessage(mAtProcessor.buildRichText(), mAtProcessor.getAtState());
                } else {
                    RichText text = buildSendContent(mEtSendMsg.getText().toString());
                    if (text != null) {
                        onChatListener.sendMessage(text, 1);
                    }
                }
            }
        } else if (id == R.id.input_state) { //点击 语音 【文字】 和 输入【语音】的切换
            // showVoiceOrKeyboardButton selects the toggle while in voice mode. An unselected
            // toggle therefore asks for voice (mode 1) and a selected one for keyboard (mode 2).
            int mode = 1;
            if (v.isSelected()) {
                mode = 2;
            }
            switchInput(mode);
        }
    }

    //构建 文字 实体
    private RichText buildSendContent(String content) {
        // Only the empty string yields null; whitespace still produces a one-element RichText.
        if (!TextUtils.isEmpty(content)) {
            RichText richText = new RichText();
            TextElement textElement = new TextElement();
            textElement.setContent(content);
            richText.addElement(textElement);
            return richText;
        } else {
            return null;
        }
    }

    /**
     * Mode 1 asks for voice input, mode 2 for text input with the keyboard shown, and mode 3 for
     * text input without touching the keyboard. Returns model > 1, except that mode 1 returns true
     * when it is refused. Example: switchInput(3) calls showVoiceOrKeyboardButton(true), which
     * shows the text box and unselects the toggle.
     */
    private boolean switchInput(int model) {
        // 语音 输入时判断是否是首次，是则显示首次使用引导
        boolean isVoice = (model > 1);
        //状态不同 执行不同的 切换任务
        switch (model) {
            case 1:
                // 是语音切换直接点击的话需要判断是否禁止说话
                if (onAuthorityListener != null && !onAuthorityListener.isReady()) {
                    // Voice is refused while the speak state is not ready or text sending is
                    // disallowed. In that case no permission listener is registered and the
                    // first-voice flag is left untouched.
                    return true;
                }
                if (!mIsAllowSendText) {
                    return true;
                }

                // The switch to voice happens only inside permissionGranted. If
                // onAuthorityListener is null the mode does not change, though the first-voice
                // flag below is still consumed.
                if (onAuthorityListener != null) {
                    //注册权限申请的 监听
                    onAuthorityListener.registerSpeakListener(new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            // isVoice is false here, so after panels and keyboard close, the text
                            // box is hidden and the voice button shown. mPresenter must have been
                            // injected.
                            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                            mPresenter.post(new VoiceEvent(4));
                            showVoiceOrKeyboardButton(isVoice);
                        }

                        @Override
                        public void permissionDenied() {
                        }
                    });
                }
                // Every pass through mode 1 that is not refused above marks first-voice as used
                // and hides the guide dot, whether or not permission is later granted.
                if (AppPreferences.getInstance().isFirstVoice()) {
                    AppPreferences.getInstance().markFirstVoiceUsed();
                    mFirstRemind.setVisibility(GONE);
                }
                break;
            case 2:
                // Case 2 has no break, so it also runs case 3's showVoiceOrKeyboardButton(true) at
                // once. The keyboard request posted here runs 100 ms later, after the text box is
                // visible.
                mEtSendMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KPSwitchConflictUtil.showKeyboard(mPanelRoot, mEtSendMsg);
                    }
                }, 100);
            case 3:
                showVoiceOrKeyboardButton(isVoice);
                break;
        }
        return isVoice;
    }

    /**
     * 功能描述: 是否显示语音还是键盘<br>
     *
     * @param visible 是否显示
     */
    private void showVoiceOrKeyboardButton(boolean visible) {
        //显示 或者 影藏 输入框
        mEtSendMsg.setVisibility(visible ? VISIBLE : GONE);
        // The text box and the voice button are always opposite. True shows the text box and
        // unselects the toggle; false shows the voice button and selects the toggle, which onClick
        // reads to choose the next mode.
        mEtVoice.setVisibility(visible ? GONE : VISIBLE);
        //显示 语音 或者 输入状态
        mInputState.setSelected(!visible);
    }

    /**
     * 功能描述: 隐藏PANEL和键盘<br>
     */
    public void hidePanelAndKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }

    /**
     * 功能描述: 是否显示Panel<br>
     *
     * @return true/false
     */
    private boolean isPanelShow() {
        // The panel root's visibility stands for whether the emoji or plus panel is open.
        return mPanelRoot.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果PANEL展示，则隐藏
        if (isPanelShow()) {
            // 还原
            hidePanelAndKeyboard();
            // Any key press first closes an open panel and is consumed. Otherwise false leaves the
            // key to the caller.
            return true;
        }
        return false;
    }

    /* 清空文本
     */
    public void clearEditContent() {
        // Setting the text runs the TextWatcher, so the send button hides and the empty-box layout
        // is restored.
        mEtSendMsg.setText("");
    }

    public void initInputLayout(boolean isFullScreen) {
        mLlInputContainer.setVisibility(View.VISIBLE);
        if (isFullScreen) {
            // The text box takes focus only in full-screen mode, while the emoji icon is reset on
            // every call.
            mEtSendMsg.requestFocus();
        }
        mIvshowEmojis.setImageResource(R.drawable.live_btn_face);
    }

    /* 更新预约的状态
     * @param isOrdered 是否预约
     */
    public void updateSignCourse(boolean isOrdered) {
        // Stored so afterTextChanged can choose the empty-box layout. This call toggles only the
        // strip and leaves the other buttons as they are until the next text change.
        mShowSignCourse = isOrdered;
        if (mShowSignCourse) {
            mSignCourse.setVisibility(VISIBLE);
        } else {
            mSignCourse.setVisibility(GONE);
        }
    }

    /**
     * 功能描述:获取鲜花内容container <br>
     *
     * @return mFlowerContainer
     */
    public FrameLayout getFlowerContainer() {
        return mFlowerContainer;
    }

    /**
     * 功能描述:获取礼物内容container <br>
     *
     * @return mGiftContainer
     */
    public FrameLayout getPropsGiftContainer() {
        return mGiftContainer;
    }

    /**
     * 功能描述:设置 显示鲜花or礼物或者是隐藏 <br>
     *
     * @param isFlower 是否是鲜花
     */
    public void setPropsShowContent(boolean isFlower) {
        // After this call exactly one of the flower and gift views is visible.
        if (isFlower) {
            mFlowerContainer.setVisibility(View.VISIBLE);
            mGiftContainer.setVisibility(View.GONE);
        } else {
            mFlowerContainer.setVisibility(View.GONE);
            mGiftContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述:显示插入道具的布局 <br>
     */
    public void showPropsContainer() {
        mPropsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 功能描述:隐藏插入道具的布局 <br>
     */
    public void hidePropsContainer() {
        mPropsContainer.setVisibility(View.GONE);
    }

    /**
     * 功能描述:显示声音布局 <br>
     */
    public void showVoiceContainer() {
        //声音按钮容器
        voiceContainer.setVisibility(View.VISIBLE);
        //切换按钮【键盘 和 语音的】
        mInputState.setVisibility(View.VISIBLE);
        /**
         * 是否显示语音红点 【一次性的】
         */

        setFirstRemindView(mInputState.isEnabled()
                && mInputState.getVisibility() == View.VISIBLE
                && AppPreferences.getInstance().isFirstVoice());

    }

    /**
     * 功能描述:隐藏声音布局 <br>
     */
    public void hideVoiceContainer() {
        //声音按钮
        voiceContainer.setVisibility(View.GONE);
        //状态切换
        switchInput(3);
        //切换按钮【键盘 和 语音的】
        mInputState.setVisibility(View.GONE);
        // switchInput(3) above restored text mode first, so the bar is not left on the voice
        // button without its toggle. The guide dot is hidden together with the toggle.
        mFirstRemind.setVisibility(View.GONE);

    }

    //【Control】 客观  影响输入框的权限

    /**
     * 功能描述:影响 是否可以输入文字 <br>
     *
     * @param isAllow 是否可以输入文字
     */
    public void setIsAllowChat(boolean isAllow) {
        // Read only by switchInput mode 1 and addAtToEditText; it does not disable the text box.
        mIsAllowSendText = isAllow;
    }

    /**
     * 功能描述: 影响禁言视图<br>
     * @param muteButton 是否禁言
     */
    public void setMuteSendEmojiView(boolean muteButton) {
        // setMuteView passes its flag straight through, so the emoji button is disabled while
        // muted.
        mIvshowEmojis.setEnabled(!muteButton);
    }

    /**
     * 功能描述:设置礼物红点的可视化 <br>
     *
     * @param isVisibility 是否可视化
     */
    public void setPropsRedDotVisible(boolean isVisibility) {
        //礼物容器可用时才显示红点
        mPropsRedDot.setVisibility(mGiftContainer.isEnabled() && isVisibility ? VISIBLE : GONE);
    }

    /**
     * 功能描述:影响礼物是否可以使用 <br>
     *
     * @param isEnable 是否可以使用
     */
    public void setPropsGiftEnable(boolean isEnable) {
        // The gift container's enabled state also gates setPropsRedDotVisible, so once disabled,
        // the dot cannot reappear until it is re-enabled.
        mGiftContainer.setEnabled(isEnable);
        mBtnProps.setEnabled(isEnable);
        if (!isEnable) {
            mPropsRedDot.setVisibility(View.GONE);
        }
    }

    //让插入布局隐藏
    private void setMuteChatPanelView(boolean isMute) {
        // Null until registerChatPanelView runs; muting before that only skips this step.
        if (mChatPanelView != null) {
            mChatPanelView.setMute(isMute);
        }
    }

    //置灰输入切换的UI
    private void setMuteInputStatusView(boolean isMute) {
        // A disabled toggle also blocks the voice guide dot, because setMuteView and
        // showVoiceContainer both check isEnabled.
        mInputState.setEnabled(!isMute);
    }

    /**
     * At回调
     */
    public interface OnAtListener {
        /**
         * 功能描述:判断权限 <br>
         *
         * @return
         */
        boolean onAuthority();

        /**
         * 功能描述:At的回调，可以显示如何选取用户<br>
         */
        void onAt();
    }

    /**
     * emoji 输入监听
     */
    public interface OnChatListener {
        /**
         * 功能描述: 用于发送普通的message<br>
         *
         * @param richMessage 消息
         * @param flag        flag
         */
        void sendMessage(RichText richMessage, int flag);

        /**
         * 功能描述:U发送emoji <br>
         *
         * @param imMessage 消息
         */
        void sendMessage(EmoticonStickerElement imMessage);
    }

    /**
     * 功能描述:加入At监听<br>
     *
     * @param l l
     */
    public void setOnAtListener(OnAtListener l) {
        // Needs the processor created when supportAtt was true. Otherwise the listener is dropped
        // and an error is logged, which also happens when destroy passes null.
        if (mAtProcessor != null) {
            mAtProcessor.setAtListener(l);
        } else {
            Logger4.e("maybe something wrong...");
        }
    }

    /**
     * 功能描述:添加At内容至输入框内<br>
     *
     * @param userInfo userInfo
     */
    public void addAtToEditText(AtElement userInfo, int selfRole) {
        // Ignored when text sending is disallowed or @ support is off. After the insert, the
        // keyboard request is posted to run 100 ms later.
        if (mIsAllowSendText && mAtProcessor != null) {
            mAtProcessor.insertAt(userInfo, selfRole);
            //显示键盘
            mEtSendMsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KPSwitchConflictUtil.showKeyboard(mPanelRoot, mEtSendMsg);
                }
            }, 100);
        }
    }

    /**
     * 功能描述:禁言时显示<br>
     *
     * @param isMute 是否要禁言
     */
    public void setMuteView(boolean isMute) {
        if (isMute) {
            mMuteView.setVisibility(VISIBLE);
            // Muting leaves voice mode, hides the guide dot, and clears the text while the box is
            // still enabled, so the watcher sees the empty text. setMuteEditText further down then
            // hides and disables the box.
            switchInput(3);
            setFirstRemindView(false);
            //避免在【禁言】状态下还可以输入文字
            clearContent();
        } else {
            mMuteView.setVisibility(GONE);
            // The guide dot is re-evaluated after unmuting, once mInputState has been enabled
            // again.
            setMuteInputStatusView(false);
            setFirstRemindView(mInputState.isEnabled()
                    && mInputState.getVisibility() == View.VISIBLE
                    && AppPreferences.getInstance().isFirstVoice());

        }
        // Runs after either branch: the toggle, text box, emoji button and chat panel all follow
        // the mute flag.
        setMuteInputStatusView(isMute);
        setMuteEditText(isMute);
        setMuteSendEmojiView(isMute);
        setMuteChatPanelView(isMute);
    }

    /**
     * 功能描述:设置禁言的 文字内容 和 文字颜色 <br>
     *
     * @param color 颜色
     * @param text 文字内容
     */
    public void setMuteViewStyle(String text, @ColorRes int color, @DrawableRes int drawable) {
        // Text, colour resource and drawable resource are applied as given, resolved through this
        // view's Resources.
        Logger4.d("CountDownTimer", "text = " + text);
        //显示
        mMuteView.setText(text);
        mMuteView.setTextColor(getResources().getColor(color));
        mMuteView.setBackground(getResources().getDrawable(drawable));
    }

    /**
     * 功能描述:设置语音引导红点是否显示 <br>
     *
     * @param visibility visibility
     */
    private void setFirstRemindView(boolean visibility) {
        // The voice guide dot only ever appears for the RALNOTOR product type, whatever is passed
        // in.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && visibility) {
            mFirstRemind.setVisibility(View.VISIBLE);
        } else {
            mFirstRemind.setVisibility(View.GONE);
        }
    }

    /**
     * 功能描述:禁言时编辑部分隐藏<br>
     *
     * @param isVisibility isVisibility
     */
    private void setMuteEditText(boolean isVisibility) {
        // Muting disables and hides the box. Unmuting enables and shows it, which matches the text
        // mode that switchInput(3) set when muting.
        mEtSendMsg.setEnabled(!isVisibility);
        if (isVisibility) {
            mEtSendMsg.setVisibility(View.GONE);
        } else {
            mEtSendMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述:清空输入内容<br>
     */
    private void clearContent() {
        // The text is set only when it is not empty, so the TextWatcher and AtProcessor callbacks
        // are not run for an unchanged box.
        if (!TextUtils.isEmpty(mEtSendMsg.getText().toString())) {
            mEtSendMsg.setText("");
        }
    }

    public void updateAddRedHot(boolean is_clazz_check) {
        // The preference defaults to true, so the dot follows is_clazz_check until a panel has
        // been opened while it was visible. Example: with the preference unset and true passed,
        // the dot is VISIBLE; with false stored, it is GONE for any argument.
        boolean isVisiblity = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(KEY_CHAT_ADD_REDHOT, true);
        mAddRedHotView.setVisibility(is_clazz_check && isVisiblity ? View.VISIBLE : View.GONE);
    }

    public void destroy() {
        // Drops the callbacks this view holds and detaches the emoticon view's listeners. The
        // emoticon view is dereferenced without a check, so registerChatEmojiView must have run.
        setAuthorityListener(null);
        setOnChatListener(null);
        setScrollBottomListener(null);
        setOnAtListener(null);
        setOnInputPanelStateChangeListener(null);
        mChatEmoticonView.clearEmoticonItemListener();
        mChatEmoticonView.clearBiCallback();
    }

    public void append(CharSequence content) {
        // Null is ignored. Any other text is appended at the end and runs the TextWatcher just
        // like typing.
        if (content != null)
            mEtSendMsg.append(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layout, so touches on empty areas of the bar do
        // not pass to views behind it.
        return true;
    }
}
