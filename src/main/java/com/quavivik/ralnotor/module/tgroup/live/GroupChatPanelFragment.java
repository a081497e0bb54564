/*
 * Hosts a group chat screen. It inflates the panel, embeds a child chat fragment for the message
 * list, and builds an input view with a control for mute state, images and voice. setupPresenter
 * runs on every view creation and goes in a fixed order: presenter, view binding, reading the
 * subject id from the activity intent, chat fragment, input view, then global observers and the
 * group load. Voice events from the event bus show and remove two voice dialogs in their own
 * layer. Global observables and a group registry callback refresh the input control or finish the
 * activity, and releaseResources tears everything down once per view lifetime.
 */
package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupOpenInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.proto.GroupModel;
import app.proto.GroupServiceImpl;
import app.proto.EventObserver;
import app.proto.IntValueListener;
import app.proto.MessageListener;
import app.proto.SpeakStateSource;
import app.proto.ToggleListener;
import app.proto.SimpleCallback;
import app.proto.ActionListener;
import app.proto.LiveStateCallback;
import app.proto.GroupLiveListenerHub;
import app.proto.EmojiTextUtils;
import app.proto.IdentityConfig;
import app.proto.LoadCallback2;
import app.proto.ViewEventListener;
import app.proto.TransformerRepository;
import app.proto.TransformerLoader;
import app.proto.IdCallback;
import app.proto.Transformer;
import app.proto.MessageSender;
import app.proto.TransformerRepositoryImpl;
import app.proto.SendMsgControl;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.UserPreferences;
import app.proto.PermissionRequester;
import app.proto.PermissionCallback2;
import app.proto.DisposableHolder;
import app.proto.SchedulerProvider;
import app.proto.SuccessConsumer;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.DeviceInfo5;
import app.proto.FastClickChecker;
import app.proto.Logger4;
import app.proto.ListenerRegistry4;
import app.proto.KickOffListener;
import app.proto.PrioritizedListener;
import app.proto.AccountLoginListener;
import app.proto.MessageDbManager;
import app.proto.GroupOpenServiceKey;
import app.proto.ActiveStateObservable;
import app.proto.GroupChatObservable;
import app.proto.ChangeNotifier;
import app.proto.MessageFactory;
import app.proto.VideoStateObservable;
import app.proto.ServiceLocator2;
import app.proto.ChatStateService;
import app.proto.VoicePlayRecord;
import app.proto.ObjectObservable;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.GroupUserKickObservable;
import app.proto.Callback3;
import app.proto.PermissionListener;
import app.proto.GroupInviteNavigator;
import app.proto.GroupScreenNavigator;
import app.proto.ToastUtils;
import app.proto.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements several callback interfaces so the chat fragment, the input control and the global
 * observables can call back into one object: the same instance is the chat list's item action and
 * recall listener and the observer added to each global observable.
 */
public class GroupChatPanelFragment extends AbstractFragment implements IntValueListener, Observer, MessageListener, ChatFragment.RecallListener, ViewEventListener {
    private static final String TAG = "Gchat";
    // 业务id
    private long subjectId;
    // 消息category
    private int category;
    // 消息domain
    private int domain;
    /**
     * Always set to false by readArguments. While it is false, isLecturer returns false, the chat
     * fragment gets no from-live argument and loadAvatar uses source 4.
     */
    private boolean fromLive;
    /**
     * Also fixed to false by readArguments; the speak-state check in setupSendView branches on it
     * together with muted.
     */
    private boolean groupAdmin;
    /**
     * Replaced by addChatFragment and set to null by detachChatFragment, so every use checks it
     * for null first.
     */
    private ChatFragment chatFragment;
    private View rootView;
    // 输入区域
    private SendMsgViewV2 sendMsgView;
    private ViewGroup chatLayer;
    /**
     * Holds sendMsgView at child index 0. Its layout listener changes chatLayer's height by
     * exactly as much as this layer's top edge moves.
     */
    private ViewGroup inputLayer;
    /**
     * Created in setupSendView and set to null in releaseResources, so observer updates that
     * arrive after release are skipped by the null checks in update.
     */
    private SendMsgControl sendMsgControl;
    private LivePresenter livePresenter;
    // 语音
    private VoiceDialog voiceDialog;
    /**
     * Used only for the volume reminder: it is shown on code 65562 and removed on 65563. Unlike
     * voiceDialog, it is never added to or removed from the presenter's dialogs.
     */
    private VoiceDialog voiceDialog2;
    /**
     * Shows at most one voice dialog at a time, because every show path calls removeAllViews
     * before adding its dialog.
     */
    private LinearLayout voiceLayer;

    private final String logTag = "GroupLiveFragment";
    /**
     * Makes releaseResources run once; onCreateView sets it back to false so a recreated view can
     * be released again.
     */
    private boolean destroyed = false;
    /**
     * disposables is disposed and cleared in releaseResources. groupDisposables, which holds the
     * group load subscription, is cleared only in onDestroyView.
     */
    private DisposableHolder disposables = new DisposableHolder();
    private DisposableHolder groupDisposables = new DisposableHolder();
    /**
     * Non-null while a loading dialog exists. The dismiss listener from showLoadingDialog sets it
     * back to null, so no more than one loading dialog is created at a time.
     */
    private Dialog loadingDialog;
    private Dialog errorDialog;
    /**
     * Copied from groupAllMuted in onMuteStateChanged, but only while chatFragment is non-null;
     * read by isReady for group admins.
     */
    private boolean muted;

    /**
     * Registered in onCreateView and unregistered in onDestroyView at the lowest priority. A
     * successful login dismisses the loading dialog and a failed one shows it.
     */
    private AccountLoginListener accountLoginListener = new AccountLoginListener(ListenerPriority.LOWEST) {
        @Override
        public void onLoginSuccess() {
            Logger4.e("登录成功状态 hideLoadingDialog");
            dismissLoadingDialog();
        }

        @Override
        public void onLoginFailed() {
            // The dialog is shown only when some network is connected; a failure with no
            // connection shows nothing.
            if (DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                showLoadingDialog();
            }
        }

        @Override
        public void onLoginCleared() {

        }
    };

