/*
 * Runs a one-to-one chat screen. It reads a category, a subject id and a subject domain from the
 * launching intent and passes them to a ChatFragment that shows the conversation. It also wires a
 * SendMsgViewV2 input bar and a SendMsgControl that route text, stickers, raw voice bytes and
 * images back into that fragment. A ChatPresenter is created first in onCreate and is shared as
 * the voice event bus by the fragment, the input bar and the voice dialogs; onVoice reacts to its
 * event codes by showing, resetting or removing recording and countdown VoiceDialog views in one
 * layer. The header title, the teacher labels and a head banner are filled from asynchronous
 * lookups, and logout, remark and session listeners are registered in onCreate and released in
 * onDestroy.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.logic.object.DiscussNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.business.person.object.ReportTypeItem;
import com.quavivik.ralnotor.business.person.object.ReportTypeVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.TeacherLabelVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.ChatPresenter;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import com.quavivik.ralnotor.widget.TeacherLabelView;
import com.quavivik.ralnotor.widget.popwindow.ListIconPopWindowNoDividerAdapter;
import com.quavivik.ralnotor.widget.popwindow.ListPopWindow;
import com.quavivik.ralnotor.widget.popwindow.OnPopWindowItemClickListener;
import com.quavivik.ralnotor.widget.popwindow.PopWindowIconItem;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.MessageListener;
import app.proto.SpeakStateSource;
import app.proto.ToggleListener;
import app.proto.SimpleCallback;
import app.proto.ActionListener;
import app.proto.EmojiTextUtils;
import app.proto.SendMsgControl;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.AppPreferences;
import app.proto.UserPreferences;
import app.proto.DensityUtils;
import app.proto.ScreenUtils;
import app.proto.CollectionUtils;
import app.proto.PermissionRequester;
import app.proto.PermissionCallback2;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.proto.MainThreadScheduler;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.DeviceInfo5;
import app.proto.FastClickChecker;
import app.proto.ListenerRegistry4;
import app.proto.PrioritizedListener;
import app.proto.SetChangedObservable;
import app.proto.MessageDbManager;
import app.proto.ResultCallback;
import app.proto.MessageFactory;
import app.proto.NameFormatter;
import app.proto.ChatSessionTracker;
import app.proto.MessageRepository;
import app.proto.ServiceLocator2;
import app.proto.ChatStateService;
import app.proto.VoicePlayRecord;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.Callback3;
import app.proto.PermissionListener;
import app.proto.BoxNavigator;
import app.proto.ExecutorManager;
import app.proto.ImageViewExtKt;
import app.proto.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import android.support.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

/**
 * Description:
 * 用户聊天详情页面
 */
public class UserChatActivity extends AbstractActivity implements View.OnClickListener,MessageListener,Observer, ChatFragment.RecallListener {
    private static final int MAX_UNREAD_COUNT = 99;
    private static final String PAGE_UNREAD_TEXT = "99+";
    private static final int VOICE_DIALOG_RADIUS_DP = 3;
    private static final int MAX_CHAT_ID = 10000;
    private static final int MAX_REPORT_COUNT = 2;
    private static final int MIN_LIST_SIZE = 2;
    /**
     * 聊天归属的用户类别
     */
    private int category;
    /**
     * 当前正在聊天的用户id
     */
    private long subjectId;
    /**
     * 当前聊天用户身份
     */
    private int subjectDomain;
    /**
     * Created in onCreate before initSendMsgView runs, so the send callbacks in that method call
     * it without a check; the other callbacks still check it for null.
     */
    private ChatFragment chatFragment;
    private TextView headerTitleView;
    private ImageButton backButton;
    private View headView;
    private ImageView moreButton;
    private BottomItemDialog bottomItemDialog;
    // 用于封装录音事件的回调处理
    private SendMsgControl audioController;
    private ListPopWindow moreListPopWindow;
    /**
     * Holds at most one confirmation dialog, because showAlertDialog dismisses any showing one
     * before it assigns a new one here.
     */
    private Dialog alertDialog;
    private SendMsgViewV2 sendMsgView;
    private ViewGroup inputLayer;
    private LinearLayout voiceDialogLayer;
    /**
     * Built lazily for voice event code 1 and set back to null when the recording view is torn
     * down, so null means no recording view is attached to voiceDialogLayer.
     */
    private VoiceDialog recordVoiceDialog;
    /**
     * Built lazily for code 65562 and set to null for code 65563; showVolumeRemind is applied only
     * when a new instance is created.
     */
    private VoiceDialog countdownVoiceDialog;
    private ImageView headphoneIcon;
    /**
     * Cached after the first successful build in showReportTypeDialog, with a cancel label
     * appended as the last entry; it stays null while parsing yields no names, so the build is
     * tried again on the next call.
     */
    private String[] reportItemNames;
    /**
     * The report dialog's click handler indexes this list by the clicked position, so a position
     * at or past its size submits nothing.
     */
    private List<ReportTypeItem> reportTypeItems;
    private TeacherLabelView teacherLabelView;

