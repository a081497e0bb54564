package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.List;
import java.util.Observer;
import app.proto.UserManager;
import app.proto.AlertDialog2;
import app.proto.CancelListener;
import app.proto.ChatStateService;
import app.proto.ContentPresenter;
import app.proto.DefaultTagRepository;
import app.proto.DensityUtils;
import app.proto.DensityUtils2;
import io.reactivex.internal.disposables.DisposableContainer;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.LiveContentListener;
import app.proto.LiveEventListener;
import app.proto.Logger4;
import app.proto.MediaServiceImpl;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.NotifyCallback;
import app.proto.OnAddGroupListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.TickListener;
import app.proto.ToastUtils;
import app.proto.VoicePlayRecord;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupLiveFragment extends AbstractFragment implements
        OnAddGroupListener,
        ReadyListener, FlowerListener,
        MicAndHandUpListFragment.MicListListener,
        TickListener, RetryPolicy, Observer,
        WareActionListener, OnToggleListener, MessageListener,
        MicListPresenter.MicVideoListener,
        OnLoadMoreListener2, WbToolDialog.OnToolChangeListener,
        PagedSource, PlayerControlCallback, PlaybackListener,
        MicAndHandUpFragment.MicDownChecker, FinishListener,
        WidgetFragment.WidgetStateListener, LiveContentListener, OnRefreshListener, CoursewareFragment.CoursewareListener,
        ChatFragment.RecallListener ,CancelListener, ScrollListener, View.OnClickListener {

    private ControlFragment controlFragment;
    private MicAndHandUpFragment micAndHandUpFragment;

    private CircleImageViewV2 avatarView;
    private TextView countTextView;

    private View rootView;
    private LivePreviewView previewView;

    private LinearLayout bottomLayout; // 音量动画
    private VoiceDialog voiceDialog;
    private VoiceDialog voiceDialog2;
    private View dividerView;
    private SendMsgViewV2 sendMsgView;

    private GroupVideoManager mediaHelper;
    private long groupId;

    private LiveSaleView liveSaleView;
    private Dialog dialog;

    private View overlayView;
    private View overlayView2;
    private View overlayView3 = null;
    private View overlayView4;
    private int viewportSize;

    private final String logTag;
    private LiveEventListener liveEventListener;

    private ContentPresenter contentManager;

    private LinearLayout bottomLayout3;
    private Runnable pendingTask;

    private DialogFragment dialogFragment;
    private AlertDialog2 infoDialog;
    private BottomItemDialog bottomItemDialogB;
    private DisposableContainer compositeDisposable;
    private LivePresenter livePresenter;
    private ContentSecurityView contentSecurityView;
    private SecurityView securityView;
    private LiveExceptionView exceptionView;

    boolean isActive = false;

    NotifyCallback<TGroupInviteMicNotifyVo> micInviteCallback;
    NotifyCallback<TGroupInviteVideoNotifyVo> videoInviteCallback;
    NotifyCallback<LiveOperatorStateVo> operatorStateCallback;

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVoice(VoiceEvent event) {
        // Both switches run for every event. The codes listed here reset the send-message view
        // first. Several of them (65544, 65557, 65560, 65562) are also handled again in the second
        // switch below.
        switch (event.getCode()) {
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

        switch (event.getCode()) {
            case 1:
                // View changes are posted to bottomLayout's queue instead of running inline. This
                // way they run in the order the events arrived, after any work already queued on
                // that view.
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The voice dialog is created lazily. It is attached to the presenter
                        // once, at creation, and later detached by the close branches.
                        if (voiceDialog == null) {
                            voiceDialog = new VoiceDialog(getActivity());
                            livePresenter.attachVoiceDialog(voiceDialog);
                        }

                        // bottomLayout holds one dialog at a time. If voiceDialog is not already
                        // its child, whatever is there, such as voiceDialog2, is removed first so
                        // the two never stack.
                        if (voiceDialog.getParent() != bottomLayout) {
                            bottomLayout.removeAllViews();
                            // The dialog is a 172dp square, converted to pixels for the host's
                            // density.
                            int value = DensityUtils.dpToPx(getHostContext(), 172.0F);
                            voiceDialog.setLayoutParams(new LinearLayout.LayoutParams(value, value));
                            bottomLayout.addView(voiceDialog);
                        }
                    }
                });
                break;

            case 4: {
                VoicePlayRecord record = new VoicePlayRecord();
                record.userId = UserManager.getInstance().getCurrentUid();
                record.event = "voicemessage";
                // The record is wrapped in a new VoiceEvent with code 9 and sent back through the
                // presenter, not handled here.
                livePresenter.dispatchVoiceEvent(new VoiceEvent(9, record));
                break;
            }

            case 65540: {
                VoicePlayRecord record = new VoicePlayRecord();
                record.userId = UserManager.getInstance().getCurrentUid();
                record.event = "voice_start";
                livePresenter.dispatchVoiceEvent(new VoiceEvent(9, record));
                break;
            }

            case 65544:
            case 65557:
            case 65560:
                // Closing detaches and nulls voiceDialog, so the next code 1 builds a fresh one.
                // The layout is cleared even when voiceDialog was already null.
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog != null) {
                            voiceDialog.reset();
                            livePresenter.detachVoiceDialog(voiceDialog);
                            voiceDialog = null;
                        }

                        bottomLayout.removeAllViews();
                    }
                });

                break;

            case 65547:
                livePresenter.dispatchVoiceEvent(new VoiceEvent(65563));
                break;

            case 65556:
                // The payload must be an Integer here; any other type or null throws. A record is
                // sent only when the value equals 10.
                if (((Integer) event.getData()).intValue() == 10) {
                    VoicePlayRecord record = new VoicePlayRecord();
                    record.userId = UserManager.getInstance().getCurrentUid();
                    record.event = "voice_countdown";
                    livePresenter.dispatchVoiceEvent(new VoiceEvent(9, record));
                }
                break;

            case 65558:
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the close branch, voiceDialog stays attached and non-null here.
                        // Its removal is left to pendingTask, which runs one second later.
                        if (voiceDialog != null) {
                            livePresenter.detachVoiceDialog(voiceDialog);

                            voiceDialog.reset();
                            bottomLayout.postDelayed(pendingTask, 1000L);
                        }
                    }
                });
                break;

            case 65562:
                // This cancels a pendingTask still waiting from code 65558, so it cannot fire
                // after the reminder below is shown. The cancel runs at once, while the reminder
                // is only posted.
                bottomLayout.removeCallbacks(pendingTask);

                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // showVolumeRemind is called only when voiceDialog2 is created, not each
                        // time it is re-added.
                        if (voiceDialog2 == null) {
                            voiceDialog2 = new VoiceDialog(getActivity());
                            voiceDialog2.showVolumeRemind();
                        }

                        if (voiceDialog2.getParent() != bottomLayout) {
                            bottomLayout.removeAllViews();
                            int value = DensityUtils.dpToPx(getHostContext(), 172.0F);
                            voiceDialog2.setLayoutParams(new LinearLayout.LayoutParams(value, value));
                            bottomLayout.addView(voiceDialog2);
                        }
                    }
                });
                break;

            case 65563:
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog2 != null) {
                            // Another branch may already have cleared bottomLayout with
                            // removeAllViews. The dialog is removed only if it is still the child,
                            // but the reference is always dropped.
                            if (voiceDialog2.getParent() == bottomLayout) {
                                bottomLayout.removeView(voiceDialog2);
                            }
                            voiceDialog2 = null;
                        }
                    }
                });
                break;

            case 65566:
                ToastUtils.createToast(getHostContext(), getHostContext()
                        .getString(com.quavivik.ralnotor.live.R.string.live_active_send_audio_forbid), Toast.LENGTH_SHORT)
                        .show();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent event) {
        // Code 11 is handled before the user check because it carries no user.
        if (11 == event.getCode()) {
            ChatStateService.getInstance().resetVideoState();
            return;
        }

        Logger4.d("GroupLiveFragment", "onVideoEvent event code:" + event.getCode());

        // Every other code needs a user. Events without one are ignored after being logged.
        if (event.getUserVo() == null) {
            return;
        }

        TGroupMediaUserVo userVo = event.getUserVo();
        int userID = userVo.getUid();
        ContentInfo.Type type = userVo.getType();

        switch (event.getCode()) {

            case 4: {

                Logger4.d("GroupLiveFragment", "GROUP_VIDEO_OPEN -->");

                // Opening is skipped when a view for this user and type is already bound, so the
                // same stream never gets two views.
                if (contentManager.isDuplicated(userID, type)) {
                    return;
                }

                VideoView videoView = mediaHelper.createVideoView(type, userVo, getActivity());
                VideoVoiceView videoVoiceView = new VideoVoiceView(getActivity(), videoView, userID);
                contentManager.bindView(userID, type, videoVoiceView);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;
                contentManager.openContent(contentInfo);
                break;
            }
            case 5: {

                Logger4.d("GroupLiveFragment", "GROUP_VIDEO_CLOSE -->");

                // Only the current user's own close stops local capture and clears the
                // video-active flag. Remote closes just tear down the view.
                if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                    MediaServiceImpl.INSTANCE.getMediaProxy().stopVideoCapture();
                    ChatStateService.getInstance().setVideoActive(false);
                }

                mediaHelper.closeVideo(type, userID);
                contentManager.unbindView(userID, type);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;
                contentManager.closeContent(contentInfo);
                break;

            }

            case 6:
                Logger4.d("GroupLiveFragment", "USER_VIDEO_CLOSE -->");
                if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                    onLocalVideoRemoved(userVo);
                } else {
                    onVideoRemoved(userVo);
                }
                break;

            case 7: {
                Logger4.d("GroupLiveFragment", "GROUP_LOCAL_VIDEO_OPEN -->");

                if (contentManager.isDuplicated(userID, type)) {
                    return;
                }

                VideoView videoView;
                VideoVoiceView videoVoiceView;
                // Reuse the local preview view if one is already in place
                if (bottomLayout3.getChildCount() == 1) {
                    videoVoiceView = (VideoVoiceView) bottomLayout3.getChildAt(0);
                    videoView = videoVoiceView.videoView;

                    // The reused view is detached from bottomLayout3 so it can be bound under
                    // contentManager without keeping two parents.
                    bottomLayout3.removeAllViews();
                } else {
                    videoView = mediaHelper.createVideoView(type, userVo, getActivity());
                    videoVoiceView = new VideoVoiceView(getActivity(), videoView, userID);

                    // The camera is switched only when no local video is active yet.
                    if(!ChatStateService.getInstance().isVideoActive()){
                        previewView.switchCamera();
                    }

                    MediaServiceImpl.INSTANCE.getMediaProxy().startVideoCapture();
                }

                // These steps run only when the engine is not native.
                if (!MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    MediaServiceImpl.INSTANCE.startLocalVideo(null);
                    if (canUserSpeak(userID)) {
                        Logger4.d("GroupLiveFragment", "getCurrentUserSilentState true");
                        MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                    } else {
                        Logger4.d("GroupLiveFragment", "getCurrentUserSilentState false");
                    }
                }

                ProxyFactory.getInstance().getGroupCore().setGroupId((int) groupId);

                // The local view shows no overlay and always shows the mic, whatever the screen
                // orientation.
                videoView.hideOverlay();
                videoVoiceView.setMicVisibility(true);

                contentManager.bindView(userID, type, videoVoiceView);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;

                contentManager.openContent(contentInfo);

                // The flag is set last, after the view is bound and opened.
                ChatStateService.getInstance().setVideoActive(true);
                break;
            }

            case 8: {
                Logger4.d("GroupLiveFragment", "GROUP_LOCAL_VIDEO_CLOSE -->");
                // Capture is stopped before the view is released, so the view is not released
                // while frames are still being delivered.
                MediaServiceImpl.INSTANCE.getMediaProxy().stopVideoCapture();
                mediaHelper.closeVideo(type, userID);

                View view = contentManager.getView(userID, type);
                // instanceof is already false for null, so the null test adds nothing.
                if (view != null && view instanceof VideoVoiceView) {
                    VideoVoiceView mVideoVoiceView = (VideoVoiceView) view;
                    mVideoVoiceView.videoView.release();
                }

                contentManager.unbindView(userID, type);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;
                contentManager.closeContent(contentInfo);

                VideoEvent.CloseType closeType = event.getCloseType();
                // closeType must be non-null; switching on a null enum throws. Only Passive and
                // Timeout show a toast.
                switch (closeType) {
                    case Passive:
                        ToastUtils.createToast(getHostContext(), getHostContext()
                                .getString(com.quavivik.ralnotor.live.R.string.live_mobile_live_passive_stop_video,
                                        event.getOperateName()), Toast.LENGTH_SHORT).show();
                        break;
                    case Timeout:
                        ToastUtils.createToast(getHostContext(), getHostContext()
                                .getString(com.quavivik.ralnotor.live.R.string.live_mobile_live_timeout_stop_video),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

                ChatStateService.getInstance().setVideoActive(false);

                break;

            }

            case 9:
                Logger4.d("GroupLiveFragment", "VIDEO_PAUSE -->");
                // Pause and resume tips are shown only on remote users' views, never on the local
                // one.
                if (userID != getCurrentUserId()) {
                    View view = contentManager.getView(userID, type);
                    if (view instanceof VideoVoiceView) {
                        ((VideoVoiceView) view).videoView.showPauseTip();
                    }
                }
                break;
            case 10:
                Logger4.d("GroupLiveFragment", "VIDEO_RESUME -->");
                if (userID != getCurrentUserId()) {
                    View view = contentManager.getView(userID, type);
                    if (view instanceof VideoVoiceView) {
                        ((VideoVoiceView) view).videoView.hidePauseTip();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onVideoAdded(TGroupMediaUserVo userVo) {

        Logger4.d("GroupLiveFragment", "onVideoAdd --> userVo= " + userVo);

        if (userVo == null) {
            return;
        }

        // The type is student unless the uid is a lecturer. It must match the type used on
        // removal, or unbindView will miss the view.
        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturerUser(userVo.getUid())) {
            type = ContentInfo.Type.video_teacher;
        }

        if (contentManager.isDuplicated(userVo.getUid(), type)) {
            return;
        }

        VideoView videoView = mediaHelper.createVideoView(type, userVo, getActivity());
        VideoVoiceView videoVoiceView = new VideoVoiceView(getActivity(), videoView, userVo.getUid());

        contentManager.bindView(userVo.getUid(), type, videoVoiceView);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.userID = userVo.getUid();
        contentInfo.type = type;

        contentManager.openContent(contentInfo);

    }

    @Override
    public void onLocalVideoAdded(TGroupMediaUserVo userVo) {
        Logger4.d("GroupLiveFragment", "onVideoLocalAdd -->");

        // No null check is made here, unlike onVideoAdded. Callers must pass a non-null user.
        int userID = userVo.getUid();

        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturerUser(userID)) {
            type = ContentInfo.Type.video_teacher;
        }

        if (contentManager.isDuplicated(userID, type)) {
            return;
        }

        VideoView localVideoView = mediaHelper.createVideoView(type, userVo, getActivity());
        VideoVoiceView videoVoiceView = new VideoVoiceView(getActivity(), localVideoView, userID);

        if(!ChatStateService.getInstance().isVideoActive()){
            previewView.switchCamera();
        }

        // On the native engine, for non-teacher video, the mic state is updated and the proxy mode
        // depends on orientation. In the normal state fullscreen is also disabled.
        if (MediaServiceImpl.INSTANCE.isNativeEngine() && type != ContentInfo.Type.video_teacher) {
            Logger4.d("GroupLiveFragment", "isAliEngine --> ");
            updateMicState(false);
            if (!isSpecialState(getScreenOrientation())) {
                controlFragment.setFullscreenEnabled(false);
                MediaServiceImpl.INSTANCE.setProxyMode(1);
            } else {
                // A viewportSize above 180 selects mode 0 and anything else selects 8. For
                // example, 200 gives 0 and 180 gives 8.
                int proxyMode = viewportSize > 180 ? 0 : 8;
                MediaServiceImpl.INSTANCE.setProxyMode(proxyMode);
            }
        }

        MediaServiceImpl.INSTANCE.getMediaProxy().startVideoCapture();

        if (!MediaServiceImpl.INSTANCE.isNativeEngine()) {
            MediaServiceImpl.INSTANCE.startLocalVideo(null);
            if (canUserSpeak(userID)) {
                Logger4.d("GroupLiveFragment", "getCurrentUserSilentState true");
                MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
            } else {
                Logger4.d("GroupLiveFragment", "getCurrentUserSilentState false");
            }
        }

        ProxyFactory.getInstance().getGroupCore().setGroupId((int) groupId);

        // The mic is hidden in the special orientation state.
        videoVoiceView.setMicVisibility(!isSpecialState(getScreenOrientation()));

        contentManager.bindView(userID, type, videoVoiceView);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.type = type;
        contentInfo.userID = userID;

        contentManager.openContent(contentInfo);

        setBottomLayoutVisible(false);
        // The overlay is visible only outside the special state and only when the current user is
        // not a lecturer.
        overlayView.setVisibility(!isSpecialState(getScreenOrientation()) && !isCurrentUserLecturer() ? View.VISIBLE : View.GONE);

        ChatStateService.getInstance().setVideoActive(true);
    }

    @Override
    public void onLocalVideoRemoved(TGroupMediaUserVo userVo) {
        Logger4.d("GroupLiveFragment", "onVideoLocalDelete -->");

        int userID = userVo.getUid();

        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturerUser(userID)) {
            type = ContentInfo.Type.video_teacher;
        }

        // This undoes the native-engine setup done in onLocalVideoAdded, turning fullscreen and
        // the mic state back on.
        if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
            controlFragment.setFullscreenEnabled(true);
            updateMicState(true);
        }

        MediaServiceImpl.INSTANCE.getMediaProxy().stopVideoCapture();

        mediaHelper.closeVideo(type, userID);
        contentManager.unbindView(userID, type);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.type = type;
        contentInfo.userID = userID;

        contentManager.closeContent(contentInfo);

        setBottomLayoutVisible(true);
        overlayView.setVisibility(View.GONE);

        // An open bottom item dialog is closed, since the local video it belonged to is gone.
        if (bottomItemDialogB != null) {
            bottomItemDialogB.dismiss();
        }

        ChatStateService.getInstance().setVideoActive(false);
    }

    @Override
    public void onVideoRemoved(TGroupMediaUserVo userVo) {
        if (userVo == null) {
            return;
        }

        Logger4.d("GroupLiveFragment", "onVideoDelete -->");

        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturerUser(userVo.getUid())) {
            type = ContentInfo.Type.video_teacher;
        }

        mediaHelper.closeVideo(type, userVo.getUid());
        contentManager.unbindView(userVo.getUid(), type);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.userID = userVo.getUid();
        contentInfo.type = type;

        contentManager.closeContent(contentInfo);

    }

    @Override
    public void onVideoUsersReset(List<TGroupMediaUserVo> users) {
        Logger4.d("GroupLiveFragment", "onVideoRemainUsers -->");

        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        // The cache is emptied before rebuilding from the list. The list must be non-null, and
        // each entry is routed by uid to the local or remote add path.
        mediaHelper.closeAllVideoInCache();

        for (TGroupMediaUserVo user : users) {
            if (user.getUid() == UserManager.getInstance().getCurrentUid()) {
                onLocalVideoAdded(user);
            } else {
                onVideoAdded(user);
            }
        }
    }

    @Override
    public void onMicItemClicked(TGroupMicAndHandUpItemVo item) {

        if (isInvalidState()) {
            return;
        }

        if (item == null) {
            return;
        }

        int userId = 0;
        // This test relies on the declaration order of ContentInfo.Type. Types at or after
        // video_teacher need a user; earlier types switch with userId 0.
        if (item.getContentInfoType().ordinal() >= ContentInfo.Type.video_teacher.ordinal()) {
            if (item.getUserVo() == null) {
                return;
            }

            userId = item.getUserVo().getUid();
        }

        switchContentToBoard(userId);
    }

    private void switchContentToBoard(int userId) {

        if (isInvalidState()) {
            return;
        }

        Logger4.d("GroupLiveFragment", "switchContentToBoard -> userId = " + userId);

        // The switch requires the group permission checked with code 146. Without it, only a tip
        // is shown.
        if (!GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 146)) {
            ToastUtils.showShortRes(getActivity(), com.quavivik.ralnotor.live.R.string.live_switch_board_power_tip);
            return;
        }

        // Any earlier confirm dialog is closed first, so only one infoDialog is ever held.
        dismissInfoDialog();

        infoDialog = new AlertDialog2.AlertBuilder()
                .setCancelText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_dialog_cancel))
                .setSureText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_dialog_sure))
                .setSureColor(com.quavivik.ralnotor.live.R.color.cc_app_color)
                .setMessageSize((float) DensityUtils2.dpToPx(20.0F))
                .setMessageColor(com.quavivik.ralnotor.live.R.color.live_switch_board_message_color)
                .setMessage(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_switch_board_message))
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // The request is sent only after the user confirms, using the userId
                        // captured when the dialog was built.
                        GroupServiceImpl.INSTANCE.requestSwitchVideo(groupId, userId, null);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create(getActivity());

        infoDialog.show();
    }

    @Override
    public void onUserAction(int uid, int action) {
        handleUserAction(uid, action);
    }

    private void dismissDialogFragment() {
        // The tag is disabled even when the activity is finishing and the fragment is not
        // dismissed.
        DefaultTagRepository.getInstance().setTagEnabled(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialogFragment != null) {
                // dismissAllowingStateLoss avoids the exception thrown when dismissing after the
                // state has been saved.
                dialogFragment.dismissAllowingStateLoss();
            }
        }

    }

    private void hideLiveSale(){
        if (liveSaleView != null){
            // Release always runs, but removal from the parent happens only while the activity is
            // still alive.
            liveSaleView.release();
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (liveSaleView != null) {
                liveSaleView.removeFromParent();
            }
        }
    }

    private void dismissExceptionView() {
        if (exceptionView != null) {
            exceptionView.dismiss();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // The field is cleared so a second call does not dismiss the same dialog again.
            dialog = null;
        }
    }

}