    // 登录用户信息变化监听器
    private PrioritizedListener loginUserListener = new PrioritizedListener(ListenerPriority.LOW) {
        // Registered and unregistered together with the login listener; its only effect is a log
        // line, and the same holds for the kick-off listener below.
        @Override
        public void onUserChanged() {
            Logger4.e("CCModuleBridge", "login user change!!!");
        }
    };
    // 登录用户被踢监听器
    private KickOffListener kickOffListener = new KickOffListener(ListenerPriority.LOWEST) {
        @Override
        public void onKickedOff() {
            Logger4.e("CCModuleBridge", "user is kicked off!!!");
        }
    };


    /**
     * Runs on the main thread via EventBus. The first switch resets the input view for a fixed set
     * of codes. The second switch does the view and presenter work, so a code such as 65562 both
     * resets the input and shows the volume reminder. View changes are posted to voiceLayer's
     * queue, so they run after the current event has been handled.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVoice(final VoiceEvent voiceEvent) {
        switch (voiceEvent.getCode()) {
            case 65544:
            case 65557:
            case 65559:
            case 65560:
            case 65562:
            case 65564:
                sendMsgView.reset();
                break;
            default:
                break;
        }
        switch (voiceEvent.getCode()) {
            // Creates the recording dialog lazily and adds it to the presenter only when it is
            // first created. It is re-added to the layer, as a 172dp square converted to pixels,
            // only when it is not already the layer's child.
            case 1: {
                voiceLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog == null) {
                            voiceDialog = new VoiceDialog(getActivity());
                            livePresenter.addDialog(voiceDialog);
                        }
                        if (voiceDialog.getParent() != voiceLayer) {
                            voiceLayer.removeAllViews();
                            int size = DensityUtils.dipToPx(getActivity(), 172.0F);
                            voiceDialog.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                            voiceLayer.addView(voiceDialog);
                        }
                    }
                });
            }

            break;

            // Reports a voice record for the current user to the presenter as event code 9. Codes
            // 65556 and 65540 below do the same with different type strings.
            case 4: {
                VoicePlayRecord voicePlayRecord = new VoicePlayRecord();
                voicePlayRecord.userId = UserManager.getInstance().getCurrentUid();
                voicePlayRecord.type = "voicemessage";
                livePresenter.sendVoiceEvent(new VoiceEvent(9, voicePlayRecord));
                break;
            }

            case 65556: {
                // The payload is unboxed from Integer, so a null payload throws here. A record is
                // sent only when the value equals 10, so every other value of this event is
                // ignored.
                int second = (Integer) voiceEvent.getData();
                if (second == 10) {
                    VoicePlayRecord voicePlayRecord = new VoicePlayRecord();
                    voicePlayRecord.userId = UserManager.getInstance().getCurrentUid();
                    voicePlayRecord.type = "voice_countdown";
                    livePresenter.sendVoiceEvent(new VoiceEvent(9, voicePlayRecord));
                }
                break;
            }
            case 65540: {
                VoicePlayRecord voicePlayRecord = new VoicePlayRecord();
                voicePlayRecord.userId = UserManager.getInstance().getCurrentUid();
                voicePlayRecord.type = "voice_start";
                livePresenter.sendVoiceEvent(new VoiceEvent(9, voicePlayRecord));
                break;
            }
            // Forwarded to the presenter as a new event with code 65563 and no data.
            case 65547:
                livePresenter.sendVoiceEvent(new VoiceEvent(65563));
                break;
            // Removes voiceDialog from the presenter and resets it but leaves it on screen.
            // hideVoiceRunnable clears it one second later unless a 65562 event cancels that
            // runnable first.
            case 65558: {
                voiceLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog != null) {
                            livePresenter.removeDialog(voiceDialog);
                            voiceDialog.reset();
                            voiceLayer.postDelayed(hideVoiceRunnable, 1000L);
                        }
                    }
                });
            }
            break;

            // Tears down at once: voiceDialog is reset, removed from the presenter and dropped.
            // The layer is cleared even when no dialog exists, which also removes voiceDialog2 if
            // it is showing.
            case 65544:
            case 65557:
            case 65560:
                voiceLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog != null) {
                            voiceDialog.reset();
                            livePresenter.removeDialog(voiceDialog);
                            voiceDialog = null;
                        }
                        voiceLayer.removeAllViews();
                    }
                });

                break;

            case 65562: {
                // Cancels any pending hideVoiceRunnable so the delayed clear cannot remove the
                // reminder. It then shows voiceDialog2, which is created once with its volume
                // reminder already set.
                voiceLayer.removeCallbacks(hideVoiceRunnable);
                voiceLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog2 == null) {
                            voiceDialog2 = new VoiceDialog(getActivity());
                            voiceDialog2.showVolumeRemind();
                        }
                        if (voiceDialog2.getParent() != voiceLayer) {
                            voiceLayer.removeAllViews();
                            int size = DensityUtils.dipToPx(getActivity(), 172.0F);
                            voiceDialog2.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                            voiceLayer.addView(voiceDialog2);
                        }
                    }
                });
            }

            break;
            case 65563: {
                // Removes voiceDialog2 only while it is still the layer's child, then drops the
                // reference so the next 65562 builds a fresh dialog. onKey and onTouch also send
                // this code.
                voiceLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog2 != null) {
                            if (voiceDialog2.getParent() == voiceLayer) {
                                voiceLayer.removeView(voiceDialog2);
                            }
                            voiceDialog2 = null;
                        }
                    }
                });

            }
            break;
            case 65566: {
                // Only shows a toast; the first switch does not reset the input for this code.
                ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_active_send_audio_forbid), Toast.LENGTH_SHORT).show();
            }
            break;
            default:
                break;
        }
    }


    /**
     * Does anything only while voiceDialog is still set. After a 65544, 65557 or 65560 teardown
     * has already dropped the dialog, a pending run changes nothing.
     */
    private Runnable hideVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (voiceDialog != null) {
                voiceLayer.removeAllViews();
                voiceDialog = null;
                sendMsgView.reset();
            }
        }
    };

    /**
     * The inflated view is kept after onDestroyView, so a recreated view reuses the same
     * hierarchy. The account listeners, the presenter and everything built by setupPresenter are
     * still set up again on each call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_activity_group_chatpanel, container, false);
        }
        ListenerRegistry4.getInstance().register(accountLoginListener);
        ListenerRegistry4.getInstance().register(loginUserListener);
        ListenerRegistry4.getInstance().register(kickOffListener);
        destroyed = false;
        setupPresenter();
        return rootView;
    }

    /**
     * Puts a recalled message back into the input. For content type 12 with rich text, the display
     * text is used, with the at-all label and a newline in front when the message targeted
     * everyone; other messages use the raw content. Emoji codes become spans before the text is
     * appended.
     */
    @Override
    public void onRecallRequested(MessageVo messageVo) {
        if (isActivityFinished()) {
            return;
        }
        String text = messageVo.getContent();
        RichText richText = MessageFactory.getRichText(messageVo);
        if (messageVo.getContentType() == 12 && richText != null) {
            text = richText.getDisplayContent();
            if (richText.isAtAll()) {
                text = getString(R.string.live_at_all) + "\n" + text;
            }
        }
        SpannableStringBuilder cs = EmojiTextUtils.buildEmojiText(getActivity(), text);
        sendMsgView.append(cs);
    }

    /**
     * Order matters. bindViews must run before the layout listener and setupSendView use
     * inputLayer. readArguments must run before addChatFragment and setupSendView, since both copy
     * subjectId, category and domain.
     */
    private void setupPresenter() {
        livePresenter = new LivePresenter(getActivity());
        livePresenter.registerEvents();
        livePresenter.attachView(this);
        bindViews();
        readArguments();
        // 聊天消息
        addChatFragment();
        // 发信息
        setupSendView();

        // Keeps the chat area tracking the input area. If inputLayer's top moves from 1500 to
        // 1400, top minus oldTop is -100, so chatLayer's height shrinks by 100px. A change to the
        // bottom alone adds zero and only reapplies the same params.
        inputLayer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (top != oldTop || bottom != oldBottom) {
                    if (chatLayer != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatLayer.getLayoutParams();
                        lp.height += top - oldTop;
                        chatLayer.setLayoutParams(lp);
                    }
                }
            }
        });
        initData();
    }

    /**
     * Chat state is marked active from onStart until onStop. Both methods set it before calling
     * the superclass.
     */
    @Override
    public void onStart() {
        Logger4.d(logTag, "onStart");
        ChatStateService.getInstance().setActive(true);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger4.d("CREATE_FLOW", "onResume");
    }


    /**
     * When the activity is finishing, or already gone, resources are released here instead of
     * waiting for onDestroyView; the destroyed flag turns that later call into a no-op.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger4.d("CREATE_FLOW", "onPause");

        if (getActivity() == null || getActivity().isFinishing()) {
            Logger4.d(logTag, "isFinishing destroy in pause");
            releaseResources();
        }
    }

    @Override
    public void onStop() {
        Logger4.d(logTag, "onStop");
        ChatStateService.getInstance().setActive(false);
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Releases resources, which does nothing if onPause already did, and dismisses the loading
     * dialog. It then unregisters the three account listeners added in onCreateView, calls
     * exitGroup for the subject, clears the group subscription and clears the transformer
     * repository.
     */
    @Override
    public void onDestroyView() {
        Logger4.d(logTag, "onDestroy");
        dismissLoadingDialog();
        releaseResources();

        ListenerRegistry4.getInstance().unregister(accountLoginListener);
        ListenerRegistry4.getInstance().unregister(loginUserListener);
        ListenerRegistry4.getInstance().unregister(kickOffListener);
        unsubscribeEvents();
        groupDisposables.clear();
        transformerRepository.clear();
        super.onDestroyView();
    }


    /**
     * A back press with repeat count 0 goes to the input view first and is consumed only when the
     * view reports it handled. Volume keys send 65563 to the presenter but return false, so other
     * handlers still receive them.
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (sendMsgView != null) {
                boolean handled = sendMsgView.onKeyDown(keyCode, event);
                if (handled) {
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            VoiceEvent voiceEvent = new VoiceEvent(65563);
            livePresenter.sendVoiceEvent(voiceEvent);
        }
        return false;
    }

    /**
     * On every touch down, a tap above the top of the input area's visible rect closes the panel
     * and keyboard. For example, with the top at 1500px, a raw y of 900 closes them. Every touch
     * down also sends 65563. The method always returns false, so the touch still reaches the
     * views.
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            inputLayer.getGlobalVisibleRect(rect);
            if (event.getRawY() < rect.top) {
                updateInputVisibility();
            }
            livePresenter.sendVoiceEvent(new VoiceEvent(65563));
        }
        return false;
    }

    /**
     * Closes the panel and keyboard first, then hides the whole input view in the orientations
     * isVisibleOrientation accepts and shows it in all others.
     */
    private void updateInputVisibility() {
        sendMsgView.hidePanelAndKeyboard();
        if (isVisibleOrientation(requestedOrientation())) {
            sendMsgView.setVisibility(View.GONE);
        } else {
            sendMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Observer callback from the global observables, moved onto the UI thread. Group chat,
     * active-state and change-notifier events push live mode, admin flag, lecturer hiding and mute
     * state into the control. The two separate if chains mean one observable can match a branch in
     * each. Video state sets the props red dot.
     */
    @Override
    public void update(final Observable observable, final Object object) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof ObjectObservable) {

                }
                if (observable instanceof GroupUserKickObservable) {
                    // The payload must be a Long; the activity finishes only when it equals this
                    // screen's subjectId.
                    long groupId = (Long) object;
                    Logger4.d(logTag, "接受GroupUserKickObservable通知,是否是当前群:" + (groupId == subjectId));
                    if (groupId == subjectId) {
                        getActivity().finish();
                    }
                } else if (observable instanceof GroupChatObservable) {
                    if (sendMsgControl != null) {
                        sendMsgControl.setLiveMode(fromLive);
                        sendMsgControl.setGroupAdmin(groupAdmin);
                        sendMsgControl.setInputHidden(isCurrentUserLecturer());
                        sendMsgControl.refreshMuteState();
                    }
                } else if (observable instanceof ActiveStateObservable) {
                    // The payload is an Integer compared with the long subjectId by widening, so
                    // 42 matches subjectId 42L.
                    int currentUid = (Integer) object;
                    if (currentUid == subjectId && sendMsgControl != null) {
                        sendMsgControl.setLiveMode(fromLive);
                        sendMsgControl.setGroupAdmin(groupAdmin);
                        sendMsgControl.setInputHidden(isCurrentUserLecturer());
                        sendMsgControl.refreshMuteState();
                    }
                }
                if (observable instanceof ChangeNotifier) {
                    int currentUid = (Integer) object;
                    if (currentUid == subjectId) {
                        if (sendMsgControl != null) {
                            sendMsgControl.setLiveMode(fromLive);
                            sendMsgControl.setGroupAdmin(groupAdmin);
                            sendMsgControl.setInputHidden(isCurrentUserLecturer());
                            sendMsgControl.refreshMuteState();
                        }
                    }
                } else if (observable instanceof VideoStateObservable) {
                    if (sendMsgControl != null) {
                        // A null payload clears the red dot; otherwise the Boolean payload sets
                        // it.
                        if (object != null) {
                            boolean hc = (Boolean) object;
                            sendMsgControl.setPropsRedDot(hc);
                        } else {
                            sendMsgControl.setPropsRedDot(false);
                        }
                    }
                }

            }
        });
    }

    /**
     * Needs rootView to be inflated; all three layers are looked up inside the chat panel layout.
     */
    private void bindViews() {
        chatLayer = (ViewGroup) rootView.findViewById(R.id.layer_chat);
        inputLayer = (ViewGroup) rootView.findViewById(R.id.layer_input);
        voiceLayer = (LinearLayout) rootView.findViewById(R.id.layer_voice_dialog);
    }

    /**
     * Registers the observers and the group callback before starting the load. Both use subjectId,
     * so readArguments must already have run.
     */
    private void initData() {
        registerGlobalListener();
        loadGroup();
    }

    /**
     * Detaches any previous chat fragment from the presenter, then builds a new one wired to the
     * presenter and to this fragment, with category, subject id and domain as arguments.
     * executePendingTransactions applies the replace at once, so the fragment is attached before
     * setupSendView and the group load reach it. commitAllowingStateLoss lets the commit go ahead
     * even after state has been saved.
     */
    private void addChatFragment() {
        if (chatFragment != null) {
            livePresenter.detachView(chatFragment);
        }
        chatFragment = new ChatFragment();
        chatFragment.setVoiceEventBus(livePresenter);
        chatFragment.setItemActionListener(this);
        chatFragment.setRecallListener(this);
        Bundle arguments = new Bundle();
        arguments.putInt("extra_category", category);
        arguments.putLong("extra_subject_id", subjectId);
        arguments.putInt("extra_subject_domain", domain);
        if (fromLive) {
            arguments.putBoolean("extra_chat_from_live", true);
        }
        chatFragment.setArguments(arguments);
        // When the chat list reports a release, the input panel and keyboard are closed.
        chatFragment.setInputListener(new SimpleCallback() {
            @Override
            public void onRelease() {
                if (sendMsgView != null) {
                    sendMsgView.hidePanelAndKeyboard();
                }
            }
        });
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.layer_chat, chatFragment, "fg_chat");
        ft.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }


    private void loadGroup() {
        // The group is loaded on the io scheduler and the result is handed to the main thread
        // before handleGroupModel runs. Errors are only logged; the chat is then
        // never opened.
        groupDisposables.add(GroupServiceImpl.INSTANCE.leaveGroup(subjectId)
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new SuccessConsumer<GroupModel>() {
                    @Override
                    public void accept(final GroupModel groupModel) throws Exception {
                        Logger4.d(logTag, "prepareGroup");
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleGroupModel(groupModel);
                            }
                        });
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger4.d(logTag, "prepareGroup throwable = " + throwable.getMessage());
                    }
                }));
    }

    /**
     * Dispatches on the next type. Type 1 opens the chat when the status is 0 or 32822 and
     * otherwise passes the status to handleOpenError. Type 5 tells the chat fragment the group
     * state changed, and type 7 does both. Types 2, 3, 4 and any other value do nothing. For
     * example, next type 1 with status 11 jumps to the group page and finishes.
     */
    private void handleGroupModel(GroupModel groupModel) {
        if (isActivityFinished()) {
            Logger4.d(logTag, "isActivityFinished");
            return;
        }
        if (groupModel == null) {
            Logger4.d(logTag, "groupModel == null");
            return;
        }
        Logger4.d(logTag, "groupModel.getNextType() = " + groupModel.getNextType());
        if (groupModel.getNextType() == 1) {
            if (groupModel.getStatus() == 0 || groupModel.getStatus() == 32822) {
                openChat();
            } else {
                handleOpenError(groupModel.getStatus(), groupModel.getGroupOpenInfo());
            }
        } else if (groupModel.getNextType() == 2 || groupModel.getNextType() == 3 || groupModel.getNextType() == 4) {

        } else if (groupModel.getNextType() == 5) {
            if (chatFragment != null) {
                chatFragment.onGroupStateChanged();
            }
        } else if (groupModel.getNextType() == 7) {
            openChat();
            if (chatFragment != null) {
                chatFragment.onGroupStateChanged();
            }

            Logger4.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ALREADY");
        } else {
            groupModel.getNextType();
        }

    }

    /**
     * Records that a group was entered and clears the pending params. It then refreshes the
     * adapter before the fragment loads the conversation for this category, domain and subject,
     * passing whether the group is type 4.
     */
    private void openChat() {
        if (isActivityFinished()) {
            return;
        }
        UserPreferences.getInstance().setHasEnterGroup(true);
        ChatStateService.getInstance().setPendingParams(null);
        if (chatFragment != null) {
            chatFragment.refreshAdapter();
            chatFragment.refreshChatOnEnter(category, domain, subjectId, isSpecialGroup());
        }
    }

    /**
     * Maps a status code to an outcome. Codes 32813, 11 and 18 navigate away and finish. Codes 3,
     * 1 and 2 show a dialog whose button finishes. Code -200 finishes silently, and any other code
     * shows a toast before finishing. When no navigator service is registered, the navigation is
     * skipped but the finish still happens.
     */
    private void handleOpenError(int error, GroupOpenInfo info) {
        if (isActivityFinished()) {
            return;
        }
        GroupInviteNavigator navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);

        // For a group with open type 1 and charge flag 1, the blacklist page opens with the
        // server's reason, or an empty string when there is none. Any other group, or no cached
        // group at all, jumps to the group page.
        if (error == 32813) {
            GroupVo groupVo = ProxyFactory.getInstance().getGroupStore().getGroupById(subjectId);
            if (groupVo != null && groupVo.getOpenType() == 1 && groupVo.isCharge() == 1) {
                if (navigator != null) {
                    String reason = info != null && info.getReason() != null ? info.getReason() : "";
                    navigator.openBlackList(getActivity(), subjectId, reason);
                }
            } else {
                if (navigator != null) {
                    // takeExtraParams hands over the pending params and clears them, so only one
                    // navigation receives them.
                    navigator.jumpToGroup(getActivity(), subjectId, false, takeExtraParams());
                }
            }
            exitAndNotify();
        } else if (error == 11) {
            if (navigator != null) {
                navigator.jumpToGroup(getActivity(), subjectId, false, takeExtraParams());
            }
            exitAndNotify();
        } else if (error == 18) {
            if (navigator != null) {
                navigator.jumpToGroup(getActivity(), subjectId, false, takeExtraParams());
            }
            exitAndNotify();
        } else if (error == 3) {
            showErrorDialog(getString(R.string.logic_group_open_no_power));
        } else if (error == 1) {
            showErrorDialog(getString(R.string.errorCode_1));
        } else if (error == 2) {
            // 群不存在
            ProxyFactory.getInstance().getMessageStore().clearConversation(MessageVo.CATEGORY.GroupChat.getValue(),
                    subjectId,
                    MessageVo.DOMAIN.Group.getValue());
            ProxyFactory.getInstance().getConversationStore().clearConversation(MessageVo.CATEGORY.GroupChat.getValue(),
                    MessageVo.DOMAIN.Group.getValue(),
                    subjectId);
            MessageDbManager.getInstance().deleteGroupMessages(subjectId);
            ProxyFactory.getInstance().getSyncService().cancelGroupSync(subjectId);
            showErrorDialog(getString(R.string.logic_group_open_group_not_exist));
        } else {
            // -200 finishes without a message. Any other unmatched code, for example 7, shows the
            // fail text formatted with that number.
            if (error != -200) {
                String msg = getString(R.string.logic_group_open_fail, error);
                ToastUtils.createToast(getHostContext(), msg, Toast.LENGTH_LONG).show();
            }
            exitAndNotify();
        }
    }

    /**
     * Finishes the host activity and then notifies the group registry's observers. getActivity is
     * used without a null check, so an attached activity is needed.
     */
    private void exitAndNotify() {
        getActivity().finish();
        ProxyFactory.getInstance().getGroupRegistry().getChangeNotifier().notifyObservers();
    }

    /**
     * Dismisses any error dialog that is showing, then shows a new one whose single button
     * dismisses it and exits through exitAndNotify.
     */
    private void showErrorDialog(String errorMsg) {
        if (isActivityFinished()) {
            return;
        }
        dismissErrorDialog();
        errorDialog = DialogHelper.showSingleButton(getActivity(),
                errorMsg,
                getHostContext().getString(R.string.common_known),
                new Startable() {
                    @Override
                    public void start() {
                        dismissErrorDialog();
                        exitAndNotify();
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    /**
     * Only a dialog that is showing is dismissed and forgotten; one that is not showing keeps its
     * reference.
     */
    private void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /**
     * Read and clear: returns the pending params, which may be null, and empties them, so a second
     * call returns null.
     */
    private Map<String, String> takeExtraParams() {
        Map<String, String> params = ChatStateService.getInstance().getPendingParams();
        if (params != null) {
            ChatStateService.getInstance().setPendingParams(null);
        }
        return params;
    }

    /**
     * Creates a dialog only when none exists and the activity is alive. The dismiss listener
     * resets the field, so a later login failure can create a new dialog.
     */
    private void showLoadingDialog() {
        if (getActivity() != null && !getActivity().isFinishing() && loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(getActivity(), null, true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
        }
    }

    /**
     * The field is also reset here directly, so it is null after this call whether or not the
     * dismiss listener has run.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Stops unregisterGlobalListener from running twice; registerGlobalListener sets it back to
     * false.
     */
    private boolean globalListenerRemoved = false;

    /**
     * Removes this fragment from the four observables and drops the group registry callback for
     * subjectId; it is reached through releaseResources.
     */
    private void unregisterGlobalListener() {
        if (globalListenerRemoved) {
            return;
        }
        Logger4.d(logTag, "unregisterGlobalListener");
        ProxyFactory.getInstance().getObservables().getUserKickObservable().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getLiveState().deleteObserver(this);
        ProxyFactory.getInstance().getGroupRegistry().removeCallback(subjectId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getAnswerState().deleteObserver(this);
        globalListenerRemoved = true;
    }

    /**
     * Subscribes to the kick, session, live and answer observables, which are handled in update,
     * and registers a notify callback keyed by subjectId. Close or Finish ends the activity,
     * Refresh notifies the group hub, and OpenTypeChanged may end it.
     */
    private void registerGlobalListener() {
        ProxyFactory.getInstance().getObservables().getUserKickObservable().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getLiveState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getAnswerState().addObserver(this);
        ProxyFactory.getInstance().getGroupRegistry().addCallback(subjectId, new Callback3<GroupNotifyInfo>() {
            @Override
            public void onResult(GroupNotifyInfo notifyInfo) {
                Logger4.d(logTag, "GroupChatNotifyCallBack notify type:" + notifyInfo.getNotifyType());
                if (isActivityFinished()) {
                    return;
                }
                if (notifyInfo.getNotifyType() == GroupNotifyInfo.NotifyType.Close || notifyInfo.getNotifyType() == GroupNotifyInfo.NotifyType.Finish) {
                    getActivity().finish();
                } else if (notifyInfo.getNotifyType() == GroupNotifyInfo.NotifyType.Refresh) {
                    // The service registered under the GroupOpenServiceKey class is cast to the
                    // hub type; nothing happens when there is none.
                    GroupLiveListenerHub groupLiveListenerHub = (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
                    if (groupLiveListenerHub != null) {
                        groupLiveListenerHub.notifyGroupChanged(subjectId);
                    }
                } else if (notifyInfo.getNotifyType() == GroupNotifyInfo.NotifyType.OpenTypeChanged) {
                    GroupVo groupVo = ProxyFactory.getInstance().getGroupStore().getGroupById(notifyInfo.getGroupId());
                    GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(subjectId);
                    UserInfo member = null;
                    if (selfInfo != null) {
                        member = selfInfo.getUser();
                    }
                    // For example, a group switched to open type 1 while this member has identity
                    // 5 or 6 closes the screen; any other identity, or a missing member, keeps it
                    // open.
                    if (groupVo != null && groupVo.getOpenType() == 1 && member != null && (member.getIdentity() == 5 || member.getIdentity() == 6)) {
                        getActivity().finish();
                    }
                }
            }
        });
        globalListenerRemoved = false;
    }

    /**
     * Item action from the chat list, switched on its type. Type 6 plays a voice message unless
     * the chat is forbidden or globally muted. Type 4 inserts an @ mention of the sender, and type
     * 3 loads the sender's avatar id. A null message is ignored.
     */
    @Override
    public void onMessage(MessageVo messageVo, int type) {
        if (messageVo == null) {
            return;
        }
        switch (type) {
            case 6:
                if (ChatStateService.getInstance().isForbidden() || ChatStateService.getInstance().isGlobalMuted()) {
                    ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_live_stop_listen_audio), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (chatFragment != null) {
                    chatFragment.playVoice(messageVo, true);
                }
                break;
            case 4:
                // The long sender id is narrowed to int. No mention is added for the current user,
                // without a login token, for a non-member, without power 102 in this group, or
                // when the sender has no cached user info.
                int userId = (int) messageVo.getFromId();
                if (userId == UserManager.getInstance().getCurrentUid()) {
                    return;
                }
                if (!UserManager.getInstance().hasLoginToken()) {
                    return;
                }
                if (!isJoinedGroup()) {
                    return;
                }
                if (!GroupServiceImpl.INSTANCE.hasPower(subjectId, 102)) {
                    return;
                }
                String displayName = ProxyFactory.getInstance().getNicknameStore().getGroupNickname(subjectId, userId);
                UserInfoVo userInfoVo = ProxyFactory.getInstance().getUserStore().getUserInfo(userId);
                if (userInfoVo != null) {
                    AtElement atElement = new AtElement();
                    atElement.setUserId(userId);
                    atElement.setUserName(userInfoVo.getUserName());
                    atElement.setNickName(userInfoVo.getNickName());
                    atElement.setgNickName(displayName);
                    sendMsgView.addAtToEditText(atElement, 2);
                }

                break;
            case 3:
                // Passes source 1 when fromLive is set and 4 otherwise.
                loadAvatar((int) messageVo.getFromId(), fromLive ? 1 : 4);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the subject id from the host intent, using -1 when it is absent, and publishes it to
     * the chat state service and the presenter. Category and domain are fixed to group chat and
     * both flags to false. Nothing is set while the activity is finishing, so earlier values stay,
     * and these are zero on first use.
     */
    private void readArguments() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            subjectId = getActivity().getIntent().getLongExtra("extra_subject_id", -1L);
            ChatStateService.getInstance().setCurrentSubject(subjectId);
            livePresenter.setLiveId(subjectId);
            fromLive = false;
            groupAdmin = false;
            category = MessageVo.CATEGORY.GroupChat.getValue();
            domain = MessageVo.DOMAIN.Group.getValue();
        }
    }


    private boolean isJoinedGroup() {
        return ProxyFactory.getInstance().getGroupMemberStore().isMember(subjectId);
    }

    /**
     * Calls exitGroup for this subject with no observer; onDestroyView uses it.
     */
    private void unsubscribeEvents() {
        GroupServiceImpl.INSTANCE.exitGroup(subjectId, (EventObserver) null);
    }

    /**
     * Runs once until onCreateView resets destroyed. Order: global observers, then the send
     * control (destroyed and set to null), presenter events and view, disposables, chat state, any
     * pending hideVoiceRunnable, and finally the chat fragment references.
     */
    public void releaseResources() {
        if (destroyed) {
            return;
        }
        Logger4.d(logTag, "destroy body method");
        destroyed = true;
        unregisterGlobalListener();
        if (this.sendMsgControl != null) {
            this.sendMsgControl.registerListeners();
            this.sendMsgControl.destroy();
            this.sendMsgControl = null;
        }
        if (livePresenter != null) {
            livePresenter.unregisterEvents();
            livePresenter.detachView(this);
        }
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
        ChatStateService.getInstance().release();
        if (voiceLayer != null) {
            // Cancelling here keeps a pending hideVoiceRunnable from later calling
            // sendMsgView.reset after release.
            voiceLayer.removeCallbacks(hideVoiceRunnable);
        }
        detachChatFragment();
    }

    /**
     * Clears the listeners that point back at this fragment before dropping the reference; the
     * fragment is not removed from the child fragment manager here.
     */
    private void detachChatFragment() {
        if (chatFragment != null) {
            chatFragment.setItemActionListener(null);
            chatFragment.setInputListener(null);
        }
        chatFragment = null;
    }

    /**
     * Builds the input view and its control. Text sending checks the blacklist and then goes
     * through the chat fragment. Emoticons, images and voice are also handed to the chat fragment,
     * and @ opens a selector. The finished view is inserted at index 0 of inputLayer last.
     */
    private void setupSendView() {
        sendMsgView = new SendMsgViewV2(getActivity(), true);
        sendMsgView.inject(livePresenter);
        sendMsgView.setOnChatListener(new SendMsgViewV2.OnChatListener() {
            @Override
            public void sendMessage(RichText text, int layoutType) {
                if (ChatStateService.getInstance().isBlacklisted(subjectId)) {
                    if (sendMsgView != null) {
                        sendMsgView.hidePanelAndKeyboard();
                    }
                    ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_blacklist_muted), Toast.LENGTH_SHORT).show();
                } else {
                    // The input keeps its text when there is no chat fragment or sendRichText
                    // returns false.
                    boolean success = chatFragment != null && chatFragment.sendRichText(text, layoutType);
                    if (success) {
                        sendMsgView.clearEditContent();
                    }
                }
            }

            @Override
            public void sendMessage(EmoticonStickerElement emoticonStickerElement) {
                if (chatFragment != null) {
                    chatFragment.sendEmoticon(emoticonStickerElement);
                }
            }
        });
        sendMsgView.setAuthorityListener(new SpeakStateSource() {
            // For admins: when not muted, it prompts login if there is no token and returns false
            // either way; when muted, it returns true. For everyone else, it returns false with a
            // login prompt when there is no token, and true otherwise.
            @Override
            public boolean isReady() {
                if (groupAdmin) {
                    if (!muted) {
                        if (!UserManager.getInstance().hasLoginToken()) {
                            UserManager.getInstance().login(getActivity(), false, null);
                        }
                        return false;
                    }
                } else {
                    if (!UserManager.getInstance().hasLoginToken()) {
                        UserManager.getInstance().login(getActivity(), false, null);
                        return false;
                    }
                }
                return true;
            }

            // Voice input asks for phone state and record audio permissions together; it is
            // blocked with a toast while the chat is forbidden or globally muted.
            @Override
            public void onSpeakStateChanged(final PermissionListener permissionListener) {
                if (ChatStateService.getInstance().isForbidden() || ChatStateService.getInstance().isGlobalMuted()) {
                    ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_attend_live_send_audio_forbid), Toast.LENGTH_SHORT).show();
                } else {
                    requestPermissions(permissionListener, "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
                }
            }
        });

        sendMsgView.setScrollBottomListener(new ActionListener() {
            @Override
            public void onAction() {
                if (chatFragment != null) {
                    chatFragment.scrollToBottomAndHideTip();
                }
            }
        });

        sendMsgView.setOnAtListener(new SendMsgViewV2.OnAtListener() {
            @Override
            public boolean onAuthority() {
                return GroupServiceImpl.INSTANCE.hasPower(subjectId, 102);
            }

            // A message sender that reports ready stops the selector from opening. Otherwise the
            // selector opens for this group, with the id narrowed to int, passing 10 and this
            // fragment.
            @Override
            public void onAt() {
                if (messageSender != null && messageSender.isReady()) {
                    return;
                }
                GroupScreenNavigator atService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (atService != null) {
                    atService.openAtSelector(getActivity(),
                            (int) subjectId,
                            10, GroupChatPanelFragment.this);
                }
            }
        });
        sendMsgView.setOnInputPanelStateChangeListener(new ToggleListener() {
            // Input panel visibility is passed to the chat fragment's focus handling, and the mute
            // flag to its delayed scroll to the latest message.
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (chatFragment != null) {
                    chatFragment.onInputFocusChanged(visible);
                }
            }

            @Override
            public void onMuteChanged(boolean muted) {
                if (chatFragment != null) {
                    chatFragment.scrollToLatestDelayed(muted);
                }
            }
        });
        // Live mode, admin flag and lecturer hiding are applied before init, and for the group
        // domain the mute state is refreshed as well. The picker context is first this fragment
        // and is then replaced by the presenter.
        sendMsgControl = new SendMsgControl(sendMsgView, getActivity(), category, subjectId, domain);
        sendMsgControl.setPickerContext(this);
        sendMsgControl.setAddGroupListener(new IntValueListener() {
            @Override
            public void onValueChanged(int value) {
                GroupChatPanelFragment.this.onValueChanged(value);
            }
        });
        sendMsgControl.setMicListener(new LiveStateCallback() {
            @Override
            public void onStatusChanged(int statusCode) {

            }

            @Override
            public void onTimeChanged(long classBeginTime) {

            }

            @Override
            public void onGroupChanged(long groupId) {

            }
        });
        sendMsgControl.setSendMsgListener(new SendMsgControl.OnSendMsgListener() {
            @Override
            public void onSendImageMessage(String url, boolean isOriginalPicture) {
                if (chatFragment != null) {
                    chatFragment.sendImage(url, isOriginalPicture);
                }
            }

            // Raw audio bytes are dropped with a toast when the user is blacklisted in this group.
            @Override
            public void onSendVoice(byte[] audios) {
                if (ChatStateService.getInstance().isBlacklisted(subjectId)) {
                    ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_blacklist_muted), Toast.LENGTH_SHORT).show();
                } else if (chatFragment != null) {
                    chatFragment.onRawData(audios);
                }
            }

            @Override
            public void onLivePermissionGranted() {

            }

            @Override
            public void onPanelOpened() {

            }

            @Override
            public void onPanelClicked() {

            }

            @Override
            public void onGiftClicked() {

            }

            // The three flags go to the chat fragment as special content, chat allowed and image
            // allowed, in that order. muted is updated only while a chat fragment exists.
            @Override
            public void onMuteStateChanged(boolean isSpecialGroup, boolean groupAllMuted, boolean immersiveMode) {
                if (chatFragment != null) {
                    chatFragment.setAllowSpecialContent(isSpecialGroup);
                    chatFragment.setChatAllowed(groupAllMuted);
                    chatFragment.setAllowImage(immersiveMode);
                    muted = groupAllMuted;
                }
            }
        });
        if (domain == MessageVo.DOMAIN.Group.getValue()) {
            sendMsgControl.setLiveMode(fromLive);
            sendMsgControl.setGroupAdmin(groupAdmin);
            sendMsgControl.setInputHidden(isCurrentUserLecturer());
            sendMsgControl.refreshMuteState();
        }
        sendMsgControl.setLiveMode(fromLive);
        sendMsgControl.setGroupAdmin(groupAdmin);
        sendMsgControl.setInputHidden(isCurrentUserLecturer());
        sendMsgControl.init();
        sendMsgControl.setPickerContext(livePresenter);
        // fromLive is false after readArguments, so onFlowerClick is skipped in that case.
        if (sendMsgControl != null && fromLive) {
            sendMsgControl.onFlowerClick();
        }
        if (sendMsgControl != null) {
            sendMsgControl.unregisterListeners();
        }
        inputLayer.addView(sendMsgView, 0);
    }

    @Override
    public void onValueChanged(int value) {
    }

    /**
     * Every activity result is passed to the input control, whatever its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sendMsgControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the live content id only while the activity state is 1 and live info is present;
     * otherwise it returns an empty string.
     */
    private String getContentId() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(subjectId);
        if (activityInfo != null && activityInfo.getActivityState() == 1
                && activityInfo.getLiveInfo() != null) {
            return activityInfo.getLiveInfo().getContentId();
        }
        return "";
    }

    /**
     * Wraps all requested permissions in one item that offers a settings shortcut and the given
     * denial texts, then passes grant or denial to the caller's listener.
     */
    private void requestPermissions(final PermissionListener requestListener, String ...permission) {
        PermissionItem permissionItem = new PermissionItem(permission);
        permissionItem.settingText(getHostContext().getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(getHostContext().getString(R.string.cc_core_permission_record_deny_message))
                .deniedButton(getHostContext().getString(R.string.cc_core_permission_cancel));

        PermissionRequester.getInstance(getActivity())
                .requestPermission(permissionItem, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                requestListener.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                requestListener.permissionDenied();
            }
        });
    }

    /**
     * Shared by avatar loading and by the provider given to the chat fragment in
     * setTransformerLoader; cleared in onDestroyView.
     */
    private TransformerRepositoryImpl transformerRepository = new TransformerRepositoryImpl();

    /**
     * Skipped for school products, for company products without login, on fast repeated clicks,
     * and when no id callback is set. Otherwise it loads one transformer keyed by the user id as
     * text, so user 42 loads key "42" and reports that transformer's id.
     */
    private void loadAvatar(int userId, int source) {
        if (ProductTypeKt.isSchool(ProductRegistry.instance.getProductType())) {
            return;
        }
        if (ProductTypeKt.isCompany(ProductRegistry.instance.getProductType()) && !UserManager.getInstance().isLoggedIn()) {
            return;
        }
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (idCallback != null) {
            final String userIdText = String.valueOf(userId);
            List<String> userIds = new ArrayList<>();
            userIds.add(userIdText);
            transformerRepository.loadTransformers(userIds, new LoadCallback2() {
                @Override
                public void onLoaded(@NotNull Map<String, Transformer> transformers) {
                    idCallback.onResult(transformers.get(userIdText).getId());
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    /**
     * Set from outside through setIdCallback; loadAvatar does nothing until it is set.
     */
    private IdCallback idCallback;

    @Override
    public void setIdCallback(@NotNull IdCallback callback) {
        idCallback = callback;
    }

    /**
     * Applied only to the current chat fragment; addChatFragment does not pass it on to a fragment
     * it creates later.
     */
    @Override
    public void setConfig(@NotNull IdentityConfig identityConfig) {
        if (chatFragment != null) {
            chatFragment.applyIdentityConfig(identityConfig);
        }
    }

    /**
     * Also read by onAt: when it reports ready, the at selector does not open.
     */
    private MessageSender messageSender;
    @Override
    public void setMessageListener(@NotNull MessageSender listener) {
        messageSender = listener;
        if (chatFragment != null) {
            chatFragment.setSendListener(listener);
        }
    }

    /**
     * Installs the loader into the shared repository and gives the current chat fragment a
     * provider whose two methods both call that repository.
     */
    @Override
    public void setTransformerLoader(@NotNull TransformerLoader loader) {
        transformerRepository.setTransformerLoader(loader);
        if (chatFragment != null) {
            chatFragment.setUserInfoProvider(new TransformerRepository() {
                @Override
                public void loadTransformers(@NotNull List<String> list, @NotNull LoadCallback2 loadCallback2) {
                    transformerRepository.loadTransformers(list, loadCallback2);
                }

                @Override
                public Transformer getTransformer(String key) {
                    return transformerRepository.getTransformer(key);
                }
            });
        }
    }

    // Falls back to portrait (1) once the activity is gone
    private int requestedOrientation() {
        if (isActivityFinished()) {
            return 1;
        }
        return getActivity().getRequestedOrientation();
    }

    /**
     * True only for Android's landscape (0) and reverse landscape (8) requested orientations;
     * updateInputVisibility hides the input in exactly these cases.
     */
    public boolean isVisibleOrientation(int requestedOrientation) {
        return requestedOrientation == 8 || requestedOrientation == 0;
    }

    private boolean isCurrentUserLecturer() {
        return isLecturer(UserManager.getInstance().getCurrentUid());
    }

    /**
     * False unless fromLive is set. Otherwise it is true only when the activity state is 1 and the
     * lecturer's positive user id equals uid, for example lecturer 7 and uid 7; a missing lecturer
     * never matches.
     */
    private boolean isLecturer(int uid) {
        if (!fromLive) {
            return false;
        }
        Integer lid = null;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(subjectId);
        if (activityInfo != null && activityInfo.getActivityState() == 1 && activityInfo.getLecturer() != null && activityInfo.getLecturer().getUserId() > 0) {
            lid = activityInfo.getLecturer().getUserId();
        }
        return lid != null && lid != 0 && lid == uid;
    }


    /**
     * Group type 4 counts as special; a group missing from the store does not.
     */
    private boolean isSpecialGroup() {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupStore().getGroupById(subjectId);
        return groupVo != null && groupVo.getGroupType() == 4;
    }

}