    /**
     * showData(this) in onCreate is paired with showResult(this) in onDestroy, and the same
     * instance is handed to the fragment, the input bar and each recording dialog.
     */
    private ChatPresenter chatPresenter;

    /**
     * Sets the page colour directly from resources and reports false to the base class.
     */
    @Override
    public boolean applyPageBackground() {
        setPageBackgroundColor(getResources().getColor(R.color.cc_core_page_bg));
        return false;
    }

    @Override
    public boolean isStyleEnabled() {
        return false;
    }

    /**
     * The order of calls here matters. The presenter must exist before initChatFragment and
     * initSendMsgView pass it on. initViews must run before initChatFragment, which writes
     * headerTitleView and reads it back. initChatFragment reads subjectId from the intent before
     * initSendMsgView hands it to SendMsgControl and before registerListeners enters the session
     * for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_userchat);
        chatPresenter = new ChatPresenter(this);
        chatPresenter.showData(this);
        initViews();
        initChatFragment();
        initSendMsgView();
        registerListeners();
    }

    /**
     * Looks up the header, the input layer, the voice layer and the headphone icon once; later
     * methods use these fields without a null check.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.igb_msg_detail_back);
        backButton.setOnClickListener(this);
        headerTitleView = (TextView) findViewById(R.id.header_mid_ib);
        moreButton = (ImageView) findViewById(R.id.iv_info_more);
        moreButton.setOnClickListener(this);
        // The more button is shown only for the RALNOTOR product.
        moreButton.setVisibility(ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR ? View.GONE : View.VISIBLE);
        headView = findViewById(R.id.head_view);
        inputLayer = (ViewGroup) findViewById(R.id.layer_input);
        voiceDialogLayer = (LinearLayout) findViewById(R.id.layer_voice_dialog);
        headphoneIcon = (ImageView) findViewById(R.id.iv_headphone);
        // When ScreenUtils reports enabled, the first child of the content root is set to fit
        // system windows, so the framework pads it away from the system bars.
        if (ScreenUtils.isEnabled()) {
            ViewGroup rootViewGroup = (ViewGroup) findViewById(android.R.id.content);
            rootViewGroup.getChildAt(0).setFitsSystemWindows(true);
        }

        teacherLabelView = (TeacherLabelView) findViewById(R.id.header_teacher_label);
        // TeacherLabelView does not load images itself; this listener forwards each label's icon
        // URL to the shared ImageView loading extension.
        teacherLabelView.setImageLoadListener(new TeacherLabelView.ImageLoadListener() {
            @Override
            public void loadImage(@NotNull ImageView imageView, @NotNull String url) {
                ImageViewExtKt.loadImage(imageView, url);
            }
        });
    }

    /**
     * Registered at the lowest priority in registerListeners. On each event it closes the page
     * only when no login token remains, so events that arrive while the user is still logged in
     * change nothing.
     */
    private PrioritizedListener finishOnLogoutListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onEvent() {
            if (!UserManager.getInstance().hasLoginToken()) {
                finish();
            }
        }
    };

    /**
     * The launching intent must carry extras, because getExtras() is used directly; a missing key
     * reads as 0 from getInt or getLong. The three values are stored in fields and copied into the
     * fragment's arguments under the same keys.
     */
    private void initChatFragment() {
        chatFragment = new ChatFragment();
        chatFragment.setRecallListener(this);
        Bundle arguments = new Bundle();
        category = getIntent().getExtras().getInt("extra_category");
        subjectId = getIntent().getExtras().getLong("extra_subject_id");
        subjectDomain = getIntent().getExtras().getInt("extra_subject_domain");
        arguments.putInt("extra_category", category);
        arguments.putLong("extra_subject_id", subjectId);
        arguments.putInt("extra_subject_domain", subjectDomain);
        chatFragment.setArguments(arguments);
        // The presenter serves as the fragment's voice event bus; it is the same instance the
        // input bar receives in initSendMsgView.
        chatFragment.setVoiceEventBus(chatPresenter);
        // When the fragment signals a release, the input panel and the soft keyboard are
        // collapsed. sendMsgView is still null at this point in onCreate, so the check guards any
        // call made before initSendMsgView.
        chatFragment.setInputListener(new SimpleCallback() {
            @Override
            public void onRelease() {
                if (sendMsgView != null) {
                    sendMsgView.hidePanelAndKeyboard();
                }
            }
        });
        chatFragment.setItemActionListener(this);
        // commitAllowingStateLoss lets the transaction proceed even if the activity state was
        // already saved, at the cost of that transaction not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, chatFragment).commitAllowingStateLoss();
        // The title is filled from locally cached user info first; subjectId is cast to int for
        // this and every other user lookup in this class.
        updateUserInfo(ProxyFactory.getInstance().getUserProxy().getUserInfo((int) subjectId));
        // Outside lite products, the network name lookup runs only when the cached info left the
        // title empty, and the label request always runs. Lite products always fetch the name and
        // never request labels.
        if (!ProductTypeKt.isLiteProduct(ProductRegistry.INSTANCE.getProductType())) {
            if (TextUtils.isEmpty(headerTitleView.getText().toString())) {
                loadUserSimpleInfo((int) subjectId);
            }
            loadTeacherLabels();
        } else {
            loadUserSimpleInfo((int) subjectId);
        }

    }

    /**
     * Uses the account token when logged in and an empty token otherwise. A failed request hides
     * the label view, while a success hands the card to showTeacherLabels.
     */
    private void loadTeacherLabels() {
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getUserAccount();
        }
        ProxyFactory.getInstance().getPersonProxy().getPersonCard(token, (int) subjectId, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable Object vo) {
                showTeacherLabels((PersonCardVo) vo);
            }

            @Override
            public void onFailure(@Nullable Integer errorCode, @Nullable String errorMessage) {
                teacherLabelView.setVisibility(View.GONE);
            }


            // Does nothing once the activity is finishing or the card is null. Otherwise it maps
            // each TeacherLabelVo to a name and icon pair; for example, two labels give two
            // LabelURLVo entries and a visible view, while an empty or null list hides the view.
            public void showTeacherLabels(@Nullable PersonCardVo personCardVo) {
                if (isFinishing() || personCardVo == null) {
                    return;
                }
                if (!CollectionUtils.isEmpty(personCardVo.getLabelList())) {
                    List<TeacherLabelView.LabelURLVo> labels = new ArrayList<>();
                    for (TeacherLabelVo label : personCardVo.getLabelList()) {
                        labels.add(new TeacherLabelView.LabelURLVo(label.getName(), label.getIcon()));
                    }
                    teacherLabelView.setVisibility(View.VISIBLE);
                    teacherLabelView.updateView(labels);
                } else {
                    teacherLabelView.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Each registration here has a matching removal in unregisterListeners. Both use subjectId, so
     * this must run after initChatFragment has read it.
     */
    private void registerListeners() {
        ListenerRegistry4.getInstance().addEventListener(finishOnLogoutListener);
        // Remark changes arrive through update(), which refreshes the title only when the changed
        // id equals subjectId.
        ProxyFactory.getInstance().getNotifyProxy().getRemarkObservable().addObserver(this);
        ChatSessionTracker.INSTANCE.enterSession(subjectId);
    }

    private void unregisterListeners() {
        ListenerRegistry4.getInstance().removeEventListener(finishOnLogoutListener);
        ProxyFactory.getInstance().getNotifyProxy().getRemarkObservable().deleteObserver(this);
        ChatSessionTracker.INSTANCE.leaveSession(subjectId);
    }

    /**
     * Builds a new two-item pop window on every tap. Position 0 opens the subject's homepage after
     * a network check, and any other position starts the report flow.
     */
    private void showMorePopWindow() {
        ListPopWindow.ItemConfiguration configuration = new ListPopWindow.ItemConfiguration();
        configuration.setLayoutResId(R.layout.live_item_pop_window_no_divider);
        configuration.setItemClickListener(new OnPopWindowItemClickListener() {
            @Override
            public void onPopWindowItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks that don't resolve to a real adapter item, so a stale or empty
                // list can't trigger either action.
                if (parent == null || parent.getAdapter() == null || parent.getAdapter().getItem(position) == null) {
                    return;
                }
                if (position == 0) {
                    //详情 先检测网络
                    if (DeviceInfo5.hasAnyNetworkConnection(UserChatActivity.this)) {
                        // When FastClickChecker reports a fast click, neither the navigation nor
                        // the detail tracking happens.
                        if (!FastClickChecker.isFastClick()) {
                            BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                            // The navigator is looked up each time and may be absent from the
                            // locator; without it no page opens, but the detail click is still
                            // tracked.
                            if (navigator != null) {
                                navigator.openHomepage(UserChatActivity.this, subjectId, 7, true);
                            }
                            trackDetailClick();
                        }
                    } else {
                        ToastUtils.createToast(UserChatActivity.this, getString(R.string.live_load_net_error),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only the type picker is shown here; the report itself is sent later, when a
                    // type is chosen in that dialog.
                    showReportTypeDialog();

                    trackReportClick(UserManager.getInstance().getCurrentUid(),
                            (int) subjectId);

                }
            }
        });
        ListPopWindow.Builder builder = new ListPopWindow.Builder(this);
        builder.popWindowAdapter(new ListIconPopWindowNoDividerAdapter(R.id.pop_text, R.id.pop_line, R.id.pop_image,
                R.id.pop_point, R.id.pop_view)).animationStyleResId(android.R.style.Animation_Dialog)
                .backgroundResId(R.drawable.cc_common_pop_bg)
                .windowWidth(115).itemConfiguration(configuration);
        builder.appendListItem(new PopWindowIconItem(R.drawable.live_ic_im_my, getResources().getString(R.string.live_person_page_title), false));
        builder.appendListItem(new PopWindowIconItem(R.drawable.live_ic_im_report, getResources().getString(R.string.live_accuse), false));
        moreListPopWindow = builder.build();
        // Both offsets scale with the screen width divided by 720. The x offset puts the popup's
        // right edge at the button's centre and then shifts it right. On a 1080-pixel-wide screen,
        // x is -popupWidth + buttonWidth/2 + 48, and y is -5400/720, which Java truncates from
        // -7.5 to -7.
        moreListPopWindow.showAsDropDown(moreButton, -moreListPopWindow.getWidth() + moreButton.getWidth() / 2 + DensityUtils
                .getScreenWidth(this) * 32 / 720, DensityUtils.getScreenWidth(this) * -5 / 720);
    }

    /**
     * The labels are built only when no cached array exists. They are parsed from the stored user
     * report preference into names, and the type list is read from the same parsed value.
     */
    private void showReportTypeDialog() {
        if (reportItemNames == null || reportItemNames.length == 0) {
            ReportTypeVo reportTypeVo = NameFormatter.parseReportTypes(UserPreferences.getInstance().getUserReport());
            List<String> items = NameFormatter.toChineseReportNames(reportTypeVo);
            if (items != null && items.size() > 0) {
                // The cancel label always goes last, after every report type name.
                items.add(getString(R.string.live_action_cancel));
                reportItemNames = (String[]) items.toArray(new String[items.size()]);
            }
            if (reportTypeVo != null) {
                reportTypeItems = reportTypeVo.getChineseReportTypeList();
            }
        }
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setTitle(getString(R.string.live_select_accuse_type)).setItems(reportItemNames).setLineHeight(5).setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Only positions inside reportTypeItems send a report. For example, with names [A,
                // B, cancel] and items [a, b], a tap on position 2 fails 2 > 2 and sends nothing,
                // while position 1 reports b's type and tracks it.
                if (reportTypeItems != null && reportTypeItems.size() > position) {
                    ReportTypeItem item = reportTypeItems.get(position);
                    submitReport(item.getReportType());
                    trackReportTypeClick(UserManager.getInstance().getCurrentUid(),
                            (int) subjectId, item.getReportType());
                }

            }
        });
        bottomItemDialog = builder.build();
        // Clearing the field on dismiss means bottomItemDialog refers to a dialog only from its
        // build until it is dismissed.
        bottomItemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomItemDialog = null;
            }
        });
        bottomItemDialog.show();
    }

    /**
     * Reports subjectId with the chosen type and uses the account token when logged in. A failure
     * shows a toast, a true result shows a confirmation dialog, and a false result shows nothing.
     */
    private void submitReport(int reportType) {
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getUserAccount();
        }
        //上报
        ProxyFactory.getInstance().getPersonProxy().report(token, 0, "", "", reportType, (int)
                subjectId, new ResultCallback() {
            @Override
            public void onSuccess(Object vo) {
                showSubmitResult((Boolean) vo);
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {
                ToastUtils.createToast(UserChatActivity.this, getString(R.string.live_accuse_fail),
                        Toast.LENGTH_SHORT).show();
            }

            public void showSubmitResult(Boolean result) {
                if (result) {
                    showAlertDialog(getString(R.string.live_accuse_sbumit_success));
                }
            }
        });
    }

    /**
     * The field is cleared only when the dialog is still showing; a dialog that was already
     * dismissed keeps its reference until the next showAlertDialog replaces it.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Returns early while finishing, so no dialog is attached to a closing window. Otherwise it
     * replaces any showing alert with a confirm dialog whose start and stop hooks do nothing.
     */
    private void showAlertDialog(String alertInfo) {
        if (isFinishing()) {
            return;
        }
        dismissAlertDialog();
        alertDialog = DialogHelper.showConfirmDialog(this, alertInfo, getString(R.string
                .common_known), new Startable() {
            @Override
            public void start() {

            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * Null info leaves the title as it is but still updates the headphone icon. The icon follows
     * the headset mode of the current logged-in user, not the chat subject.
     */
    private void updateUserInfo(UserInfoVo userInfo) {
        if (userInfo != null) {
            String markName = userInfo.getMarkName();
            updateTitle(markName, userInfo.getNickName(), userInfo.getUserName());
        }
        int currentUid = UserManager.getInstance().getCurrentUid();
        if (AppPreferences.getInstance().isHeadsetMode(currentUid)) {
            headphoneIcon.setVisibility(View.VISIBLE);
        } else {
            headphoneIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the first non-empty value among remark name, nickname and user name; for example, ("",
     * "nick", "acc") shows "nick". If all three are empty, the existing title is kept, which lets
     * initChatFragment detect that no name was found.
     */
    private void updateTitle(String markName, String nickName, String uName) {
        if (!TextUtils.isEmpty(markName)) {
            headerTitleView.setText(markName);
        } else if (!TextUtils.isEmpty(nickName)) {
            headerTitleView.setText(nickName);
        } else if (!TextUtils.isEmpty(uName)) {
            headerTitleView.setText(uName);
        }
    }

    /**
     * Creates the input bar, injects the shared presenter and connects its callbacks to the
     * fragment. The audio controller is initialized before the bar is inserted as the first child
     * of the input layer.
     */
    private void initSendMsgView() {
        sendMsgView = new SendMsgViewV2(this, false);
        sendMsgView.inject(chatPresenter);
        sendMsgView.setOnChatListener(new SendMsgViewV2.OnChatListener() {
            @Override
            public void sendMessage(final RichText message, final int messageType) {
                // The edit box is cleared only when the fragment accepts the message, so rejected
                // text stays in the input.
                if (chatFragment.sendRichText(message, messageType)) {
                    sendMsgView.clearEditContent();
                }
            }

            @Override
            public void sendMessage(EmoticonStickerElement sticker) {
                chatFragment.sendEmoticon(sticker);
            }
        });
        // Before voice input, an ongoing recording or program playback blocks it with a toast.
        // Otherwise the phone state and audio recording permissions are requested, and the result
        // goes back to the bar's listener.
        sendMsgView.setAuthorityListener(new SpeakStateSource() {
            @Override
            public void registerSpeakListener(PermissionListener callback) {
                if (ChatStateService.getInstance().isRecording() || ChatStateService.getInstance().isProgramPlaying()) {
                    ToastUtils.createToast(UserChatActivity.this, getString(R.string.live_attend_live_send_audio_forbid), Toast.LENGTH_SHORT).show();
                } else {
                    requestPermissions(callback, "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
                }
            }

            @Override
            public boolean isReady() {
                return true;
            }

        });
        // Lets the input bar ask the fragment to jump to the newest message and hide its tip.
        sendMsgView.setScrollBottomListener(new ActionListener() {
            @Override
            public void onAction() {
                if (chatFragment != null) {
                    chatFragment.scrollToBottomAndHideTip();
                }
            }
        });
        // Panel open and close changes go to the fragment's focus handling, and mute changes pass
        // the mute flag to a delayed scroll to the latest message.
        sendMsgView.setOnInputPanelStateChangeListener(new ToggleListener() {
            @Override
            public void onVisibilityChanged(boolean open) {
                if (chatFragment != null) {
                    chatFragment.onInputFocusChanged(open);
                }
            }

            @Override
            public void onMuteChanged(boolean isMute) {
                if (chatFragment != null) {
                    chatFragment.scrollToLatestDelayed(isMute);
                }
            }
        });
        // Receives the same category, subject and domain as the fragment, so recorded voice and
        // chosen images belong to this chat.
        audioController = new SendMsgControl(sendMsgView, this, category, subjectId, subjectDomain);
        audioController.setSendMsgListener(new SendMsgControl.OnSendMsgListener() {
            @Override
            public void onLivePermissionGranted() {
            }

            @Override
            public void onMuteStateChanged(boolean isAllMute, boolean isOpenMute, boolean isRaisingHand){
                // do nothing

            }

            @Override
            public void onGiftClicked() {

            }

            @Override
            public void onPanelOpened() {

            }

            @Override
            public void onPanelClicked() {

            }

            // Recorded voice bytes are handed to the fragment as raw data; this activity keeps no
            // copy.
            @Override
            public void onSendVoice(byte[] voiceData) {
                if (chatFragment != null) {
                    chatFragment.onRawData(voiceData);
                }
            }

            @Override
            public void onSendImageMessage(String imagePath, boolean isOriginImage) {
                if (chatFragment != null) {
                    chatFragment.sendImage(imagePath, isOriginImage);
                }
            }
        });
        audioController.init();
        inputLayer.addView(sendMsgView, 0);

    }

    /**
     * Forwards every result to the audio controller; the superclass implementation is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        audioController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the fetch on the common executor with a one-element id list. The title is then set from
     * the first result's nickname or account, with the remark slot passed empty. An empty result
     * or a failure leaves the title unchanged.
     */
    private void loadUserSimpleInfo(final int targetUserId) {
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                List<Integer> userIds = new ArrayList<>();
                userIds.add(targetUserId);
                ProxyFactory.getInstance().getUserSimpleService().fetchUserSimpleInfos(userIds, CallbackWrapper.wrap(new ResultCallback() {
                    @Override
                    public void onSuccess(Object userSimpleInfoList) {
                        showUserName((List<UserSimpleInfo>) userSimpleInfoList);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMessage) {

                    }

                    public void showUserName(List<UserSimpleInfo> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        UserSimpleInfo userSimpleInfo = result.get(0);
                        updateTitle("", userSimpleInfo.getNk(), userSimpleInfo.getAcc());
                    }
                }));
            }
        });
    }

    /**
     * Counts the unread messages for this chat on the common scheduler and handles the count on
     * the main thread. When the count is not 2, the chat status is queried. When that status is
     * not 2 and the count is not 3, user visibility is queried, and a visible user hides the
     * banner while a hidden one shows it.
     */
    private void updateHeadViewVisibility(final int targetUserId) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                e.onNext(MessageRepository.getInstance().countUnread(category, subjectDomain, targetUserId));
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.getInstance
                ()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) throws Exception {
                if (count != 2) {
                    String token = "";
                    if (UserManager.getInstance().hasLoginToken()) {
                        token = AccountDataManager.getInstance().getUserAccount();
                    }

                    ProxyFactory.getInstance().getChatService().queryChatStatus(token, targetUserId, new ResultCallback() {
                        @Override
                        public void onSuccess(Object startStatus) {
                            checkChatStatus((Integer) startStatus);
                        }

                        @Override
                        public void onFailure(Integer errorCode, final String errorMessage) {
                            //do nothing
                        }

                        public void checkChatStatus(Integer startStatus) {
                            // For example, count 0 with status 1 reaches the visibility query,
                            // while count 3 stops here whatever the status is, leaving the banner
                            // as it was.
                            if (startStatus != 2 && count != 3) {
                                ProxyFactory.getInstance().getUserInfoService().queryUserVisible(targetUserId, CallbackWrapper
                                        .wrap(new ResultCallback() {
                                            @Override
                                            public void onSuccess(Object visible) {
                                                updateHeadView((Boolean) visible);
                                            }

                                            @Override
                                            public void onFailure(Integer errorCode, String errorMessage) {

                                            }

                                            public void updateHeadView(Boolean visible) {
                                                if (visible) {
                                                    headView.setVisibility(View.GONE);
                                                } else {
                                                    headView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }));
                            }
                        }

                    });
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // An error in the unread count pipeline hides the banner rather than leaving an
                // earlier state.
                headView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so a change made on another screen is reflected when the user
        // returns.
        updateHeadViewVisibility((int) subjectId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new discuss callback is registered on each start. Kickoff closes the page,
        // ModifyNickName replaces the title only with non-empty text, and AddFriend hides the head
        // banner.
        ProxyFactory.getInstance().getUiNotifyProxy().notifyDiscuss(new Callback3() {
            @Override
            public void onResult(Object result) {
                handleNotify((DiscussNotifyInfo) result);
            }

            public void handleNotify(DiscussNotifyInfo result) {
                switch (result.getNotifyType()) {
                    case Kickoff:
                        finish();
                        break;
                    case ModifyNickName:
                        if (!TextUtils.isEmpty(result.getText())) {
                            headerTitleView.setText(result.getText());
                        }
                        break;
                    case AddFriend:
                        headView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * After super.onDestroy, the notify proxy reconnects, the presenter releases this activity
     * through showResult, and the listeners and the chat session for subjectId are removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ProxyFactory.getInstance().getUiNotifyProxy().reconnect();
        chatPresenter.showResult(this);
        unregisterListeners();
    }

    /**
     * Dispatches by view id: back finishes the page and the more button opens the pop window;
     * other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.igb_msg_detail_back) {
            finish();
        } else if (id == R.id.iv_info_more) {
            showMorePopWindow();
        }
    }

    /**
     * Handles item actions from the fragment and ignores null messages. Action 3 opens the
     * sender's person card, but only for one product type, with a network connection and a sender
     * found in the local user cache. Action 6 plays the voice message unless a recording or
     * program playback is active.
     */
    @Override
    public void onMessage(MessageVo vo, int action) {
        if (vo == null) {
            return;
        }
        switch (action) {
            case 3:
                //进入个人页
                if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
                    if (DeviceInfo5.hasAnyNetworkConnection(this)) {
                        UserInfoVo userInfoVo = ProxyFactory.getInstance().getUserProxy().getUserInfo((int) vo.getFromId());
                        if (userInfoVo != null) {
                            BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                            if (navigator != null) {
                                navigator.openPersonCard(this, userInfoVo.getUserId(), 0, true, 6);
                            }
                        }
                    } else {
                        ToastUtils.createToast(this, getString(R
                                        .string.live_load_net_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 6:
                // Playback is refused with a toast while a recording or program playback is
                // running, so the two audio sources don't overlap.
                if (ChatStateService.getInstance().isRecording() || ChatStateService.getInstance().isProgramPlaying()) {
                    ToastUtils.createToast(this, getString(R.string.live_live_stop_listen_audio),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (chatFragment != null) {
                    chatFragment.playVoice(vo, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A first back press is offered to the input bar, which may consume it; otherwise the page
     * finishes. Volume keys post event 65563, the same code that onVoice handles by removing the
     * countdown dialog, and still go to super so the system adjusts the volume. Other keys,
     * including repeated back presses, return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (sendMsgView != null && sendMsgView.onKeyDown(keyCode, event)) {
                return true;
            }
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            chatPresenter.post(new VoiceEvent(65563));
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Called by the remark observable registered in registerListeners. data is unboxed as an
     * Integer and compared with subjectId. The refresh is posted with runOnUiThread because
     * java.util.Observer callbacks run on whichever thread notifies.
     */
    @Override
    public void update(Observable observable, final Object data) {
        if (observable instanceof SetChangedObservable) {
            if (data != null && (Integer) data == subjectId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新相应的人的信息
                        UserInfoVo userInfoVo = ProxyFactory.getInstance().getUserProxy().getUserInfo((int) subjectId);
                        updateUserInfo(userInfoVo);
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread with subscriber priority 1. The first switch resets the input bar
     * for a fixed set of codes, and the second switch runs independently for the dialogs and
     * tracking, so codes such as 65544 and 65562 trigger both. View changes are posted to
     * voiceDialogLayer so they run later on the UI queue.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVoice(VoiceEvent event) {
        switch (event.getCode()) {
            case 65544:
            case 65557:
            case 65559:
            case 65560:
            case 65562:
            case 65564:
                sendMsgView.reset();
                break;

        }
        switch (event.getCode()) {
            case 1:
                // Creates the recording dialog once and registers it with the presenter. It is
                // attached only when it isn't already in the layer, after the layer is emptied, at
                // 172 dp square.
                voiceDialogLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordVoiceDialog == null) {
                            recordVoiceDialog = new VoiceDialog(getBaseContext());
                            chatPresenter.showData(recordVoiceDialog);
                        }
                        if (recordVoiceDialog.getParent() != voiceDialogLayer) {
                            voiceDialogLayer.removeAllViews();
                            int width = DensityUtils.dp2px(getBaseContext(), 172);
                            recordVoiceDialog.setLayoutParams(new LinearLayout.LayoutParams(width,
                                    width));
                            voiceDialogLayer.addView(recordVoiceDialog);
                        }
                    }
                });
                break;
            case 4:
                // Posts a code-9 event carrying a VoicePlayRecord with the current user id and the
                // action name, with no group id set.
                VoicePlayRecord playRecord = new VoicePlayRecord();
                playRecord.userId = (long) UserManager.getInstance().getCurrentUid();
                playRecord.action = "voicemessage";
                chatPresenter.post(new VoiceEvent(9, playRecord));
                break;
            case 65540:
                VoicePlayRecord startRecord = new VoicePlayRecord();
                startRecord.userId = (long) UserManager.getInstance().getCurrentUid();
                startRecord.action = "voice_start";
                // Unlike the play record, the start record also carries subjectId as its group id.
                startRecord.groupId = subjectId;
                chatPresenter.post(new VoiceEvent(9, startRecord));
                break;
            case 65547:
                chatPresenter.post(new VoiceEvent(65563));
                break;
            case 65556:
                // event.getData() must hold an Integer for this cast; only the value 10 posts the
                // countdown record, and every other value is ignored.
                int countTime = (int) event.getData();
                if (countTime == 10) {
                    VoicePlayRecord countDownRecord = new VoicePlayRecord();
                    countDownRecord.userId = (long) UserManager.getInstance().getCurrentUid();
                    countDownRecord.action = "voice_countdown";
                    chatPresenter.post(new VoiceEvent(9, countDownRecord));
                }
                break;
            case 65544:
            case 65557:
            case 65560:
                // Resets the recording dialog, releases it from the presenter and drops the
                // reference, so the next code 1 builds a new one; the layer is emptied even when
                // no dialog existed.
                voiceDialogLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordVoiceDialog != null) {
                            recordVoiceDialog.reset();
                            chatPresenter.showResult(recordVoiceDialog);
                            recordVoiceDialog = null;
                        }
                        voiceDialogLayer.removeAllViews();
                    }
                });
                break;
            case 65558:
                // Unlike the teardown codes, this releases and resets the dialog but leaves it in
                // the layer for 1000 ms. hideVoiceDialogRunnable then removes it and resets the
                // input bar.
                voiceDialogLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordVoiceDialog != null) {
                            chatPresenter.showResult(recordVoiceDialog);
                            recordVoiceDialog.reset();
                            voiceDialogLayer.postDelayed(hideVoiceDialogRunnable, 1000);
                        }
                    }
                });
                break;
            case 65562:
                // The pending one-second hide is cancelled first. Otherwise it would empty the
                // layer, and with it the countdown dialog shown here, once it fired.
                voiceDialogLayer.removeCallbacks(hideVoiceDialogRunnable);
                voiceDialogLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownVoiceDialog == null) {
                            countdownVoiceDialog = new VoiceDialog(getBaseContext());
                            countdownVoiceDialog.showVolumeRemind();
                        }
                        if (countdownVoiceDialog.getParent() != voiceDialogLayer) {
                            voiceDialogLayer.removeAllViews();
                            int width = DensityUtils.dp2px(getBaseContext(), 172);
                            countdownVoiceDialog.setLayoutParams(new LinearLayout.LayoutParams(width,
                                    width));
                            voiceDialogLayer.addView(countdownVoiceDialog);
                        }
                    }
                });
                break;
            case 65563:
                // Removes the countdown dialog only while it is still a child of the layer, then
                // drops the reference so the next code 65562 builds a new one with a fresh volume
                // reminder.
                voiceDialogLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownVoiceDialog != null) {
                            if (countdownVoiceDialog.getParent() == voiceDialogLayer) {
                                voiceDialogLayer.removeView(countdownVoiceDialog);
                            }
                            countdownVoiceDialog = null;
                        }
                    }
                });
                break;


        }
    }

    /**
     * Posted with a 1000 ms delay by code 65558 and cancelled by code 65562. It does nothing if a
     * teardown code already cleared the recording dialog.
     */
    private Runnable hideVoiceDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (recordVoiceDialog != null) {
                voiceDialogLayer.removeAllViews();
                recordVoiceDialog = null;

                sendMsgView.reset();
            }
        }
    };

    /**
     * Every new touch (ACTION_DOWN) posts event 65563 before normal dispatch, as volume keys do;
     * the touch itself then proceeds unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            chatPresenter.post(new VoiceEvent(65563));
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Logs the detail click with no extra properties.
     */
    private void trackDetailClick() {
        AnalyticsTracker.reportEvent(this, "click_1vs1chat_detail", null);
    }

    /**
     * The subjectId parameter shadows the field; the caller passes the field's value cast to int,
     * so the reporter and the reported user are both recorded.
     */
    private void trackReportClick(int userId, int subjectId) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("dev_type", "android");
        properties.put("source", "private_chat");
        properties.put("tip_off_userid", userId);
        properties.put("tiped_off_userid", subjectId);

        AnalyticsTracker.reportEvent(this, "Tip_Off_Click", properties);
    }

    /**
     * Same properties as trackReportClick, plus the chosen report type.
     */
    private void trackReportTypeClick(int userId, int subjectId, int type) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("dev_type", "android");
        properties.put("source", "private_chat");
        properties.put("tip_off_userid", userId);
        properties.put("tiped_off_userid", subjectId);
        properties.put("tip_off_type", type);

        AnalyticsTracker.reportEvent(this, "Tip_Off_Type_Click", properties);
    }

    /**
     * Wraps all requested permissions in one PermissionItem with a settings jump, a denial message
     * and a cancel button. The outcome is passed on unchanged to the caller's listener, so the
     * caller decides what a denial means.
     */
    private void requestPermissions(final PermissionListener callback, String... permissions) {
        final PermissionItem item = new PermissionItem(permissions);
        item.settingText(getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(getString(R.string.cc_core_permission_record_deny_message))
                .deniedButton(getString(R.string.cc_core_permission_cancel));

        PermissionRequester requester = PermissionRequester.getInstance(this);
        requester.requestPermission(item, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                callback.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                callback.permissionDenied();
            }
        });
    }

    /**
     * Puts the recalled message's text back into the input. Content type 12 with a parseable
     * RichText uses its display text, prefixed by the at-all label and a newline when it mentions
     * everyone; any other message uses its raw content. The text is turned into an emoji spannable
     * before it is appended.
     */
    @Override
    public void onRecallRequested(MessageVo selectedMessage) {
        String recallStr = selectedMessage.getContent();
        RichText richText = MessageFactory.getRichText(selectedMessage);
        if (selectedMessage.getContentType() == 12 && richText != null) {
            recallStr = richText.getDisplayContent();
            if (richText.isAtAll()) {
                recallStr = getString(R.string.live_at_all) + "\n" + recallStr;
            }
        }
        SpannableStringBuilder spanStr = EmojiTextUtils.buildEmojiText(this, recallStr);
        sendMsgView.append(spanStr);
    }
}
