/*
 * Shows a full-screen overlay card for one user in a live group chat, with their name and avatar,
 * video and mic actions, and a report option. The static start method packs the group, user,
 * operator, status and invite flags into the Intent, and onCreate reads them back before building
 * the UI. refreshButtons decides which controls appear from the user status and the viewer's group
 * powers, and reruns whenever the group session state notifies. Each mic or video action calls a
 * group service off the main thread, shows a toast for the result code, and closes the card.
 * Video-answer and mic-reply notifications also close it.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.quavivik.ralnotor.business.person.object.ReportTypeItem;
import com.quavivik.ralnotor.business.person.object.ReportTypeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoAnswerNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicReplyInviteNotifyVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.NameFormatter;
import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AnalyticsTracker;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.FastClickChecker;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.DialogHelper;
import app.proto.ExecutorManager;
import app.proto.GroupChatObservable;
import app.proto.GroupServiceImpl;
import app.proto.ImageLoaderHelper;
import app.proto.Logger;
import app.proto.MainThreadScheduler;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ResultObserver;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.proto.Startable;
import app.proto.ToastUtils;
import app.proto.UserPreferences;
import android.support.annotation.NonNull;

public class PersonCardInLiveActivity extends AbstractActivity implements View.OnClickListener, Observer {

    /**
     * Tag used for every Logger.d call in this activity, including those inside anonymous
     * callbacks.
     */
    private String logTag = PersonCardInLiveActivity.class.getSimpleName();

    private ImageView avatarView;

    private TextView nickNameView;
    private TextView userNameView;
    private View closeButton;
    private ToggleButton inviteVideoButton;
    private View micLayout;
    private TextView optionContentView;
    /**
     * Held as a long but cast to int for every mic and video service call. The cast keeps only the
     * low 32 bits, so an id above Integer.MAX_VALUE would reach those services as a different
     * number.
     */
    private long groupId;
    private int userId;
    /**
     * Status code of the shown user, read from the Intent with -1 as the fallback. refreshButtons
     * and onMicLayoutClicked both switch on it, and -1 falls to their default branches.
     */
    private int userStatus;

    /**
     * Both invite flags are set only in initData from the Intent. They choose the toggle label and
     * whether a mic-layout click cancels or sends a mic request.
     */
    private boolean inviteVideo = false;
    private boolean inviteMic = false;

    /**
     * Intent extra keys shared by start, which writes them, and initData, which reads them.
     * Renaming one side breaks the other.
     */
    private static String userIdKey = "key_userId";
    private static String operatorIdKey = "key_group_operator_id";
    private static String groupIdKey = "key_groupId";
    private static String userStatusKey = "key_user_status";
    private static String beInviteVideoKey = "key_user_be_invite_video";
    private static String beInviteMicKey = "key_user_be_invite_mic";

    private DisplayImageOptions avatarOptions = null;

    private TextView accuseView;
    private List<ReportTypeItem> reportTypes;
    private String[] reportItems;
    /**
     * Tip dialog from showTipDialog. dismissDialog clears it before a new one is created, so only
     * one is kept at a time.
     */
    private Dialog dialog;
    /**
     * Report-type picker. Its dismiss listener resets this field to null.
     */
    private BottomItemDialog bottomItemDialog;
    private int operatorId;

    /**
     * Fires only on user toggles. refreshButtons detaches this listener while it sets the checked
     * state in code, so refreshing does not send invite or cancel requests.
     */
    private CompoundButton.OnCheckedChangeListener videoCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                inviteVideo();
            } else {
                cancelInviteVideo();
            }
        }
    };

    /**
     * Any video-answer notification for this group closes the card, whatever the response holds.
     * It is registered in registerObservers and removed in unregisterObservers.
     */
    Callback3<TGroupInviteVideoAnswerNotifyVo> videoAnswerObserver = new Callback3<TGroupInviteVideoAnswerNotifyVo>() {
        @Override
        public void onResult(TGroupInviteVideoAnswerNotifyVo response) {
            onInviteVideoAnswer(response);
        }

        public void onInviteVideoAnswer(TGroupInviteVideoAnswerNotifyVo response) {
            exitActivity();
        }
    };

    /**
     * Any mic-reply notification for the group closes the card. The payload is not read.
     */
    private Callback3<TGroupMicReplyInviteNotifyVo> micReplyObserver = new Callback3<TGroupMicReplyInviteNotifyVo>() {
        @Override
        public void onResult(TGroupMicReplyInviteNotifyVo response) {
            onMicReply(response);
        }

        public void onMicReply(TGroupMicReplyInviteNotifyVo response) {
            exitActivity();
        }
    };

    /**
     * Rx CompositeDisposable to enclose all requests in this activity
     *
     * @see {@link CompositeDisposable}
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Launches the card from another activity and plays the shared enter animation after
     * startActivity. Every value read in initData comes from the extras set here.
     */
    public static void start(Activity context, long groupId, int userId, int operatorId, int userStatus, boolean isInviteVideo, boolean isInviteMic) {
        Intent intent = new Intent(context, PersonCardInLiveActivity.class);
        intent.putExtra(userIdKey, userId);
        intent.putExtra(operatorIdKey, operatorId);
        intent.putExtra(groupIdKey, groupId);
        intent.putExtra(userStatusKey, userStatus);
        intent.putExtra(beInviteVideoKey, isInviteVideo);
        intent.putExtra(beInviteMicKey, isInviteMic);
        context.startActivity(intent);
        ActivityNavigator.enterAnimation(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_personal_card_in_live);
        // A transparent, match-parent window makes the activity look like an overlay, and a touch
        // outside its content finishes it.
        setFinishOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
        bindViews();
        initData();
        loadUserInfo();
        registerObservers();
    }

    @Override
    public void onDestroy() {
        // Removing the observers stops notifications from reaching a finished activity. Disposing
        // the subscriptions drops any pending Rx invite result, because the emitters check
        // isDisposed before emitting.
        super.onDestroy();
        unregisterObservers();
        subscriptions.dispose();
    }

    @Override
    public void onClick(View v) {
        int count = v.getId();
        if (count == R.id.btnClose) {
            finish();
            ActivityNavigator.exitAnimation(this);
        } else if (count == R.id.btn_mic_layout) {
            Logger.d(logTag, "video mic operation happen");
            // Drops rapid repeat taps, so one burst of taps sends only one mic or video request.
            if (FastClickChecker.isFastClick()) {
                return;
            }
            onMicLayoutClicked();
        } else if (count == R.id.tv_accuse) {
            showAccuseDialog();
            // Reports the current user as the reporter and the shown user as the reported user.
            trackTipOffClick(UserManager.getInstance().getCurrentUid(), userId, "group_chat");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it plays the same exit animation as the close button instead of
        // the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityNavigator.exitAnimation(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update(final Observable o, Object arg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (o instanceof GroupChatObservable) {
                    refreshButtons();
                }
            }
        });
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.personAvatar);
        closeButton = findViewById(R.id.btnClose);
        nickNameView = (TextView) findViewById(R.id.nickName);
        userNameView = (TextView) findViewById(R.id.userName);
        inviteVideoButton = (ToggleButton) findViewById(R.id.btn_invite_video);
        micLayout = findViewById(R.id.btn_mic_layout);
        optionContentView = (TextView) findViewById(R.id.opt_entry_content);

        closeButton.setOnClickListener(this);
        micLayout.setOnClickListener(this);

        accuseView = (TextView) findViewById(R.id.tv_accuse);
        accuseView.setOnClickListener(this);
    }

    private void initData() {
        // Missing extras fall back to -1, or false for the flags. For example, a card started
        // without a groupId queries group powers for -1.
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        userId = getIntent().getIntExtra(userIdKey, -1);
        operatorId = getIntent().getIntExtra(operatorIdKey, -1);
        groupId = getIntent().getLongExtra(groupIdKey, -1);
        userStatus = getIntent().getIntExtra(userStatusKey, -1);
        inviteVideo = getIntent().getBooleanExtra(beInviteVideoKey, false);
        inviteMic = getIntent().getBooleanExtra(beInviteMicKey, false);

        // The report entry is hidden when the card shows the signed-in user, so nobody can report
        // themselves.
        if (UserManager.getInstance().getCurrentUid() == userId) {
            accuseView.setVisibility(View.GONE);
        } else {
            accuseView.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserInfo() {
        // Names come from NameFormatter's cached user info. When none is cached, both text views
        // keep their layout text.
        UserInfoVo user = NameFormatter.getUserInfo(userId);
        if (user != null) {
            nickNameView.setText(NameFormatter.resolveUserName(userId, null, null, null, null));
            userNameView.setText(user.getUserName());
        }

        // A userId of 0 skips the network head-info request and hands the loader an empty URL with
        // the placeholder options. The -1 fallback does not count as 0 here, so it still sends a
        // request.
        if (userId != 0) {
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(userId, false, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    onUserHead((UserHeadInfoVo) result);
                }

                public void onUserHead(UserHeadInfoVo info) {
                    if (info != null) {
                        // Only a non-null head info replaces the avatar. On failure the error is
                        // only logged, and the view keeps whatever it showed before.
                        ImageLoaderHelper.getHeadPicLoader().displayImage(info.getAvatarUrl(), avatarView, avatarOptions);
                    }

                }

                @Override
                public void onFailure(Integer errorCode, String message) {
                    Logger.d(logTag, "display user head icon failure");
                }
            });
        } else {
            ImageLoaderHelper.getHeadPicLoader().displayImage("", avatarView, avatarOptions);
        }
        // Runs right after the avatar request is sent, not after it returns, so the buttons appear
        // without waiting for the network.
        refreshButtons();
    }

    private void refreshButtons() {
        // The video toggle appears only when the status is neither 2 nor 1, the viewer is in the
        // group, and the viewer holds power 99 there. For example, status 0 with both checks true
        // shows it, while status 2 skips the whole block.
        if (userStatus != 2
                && userStatus != 1
                && GroupServiceImpl.INSTANCE.isInGroup(groupId)
                && GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 99)) {
            inviteVideoButton.setVisibility(View.VISIBLE);
            inviteVideoButton.setOnCheckedChangeListener(null);
            // Text-on and text-off are given the same string, so the label shows the invite state
            // at refresh time rather than the live checked state.
            inviteVideoButton.setChecked(inviteVideo);
            if (inviteVideo) {
                inviteVideoButton.setTextOn(getString(R.string.live_video_cancel_up_action));
                inviteVideoButton.setTextOff(getString(R.string.live_video_cancel_up_action));
            } else {
                inviteVideoButton.setTextOn(getString(R.string.live_video_up_action));
                inviteVideoButton.setTextOff(getString(R.string.live_video_up_action));
            }
            inviteVideoButton.setOnCheckedChangeListener(videoCheckListener);
        }

        // Each status case shows the mic layout only when the viewer holds the needed power. When
        // it is missing, the code leaves the layout's visibility unchanged. Statuses 0 and 4 share
        // the invite and cancel labels, and any other status, including -1, hides the layout.
        switch (userStatus) {
            case 0: {
                boolean canOperation = hasMicPermission();
                if (canOperation) {
                    micLayout.setVisibility(View.VISIBLE);
                    String btnTxt = inviteMic ? getString(R.string.live_mic_up_action_cancel) : getString(R.string.live_mic_up_action);
                    optionContentView.setText(btnTxt);
                }
            }
            break;
            case 2: {
                boolean canOperation = hasVideoPermission();
                if (canOperation) {
                    micLayout.setVisibility(View.VISIBLE);
                    optionContentView.setText(getString(R.string.live_video_and_mic_down_action));
                }
            }
            break;
            case 3: {
                boolean canOperation = hasMicPermission();
                if (canOperation) {
                    micLayout.setVisibility(View.VISIBLE);
                    optionContentView.setText(getString(R.string.live_mic_down_action));
                }
            }
            break;
            case 4: {
                boolean canOperation = hasMicPermission();
                if (canOperation) {
                    micLayout.setVisibility(View.VISIBLE);
                    String btnTxt = inviteMic ? getString(R.string.live_mic_up_action_cancel) : getString(R.string.live_mic_up_action);
                    optionContentView.setText(btnTxt);
                }
            }
            break;
            default: {
                micLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void onMicLayoutClicked() {
        // Maps the status to the request that matches the label set in refreshButtons. Statuses 0
        // and 4 cancel a pending mic invite when inviteMic is true and send micUp otherwise, 3
        // lowers the mic, 2 ends video, and any other status does nothing.
        switch (userStatus) {
            case 4:
            case 0: {
                if (inviteMic) {
                    cancelMicUp((int) groupId, userId);
                } else {
                    micUp();
                }
            }
            break;
            case 3: {
                micDown();
            }
            break;
            case 2: {
                videoDown();
            }
            break;
            default: {
            }
        }
    }

    /**
     * Must stay paired with unregisterObservers, which removes the same listener objects. The
     * answer and reply observers are bound to this card's groupId.
     */
    private void registerObservers() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoAnswer(groupId, videoAnswerObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicReplyInvite(groupId, micReplyObserver);
    }

    private void unregisterObservers() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoAnswer(videoAnswerObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicReplyInviteAny(micReplyObserver);
    }

    private void showResultToast(int resultCode) {
        // Result 0 leaves -1, which suppresses the toast, so a success shows nothing. Codes not
        // listed fall to the generic failure text. For example, 32779 shows the mic-list-full
        // text, and both 32869 and 32874 show the version-not-supported text.
        int messageRes = -1;
        switch (resultCode) {
            case 0:
                messageRes = -1;
                break;
            case 3:
                messageRes = R.string.live_toast_no_authority;
                break;
            case 32779:
                messageRes = R.string.live_toast_mic_list_full;
                break;
            case 32824:
                messageRes = R.string.live_toast_opposite_leave;
                break;
            case 32861:
            case 32863:
                messageRes = R.string.live_toast_opposite_video_occupied;
                break;
            case 32865:
                messageRes = R.string.live_toast_user_not_on_video;
                break;
            case 32867:
                messageRes = R.string.live_toast_video_user_full;
                break;
            case 32869:
            case 32874:
                messageRes = R.string.live_toast_version_not_support_video;
                break;
            case 32870:
                messageRes = R.string.live_toast_mic_user_full;
                break;
            case 32918:
                messageRes = R.string.live_invite_video_conflict;
                break;
            default:
                messageRes = R.string.live_action_fail_tip;
                break;
        }
        if (messageRes != -1) {
            // Uses the base context, so a toast raised just after finish still shows.
            ToastUtils.createToastRes(getBaseContext(), messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelInviteVideo() {
        // The request runs on the common scheduler and its result is handled on the main thread.
        // Adding it to subscriptions lets onDestroy cut it off. Success and error both close the
        // card, and a non-zero result first shows its toast.
        subscriptions.add(requestCancelInviteVideo((int)groupId, userId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultObserver<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer result) {
                        onCancelResult(result);
                    }

                    public void onCancelResult(@NonNull Integer result) {
                        if (result != null && result != 0) {
                            showResultToast(result);
                        }
                        exitActivity();
                    }

                    @Override
                    public void onError(@NonNull Throwable thr) {
                        ToastUtils.createToast(getBaseContext(), getString(R.string.live_cancel_invite_video_failure), Toast.LENGTH_SHORT).show();
                        exitActivity();
                    }
                }));
    }

    // Wraps the request that cancels a video invitation in a Single.
    private Single<Integer> requestCancelInviteVideo(final int groupId, final int userId) {
        // Checking isDisposed before emitting drops a callback that arrives after the card has
        // disposed its subscriptions. A failure message becomes a plain Throwable, so the
        // observer's onError shows the cancel-failure toast and does not read the error code.
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final SingleEmitter<Integer> emitter) throws Exception {
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onResult((Integer) result);
                    }

                    public void onResult(Integer result) {
                        if (emitter.isDisposed()) return;
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String message) {
                        if (emitter.isDisposed()) return;
                        emitter.onError(new Throwable(message));
                    }
                };
                ProxyFactory.getInstance().getMicService().cancelVideoInvite(groupId, userId, callback);
            }
        });
    }

    private void exitActivity() {
        finish();
        ActivityNavigator.exitAnimation(this);
    }

    private void inviteVideo() {
        // Uses the same thread and lifetime handling as cancelInviteVideo. Result 0 shows the
        // invitation-in-progress toast, other codes go through showResultToast, and a null result
        // closes the card without a toast.
        subscriptions.add(requestInviteVideo((int) groupId, userId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultObserver<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer result) {
                        onInviteResult(result);
                    }

                    public void onInviteResult(@NonNull Integer result) {
                        if (result != null) {
                            if (result == 0) {
                                ToastUtils.createToast(getBaseContext(), getString(R.string.live_invite_video_progress), Toast.LENGTH_SHORT).show();
                            } else {
                                showResultToast(result);
                            }
                        }
                        exitActivity();
                    }

                    @Override
                    public void onError(@NonNull Throwable thr) {
                        ToastUtils.createToast(getBaseContext(), getString(R.string.live_invite_video_failure), Toast.LENGTH_SHORT).show();
                        exitActivity();
                    }
                }));

        // The analytics event is sent as soon as the request is subscribed, before and regardless
        // of the server's answer.
        trackInviteVideo(String.valueOf(groupId), String.valueOf(userId));
    }

    private void trackInviteVideo(String groupId, String userId) {
        // Both ids arrive already converted to strings. The event carries a fixed device marker
        // with them.
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("dev", "APP");
        properties.put("groupid", groupId);
        properties.put("userid", userId);

        AnalyticsTracker.reportEvent(getApplicationContext(), "invite_video", properties);
    }

    // Wraps the video invitation request in a Single.
    private Single<Integer> requestInviteVideo(final int groupId, final int userId) {
        // Same emitter pattern as requestCancelInviteVideo, calling the mic service's inviteVideo
        // instead.
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final SingleEmitter<Integer> emitter) throws Exception {
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onResult((Integer) result);
                    }

                    public void onResult(Integer result) {
                        if (emitter.isDisposed()) return;
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String message) {
                        if (emitter.isDisposed()) return;
                        emitter.onError(new Throwable(message));
                    }
                };
                ProxyFactory.getInstance().getMicService().inviteVideo(groupId, userId, callback);
            }
        });
    }

    private void cancelMicUp(final int groupId, final int userId) {

        // The callback is built on the main thread but passed to the service from the common
        // executor, wrapped by CallbackWrapper. Results that arrive after the card is finishing or
        // destroyed are ignored.
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((Integer) result);
            }

            public void onResult(Integer result) {
                Logger.d(logTag, "doMicUp success result code:" + result);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                finish();
                // Here the toast is shown after finish but before the exit animation. Result 0
                // still closes silently.
                showResultToast(result);
                ActivityNavigator.exitAnimation(PersonCardInLiveActivity.this);
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A failure keeps the card open, so the user can retry from the same screen.
                ToastUtils.createToast(PersonCardInLiveActivity.this, getString(R.string.live_mic_up_cancel_failure), Toast.LENGTH_SHORT).show();
            }
        };

        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                // Sends the group and user through the mic service's inviteMic call.
                ProxyFactory.getInstance().getMicService().inviteMic(groupId, userId, CallbackWrapper.wrap(callback));
            }
        });
    }

    private void micUp() {

        // Same callback pattern as cancelMicUp. Success closes the card and then shows the toast
        // for the result code, while failure only shows the mic-up failure toast.
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((Integer) result);
            }

            public void onResult(Integer result) {
                Logger.d(logTag, "doMicUp success result code:" + result);
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                finish();
                ActivityNavigator.exitAnimation(PersonCardInLiveActivity.this);
                showResultToast(result);
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                ToastUtils.createToast(PersonCardInLiveActivity.this, getString(R.string.live_mic_up_failure), Toast.LENGTH_SHORT).show();
            }
        };

        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                // groupId is cast to int here as well, with the truncation noted on the field.
                ProxyFactory.getInstance().getMicService().micUp((int) groupId, userId, CallbackWrapper.wrap(callback));
            }
        });
    }

    private void micDown() {
        // Lowers the shown user's mic. videoDown also calls it directly when the shown user is the
        // operator.
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((Integer) result);
            }

            public void onResult(Integer result) {
                Logger.d(logTag, "doMicDown success result code:" + result);
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                finish();
                ActivityNavigator.exitAnimation(PersonCardInLiveActivity.this);
                showResultToast(result);
            }

            @Override
            public void onFailure(Integer errorCode, String message) {

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                ToastUtils.createToast(PersonCardInLiveActivity.this, getString(R.string.live_mic_down_failure), Toast.LENGTH_SHORT).show();
            }
        };

        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                ProxyFactory.getInstance().getMicService().micDown((int) groupId, userId, CallbackWrapper.wrap(callback));
            }
        });
    }

    private void videoDown() {
        // On success the card closes, and a later callback from the same card sees isFinishing and
        // returns early.
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((Integer) result);
            }

            public void onResult(Integer result) {
                Logger.d(logTag, "doVideoDown success result code:" + result);
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                finish();
                ActivityNavigator.exitAnimation(PersonCardInLiveActivity.this);
                showResultToast(result);
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                ToastUtils.createToast(PersonCardInLiveActivity.this, getString(R.string.live_video_mic_down_failure), Toast.LENGTH_SHORT).show();
            }
        };

        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                // When the shown user is the operator, two requests go out: micDown, which queues
                // its own call, and the video service's videoDown, which carries no userId. Each
                // callback tries to finish the card, and whichever arrives second is dropped by
                // the isFinishing guard. Any other user is removed with the mic service's
                // videoDownUser.
                if (userId == operatorId) {
                    micDown();
                    ProxyFactory.getInstance().getVideoService().videoDown((int) groupId, CallbackWrapper.wrap(callback));
                } else {
                    ProxyFactory.getInstance().getMicService().videoDownUser((int) groupId, userId, CallbackWrapper.wrap(callback));
                }
            }
        });
    }

    private void showAccuseDialog() {
        // Report names are built once and cached in reportItems, and later opens reuse them. The
        // cancel label is appended last, so it sits after every report name.
        if (reportItems == null || reportItems.length == 0) {
            ReportTypeVo vo = NameFormatter.parseReportTypes(UserPreferences.getInstance().getUserReport());
            List<String> strArray = NameFormatter.toChineseReportNames(vo);
            if (strArray != null && strArray.size() > 0) {
                strArray.add(getString(R.string.live_action_cancel));
                reportItems = strArray.toArray(new String[strArray.size()]);
            }
            if (vo != null) {
                reportTypes = vo.getChineseReportTypeList();
            }
        }

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setTitle(getString(R.string.live_select_accuse_type))
                .setItems(reportItems)
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes reportTypes. A position at or past its size does
                        // nothing. When both lists line up with three types, positions 0 to 2 send
                        // a report and position 3, the cancel entry, is ignored.
                        if (reportTypes != null && reportTypes.size() > position) {
                            ReportTypeItem typeItem = reportTypes.get(position);
                            reportUser(typeItem.getReportType());
                            trackTipOffTypeClick(UserManager.getInstance().getCurrentUid(), userId, typeItem.getReportType(), "group_chat");
                        }
                    }
                });
        bottomItemDialog = builder.build();
        bottomItemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomItemDialog = null;
            }
        });
        bottomItemDialog.show();
    }

    private void reportUser(int reportType) {
        // A user without a login token reports with an empty token string.
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getLoginToken() : "";
        ProxyFactory.getInstance().getPersonProxy().report(token, 0, "", "", reportType, userId, new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                // The success payload is cast to Boolean. A false value shows nothing, and only
                // true, while the card is alive, opens the confirmation dialog.
                onReportResult((Boolean) result);
            }

            public void onReportResult(Boolean success) {
                if (!isFinishing() && !isDestroyed() && success) {
                    showTipDialog(getString(R.string.live_accuse_sbumit_success));
                }
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                if (!isFinishing() && !isDestroyed()) {
                    ToastUtils.createToast(PersonCardInLiveActivity.this, getString(R.string.live_accuse_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void dismissDialog() {
        // The field is cleared only when the dialog was showing. A dialog that was already
        // dismissed stays referenced until the next showTipDialog replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showTipDialog(final String message) {
        // Returns early when finishing, so no window is attached to an activity on its way out.
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        // The Startable passed here has empty start and stop, so the dialog's only action is to
        // close it.
        dialog = DialogHelper.show(this, message, getString(R.string.common_known), new Startable() {
            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }
        });
    }

    private boolean hasMicPermission() {
        // Mic actions for statuses 0, 3 and 4 require power 45 in this group.
        return GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 45);
    }

    private boolean hasVideoPermission() {
        // Ending another user's video, status 2, requires power 78 in this group.
        return GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 78);
    }

    private void trackTipOffClick(int tipOffUserId, int beTipedOffUserId, String sourceTypeName) {
        // The event records the platform, the source screen, and both user ids, reporter first.
        HashMap<String, Object> map = new HashMap<>();
        map.put("dev_type", "android");
        map.put("source", sourceTypeName);
        map.put("tip_off_userid", tipOffUserId);
        map.put("tiped_off_userid", beTipedOffUserId);
        AnalyticsTracker.reportEvent(this, "Tip_Off_Click", map);
    }

    private void trackTipOffTypeClick(int tipOffUserId, int beTipedOffUserId, int type, String sourceTypeName) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("dev_type", "android");
        properties.put("source", sourceTypeName);
        properties.put("tip_off_userid", tipOffUserId);
        properties.put("tiped_off_userid", beTipedOffUserId);
        // Adds the chosen report type to the same fields that trackTipOffClick sends.
        properties.put("tip_off_type", type);
        AnalyticsTracker.reportEvent(this, "Tip_Off_Type_Click", properties);
    }
}
