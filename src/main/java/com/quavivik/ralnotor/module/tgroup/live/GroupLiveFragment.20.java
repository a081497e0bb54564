package com.quavivik.ralnotor.module.tgroup.live;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoVisibleVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.object.TGroupInviteVideoVo;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.DragView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import java.util.List;
import java.util.Observer;
import app.proto.Callback3;
import app.proto.ChatStateService;
import app.proto.ContentItem2;
import app.proto.ContentPresenter;
import app.proto.CancelListener;
import app.proto.DensityUtils;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupEventAdapter;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.Interceptor2;
import app.proto.LiveListener;
import app.proto.Logger4;
import app.proto.MediaControlPanel;
import app.proto.MediaServiceImpl;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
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
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.BiEventBuilder;
import app.proto.SendMsgControl;
import android.support.annotation.Nullable;

public class GroupLiveFragment extends AbstractFragment implements OnAddGroupListener, ReadyListener, FlowerListener, MicAndHandUpListFragment.MicListListener, TickListener,
        RetryPolicy,Observer,
        WareActionListener, View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener, OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource, PlayerControlCallback, PlaybackListener,
        MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, LiveListener, OnRefreshListener,
        CoursewareFragment.CoursewareListener,ChatFragment.RecallListener, CancelListener, ScrollListener {

    private View rootView;
    private SendMsgControl liveControl;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    /**
     * 教件显示
     */
    private ContentPresenter contentManager;
    private LivePresenter livePresenter;

    private int selfUserId;
    private long groupId;
    private boolean boardOpen;

    private VoiceDialog voiceDialog;//语聊对话框

    private CircleImageViewV2 avatarView;

    private GroupVideoManager groupVideoManager;

    private DialogInterface.OnDismissListener dismissListener;

    private View overlayView2;
    private View overlayView3 = null;
    private View overlayView4;

    private ViewGroup overlayContainer;

    private WbToolDialog contentController;

    private boolean autoOpenFlag;

    private boolean videoVisible;
    private View bottomBarView;
    private LivePreviewView previewView;

    /**
     * 显示文件类型
     */
    private WareFragment.Type currentWareType;

    private OnAddGroupListener dialogListener;
    private boolean mediaAreaShown;
    private boolean needSwitchActive;
    private MediaControlPanel.Callback mediaControlCallback;
    private Interceptor2 cameraCommandeerChecker;

    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    Callback3<LiveOperatorStateVo> operatorStateObserver;

    /**
     * 事件汇报
     * @param status
     */
    private void reportNoticePopup(long orgId, long noticeId,int status) {

        // Ids and status are boxed before being added, and the source is always reported as
        // android.
        BiEventBuilder.getInstance().begin(getContext(), "notice_popup")
                .addParam("groupid", Long.valueOf(orgId))
                .addParam("type", Integer.valueOf(status))
                .addParam("noticeid",Long.valueOf(noticeId))
                .addParam("source", "android")
                .commit();
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    private int getScreenOrientation() {
        // A forced-portrait screen skips the activity's requested orientation.
        if (isPortraitForced()) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return getActivity().getRequestedOrientation();
        }
    }

    public void handleIntent(Intent intent) {
        // Intents without extras are ignored entirely, leaving the current group and switch flag
        // untouched.
        if (intent == null || intent.getExtras() == null)
        {
            return;
        }

        long groupId = intent.getExtras().getLong("extra_subject_id");
        needSwitchActive = intent.getExtras().getBoolean("extra_need_switch_active", false);
        // A zero id means the extra was absent; only a different, non-zero group triggers a
        // reload.
        if (groupId != this.groupId && groupId != 0)
        {
            this.reloadWithBundle(intent.getExtras());
            hideRest();
        }

        // Runs after any reload, so the switch targets the group id just loaded from the extras.
        if (needSwitchActive) {
            switchToActive(true);
            hideRest();
        }
    }
    /**
     * 切换活动
     *
     * @param switchActive
     */
    private void switchToActive(final boolean switchActive) {

        Logger4.d( "CC_LIVE_SCENE", "needSwitchActive = " + needSwitchActive);
        // The flag is cleared before the asynchronous close so that a repeated intent arriving
        // meanwhile does not start a second switch.
        needSwitchActive = false;
        showWaitingDialog();

        GroupEventAdapter activityLifecycle = new GroupEventAdapter() {
            @Override
            public void onActivityClosed(long whichGroup, int closeType, @Nullable String result) {
                super.onActivityClosed(whichGroup, closeType, result);
                MediaServiceImpl.INSTANCE.initialize();
                requestSwitchActive(groupId, false, switchActive);
            }
        };

        GroupServiceImpl.INSTANCE.closeActivity(groupId, activityLifecycle);
    }

    /**
     * 媒体还原
     */
    private void resumeMediaIfNeeded() {
        // Remote audio is unmuted unconditionally, even when neither branch below runs.
        MediaServiceImpl.INSTANCE.muteRemoteAudio(false);
        // An existing media session is reused and only unmuted and re-requested; a new one is
        // started only when none is active and auto-open was requested.
        if (MediaServiceImpl.INSTANCE.isMediaActive()) {
            Logger4.d("GroupLiveFragment","onResume: (media recovery)media create execute...");
            MediaServiceImpl.INSTANCE.setRemoteMuted(false);
            requestSwitchActive(groupId,false,false);
        } else if (autoOpenFlag) {
            startMedia();
        }
    }

    /**
     * 顶部偏移高度（像素）
     */
    private int getTopBarOffset() {
        int offset = DensityUtils.dip2px(getActivity(), 40.0F);
        // Landscape, or portrait with the media area hidden, keeps the default 40dp offset.
        // Example: a 600px video rect at density 2 gives 600 + 120 = 720 with the board open, or
        // 600 - 80 = 520 otherwise.
        if (!isLandscape(getActivity().getRequestedOrientation()) && mediaAreaShown) {
            Rect rect = livePresenter.getVideoRect(getActivity().getRequestedOrientation());
            if (boardOpen) {
                offset = rect.height() + DensityUtils.dip2px(getActivity(), 60.0F);
            } else if (mediaAreaShown) {
                offset = rect.height() - DensityUtils.dip2px(getActivity(), 40.0F);
            }
        }
        return offset;
    }

    /**
     * 停止直播的提示文案
     */
    private String getStopLiveTip(TGroupRemindStopLiveVo vo) {
        // The formatted tip is used only when restrict info exists; otherwise the default text is
        // returned, including for a null vo.
        if (vo != null && vo.getRestrictInfo() != null) {
            return getHostContext().getResources()
                    .getString(com.quavivik.ralnotor.live.R.string.live_limit_stop_live_format_tip,
                            vo.getRestrictInfo().formatRestrictTime(vo.getRestrictInfo().getRestrictFrom()));
        }
        return getHostContext().getResources().getString(com.quavivik.ralnotor.live.R.string.live_limit_stop_live_default_tip);
    }

    @Override
    public void onReloadLive() {
        // Read into a local once so the null check and the call see the same reference.
        SendMsgControl control = liveControl;
        if (control != null) {
            // The group id is narrowed to int for reload; ids above the int range would wrap.
            control.reload((int) groupId);
        }
        // The live state is refreshed even when no send control exists yet.
        updateLiveState(true);
    }

    /**
     * 判断当前房间能否发言
     *
     * @param uid
     * @return
     */
    private boolean canUserSpeak(int uid) {
        // Order matters: the self check wins over mic status, and mic users are allowed before any
        // permission or voice setting is read.
        if (uid == ChatStateService.instance().getSelfUid(groupId)) {//自己不判断
            return false;
        }
        if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicUser(uid)) {//麦上用户允许
            return true;
        }
        // hasRestrictedPermission is checked before the voice setting, so holding that power
        // always yields false for non-mic users.
        if (hasRestrictedPermission()) {
            return false;
        }
        return !isVoiceAllowed();
    }

    /**
     * 是否允许语音
     *
     * @return
     */
    private boolean isVoiceAllowed() {
        // A missing activity info counts as voice not allowed.
        ActivityInfo activity = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (activity != null) {
            return activity.getAllowVoice();
        }
        return false;
    }

    /**
     * 是否拥有禁言权限
     *
     * @return boolean
     */
    private boolean hasRestrictedPermission() {
        // The power is looked up for the current group id at call time, so results follow any
        // group reload.
        return GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 149);
    }

    @Override
    public void onScrollChanged(boolean scrolled) {
        this.videoVisible = scrolled;

        boolean isMediaCourseOnTop;
        // The ware type picked from the ware fragment takes precedence; the main content's
        // media-course flag is consulted only when no type has been recorded yet.
        if (currentWareType != null) {
            isMediaCourseOnTop = currentWareType == WareFragment.Type.desktop || currentWareType == WareFragment.Type.file;
        } else {
            isMediaCourseOnTop = contentManager.getMainContent().isMediaCourse();
        }

        Logger4.e("MultiVideo", "isMediaCourseOnTop= " + isMediaCourseOnTop);

        TGroupVideoVisibleVo vo = new TGroupVideoVisibleVo();
        vo.setSwitchUsrId(selfUserId);
        vo.setVideoVisible(scrolled);
        vo.setMediaCourseOnTop(isMediaCourseOnTop);

        // Other live components are told the new visibility before the local overlay and surfaces
        // change, with the self user id attached so they can tell whose switch it was.
        ProxyFactory.getInstance().getLiveModule().notifyVideoVisible(vo);
        overlayContainer.setVisibility(scrolled ? View.VISIBLE : View.GONE);

        List<ContentItem2> listSurfaceViewOnTop = contentManager.getLandscapeList();
        for (int i = 0; i < listSurfaceViewOnTop.size(); i++) {
            ContentItem2 item = listSurfaceViewOnTop.get(i);
            if (item == null) {
                continue;
            }


            ContentInfo contentInfo = item.getContentInfo();
            if (contentInfo == null) {
                continue;
            }

            View contentView = getContentView(contentInfo);
            if (contentView == null) {
                continue;
            }

            // Unscrolled state: only the first list item with a resolvable view is put on top, and
            // the loop stops there. Scrolled state: every item is visited.
            if (!scrolled) {
                DragView.applySurfaceOnTop((ViewGroup) contentView, true);
                break;
            } else {
                boolean isSelf = contentInfo.userID == selfUserId;

                // When scrolled, other users' surfaces go on top and the local user's own surface
                // does not, so the local preview stays underneath.
                DragView.applySurfaceOnTop((ViewGroup) contentView, !isSelf);//自己的不置顶，其他人的置顶
            }
        }
    }


    /**
     * 是否是直播中状态
     *
     * @return
     */
    private boolean isValidLiveState(int state) {
        // Accepts exactly the states 0 through 4; any other value is not a live state.
        return state == 2 || state == 1 || state == 4 || state == 3 || state == 0;
    }

    @Override
    public void onAllMuteChanged(boolean b) {

    }

    @Override
    public void onInviteVideo(TGroupInviteVideoVo vo) {

    }

    public boolean isLandscape(int orientation) {
        // 0 and 8 are the platform's landscape and reverse-landscape requested-orientation values;
        // sensor or unspecified orientations count as not landscape.
        return (orientation == 8 || orientation == 0);
    }
}
