package com.quavivik.ralnotor.module.tgroup.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.ContentEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.LockSmallWindowEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoListInfo;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupAnnouncementDialog;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.DragView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import app.proto.ContentItem2;
import app.proto.Callback3;
import app.proto.ContentPresenter;
import app.proto.UserManager;
import app.proto.AlertDialog2;
import app.proto.CancelListener;
import app.proto.DensityUtils;
import app.proto.DisposableHolder;
import app.proto.EvaluationManager;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupLiveCallback;
import app.proto.IntValueListener;
import app.proto.LiveEventListener;
import app.proto.Logger4;
import app.proto.MediaServiceImpl;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.NoticeApi;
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
import org.greenrobot.eventbus.Subscribe;
import app.proto.TickListener;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;

import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 视频直播 Fragment，动态管理Ware内容并响应节目单
 */
public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener,
        MicAndHandUpListFragment.MicListListener, TickListener, RetryPolicy, Observer, WareActionListener,
        View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener,
        OnLoadMoreListener2, WbToolDialog.OnToolChangeListener,
        PagedSource, PlayerControlCallback, PlaybackListener, MicAndHandUpFragment.MicDownChecker,
        FinishListener, WidgetFragment.WidgetStateListener, GroupLiveCallback, OnRefreshListener,
        CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener, ScrollListener {

    private LivePresenter livePresenter;
    private ContentPresenter contentManager;   // 内容管理，节目单

    private View rootView;
    private ViewGroup liveContainer;           // 课件/白板容器
    private View overlayView;
    private View loadingView;
    private LivePreviewView previewView;       // 直播预览
    private LinearLayout linearLayoutB;        // 主窗口
    private ViewGroup containerView2;
    private View overlayView3 = null;
    private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;

    private LiveSaleView liveSaleView;

    private LiveEventListener liveEventListener;

    private int liveMode;                       // 主窗口用户 id，0 表示主窗口为课件/白板

    // 麦上列表
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private MicAndHandUpFragment micAndHandUpFragment;
    private ControlFragment controlFragment;

    private VideoListFragment videoListFragment;
    private Map<String, WareFragment> wareFragments;
    private WareFragment.Type currentWareType;

    private AlertDialog2 infoDialog;

    private GroupAnnouncementDialog announcementDialog;

    private NoticeApi eventListener;

    private boolean audioFocusRequested = false;
    private DisposableHolder compositeDisposable;
    private boolean cameraEnabled;

    boolean isActive;           // 直播间是否可用


    //-----------------------B: widgetCallback--------------------------------
    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    Callback3<LiveOperatorStateVo> operatorStateObserver;
    private View.OnClickListener clickListener;
    //-----------------------E: widgetCallback---------------------------------

    private void resetLiveState() {
        // The live and active flags are set to false before observers are notified, so they see
        // the reset state.
        switchLiveState(false);
        switchActive(false);
        ProxyFactory.getInstance().getGroupProxy().getLiveObservable().notifyObservers();
    }

    private void handleLiveInfoChanged(GroupLiveInfoChangedVo changedVo) {
        if (changedVo.getGroupLiveInfoVo() == null) {
            return;
        }
        //监听contentId，进行评价查询
        Logger4.d("EvaluateTAG",
                "LiveInfoChanged-contentId = "
                        + changedVo.getGroupLiveInfoVo().getId()
                        + "; isLecture = " + isCurrentUserLecturer()
                        + "; userId = " + UserManager.getInstance().getCurrentUid());
        // Evaluation is loaded only for a non-empty content id and only when the current user is
        // not the lecturer.
        if (!TextUtils.isEmpty(changedVo.getGroupLiveInfoVo().getId()) && !isCurrentUserLecturer()) {
            EvaluationManager.getInstance().loadEvaluation(changedVo.getGroupLiveInfoVo().getId());
        }
    }

    private int getCurrentUserId() {
        if (UserManager.getInstance().hasLoginToken()) {
            return UserManager.getInstance().getCurrentUid();
        }
        // -1 marks that there is no login token; it never collides with the 0 used for an empty
        // main window.
        return -1;
    }

    //--------------------------B: share--1

    /**
     * 仅用于执行媒体打开操作
     */
    @Override
    public void onWareClick(WareFragment.Type wareType, TGroupMediaUserVo userVo) {
        Logger4.e("GroupLiveFragment", "mediaOpen --> type: " + wareType + " userVo: " + userVo);
        // Clears the current ware before the new content is opened, so any early exit below would
        // leave nothing shown.
        clearWare();

        // Relay video switches playback to the music volume stream; a relay video type of 2 also
        // needs the extra open step for that video.
        if (wareType == WareFragment.Type.relay_video && userVo != null) {
            useMusicVolumeStream();
            if (userVo.getRelayVideoType() == 2) {
                handleVrVideoOpen();
            }
        }

        // A null user means the content is not tied to a member; user id 0 is used for it, the
        // same value liveMode uses for the courseware or whiteboard main window.
        int mediaId = userVo == null ? 0 : userVo.getUid();
        // Maps the ware type onto the content type by ordinal, so the two enums must keep the same
        // constants in the same order; reordering either one silently opens the wrong content
        // type, and a ware type past the end of ContentInfo.Type throws
        // ArrayIndexOutOfBoundsException.
        ContentInfo.Type contentType = ContentInfo.Type.values()[wareType.ordinal()];

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.userID = mediaId;
        contentInfo.type = contentType;

        Logger4.d("GroupLiveFragment", "mediaOpen user:" + mediaId + "; type:" + contentType);
        contentManager.openContent(contentInfo);      // 执行媒体打开，将当前的内容入节目单表
    }

    /**
     * 仅用于执行媒体关闭操作
     */
    @Override
    public void onWareUpdate(WareFragment.Type wareType, TGroupMediaUserVo userVo) {
        Logger4.e("GroupLiveFragment", "mediaClose --> type: " + wareType + " userVo: " + userVo);
        clearWare();

        // Closing a relay video hands audio focus back to the mic; type 2 also has its extra video
        // state turned off. A null user skips only that second step.
        if (wareType == WareFragment.Type.relay_video) {
            requestAudioFocusForMic();
            if (userVo != null && userVo.getRelayVideoType() == 2) {
                disableVrVideo();
            }
        }

        ContentInfo contentInfo = new ContentInfo();
        if (userVo != null) {
            contentInfo.userID = userVo.getUid();
        } else {
            contentInfo.userID = 0;
        }
        // Unlike the open path, closing maps by name, so a ware type with no ContentInfo.Type of
        // the same name throws IllegalArgumentException here, after the ware has already been
        // cleared and audio focus requested.
        contentInfo.type = ContentInfo.Type.valueOf(wareType.name());

        contentManager.closeContent(contentInfo);      // 媒体关闭
    }

    /**
     * 显示与当前内容类型相同的 Ware，隐藏其他 Ware；无当前内容时全部隐藏
     */
    private void updateWareVisibility(boolean isContentPlayerMain, boolean hasPlayerMic) {
        WareFragment.Type top = null;
        Logger4.i("liveDebug", "changeCourseContent currentTopToolId = " + currentWareType);

        ContentInfo currentInfo = contentManager.getCurrentContent();
        if (currentInfo != null) {
            try {
                top = WareFragment.Type.valueOf(currentInfo.type.toString()); // 获取到当前媒体类型
                // A ware type held in currentWareType overrides the type of the current content,
                // so the tool the user picked stays on top even when the list head is another
                // type.
                if (currentWareType != null) {
                    top = currentWareType;
                }

                for (WareFragment curFragment : this.wareFragments.values()) {
                    View containerView = curFragment.getContainer();
                    boolean isHidden = curFragment.type != top; // 与当前媒体类型不同的隐藏

                    if (curFragment instanceof VideoFragment) {
                        boolean hideVideo = isHidden;
                        // In the side-window layout, a video ware that is the top type and not the
                        // main content has its video hidden when hasPlayerMic is true, even though
                        // its container stays visible.
                        if (isContentPlayerMain && !isHidden && !isContentMain()) {
                            hideVideo = hasPlayerMic;
                        }
                        Logger4.i("GroupLiveFragment", "changeCourseContent type= " + curFragment.type + " | hide= " + isHidden + " | hideVideo = " + hideVideo);
                        ((VideoFragment) curFragment).setVideoVisible(hideVideo);
                    }
                    containerView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 全部隐藏
            for (WareFragment curFragment : this.wareFragments.values()) {
                View containerView = curFragment.getContainer();
                containerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 节目单组件对应的 view
     * ppt/白板: liveContainer
     * 其他: 由 ContentManager 获取
     *
     * @param contentInfo content info
     * @return view
     */
    private View getContentView(ContentInfo contentInfo) {
        View view = null;
        if (contentInfo != null) {
            // Courseware and whiteboard share liveContainer; every other content type gets a
            // per-user view from the content manager, which may be null.
            if (contentInfo.isCourse()) {
                view = liveContainer;
            } else {
                view = contentManager.findContentView(contentInfo.userID, contentInfo.type);
            }
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentEvent(ContentEvent contentEvent) {
        Logger4.d("GroupLiveFragment", "onContentEvent");
        List<ContentItem2> items = contentManager.getContentItems();

        // Locks on the content list the manager returns, so anything else using the same object as
        // a lock cannot change it while it is laid out here.
        synchronized (items) {
            if (isSpecialState(getScreenOrientation())) {
                // In the special orientation the control module is updated from the side list read
                // before the event is handled, not from the main content list.
                List<ContentItem2> oldItems = contentManager.getSideContentItems();
                handleHorizontalContentEvent(contentEvent); // 侧窗管理，根据事件处理
                updateControlFragment(oldItems);   // 更新控制模块
            } else {
                handleVerticalContentEvent(contentEvent, items); // 主麦管理，主窗模块
                updateControlFragment(items); // 更新控制模块
            }
        }

    }

    private void updateControlFragment(List<ContentItem2> items) {
        // Only the first usable item drives the control module; an empty list, a null item or a
        // null content info reports null content instead.
        if (items != null && items.size() > 0) {
            ContentItem2 contentItem = items.get(0);
            if (contentItem != null) {
                ContentInfo contentInfo = contentItem.getContentInfo();
                if (contentInfo != null) {
                    if (controlFragment != null) {
                        controlFragment.onContentChanged(contentInfo, getScreenOrientation());
                    }
                    return;
                }
            }
        }

        if (controlFragment != null) {
            controlFragment.onContentChanged(null, getScreenOrientation());
        }


    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockSmallWindowContentEvent(LockSmallWindowEvent lockSmallWindowEvent) {
        Logger4.d("GroupLiveFragment", "onLockSmallWindowContentEvent");
        int lockSmallWindowCode = lockSmallWindowEvent.getCode();
        switch (lockSmallWindowCode) {
            // Code 7 turns off the drawing state of the matching small window, and code 8 turns it
            // on; any other code is ignored.
            case 7:
                if (micAndHandUpListFragment != null) {
                    micAndHandUpListFragment.setDrawingState(false, lockSmallWindowEvent.getType());
                }
                break;
            case 8:
                if (micAndHandUpListFragment != null) {
                    micAndHandUpListFragment.setDrawingState(true, lockSmallWindowEvent.getType());
                }
                break;
        }

    }

    private void handleVerticalContentEvent(ContentEvent contentEvent, List<ContentItem2> contentItem2s) {
        Logger4.d("MultiVideo", "handleVerticalContentEvent -> contentInfo = " + contentEvent.getContentInfo());
        // 主麦管理

        int count = contentItem2s.size();
        // Ware visibility is set before the views are moved, with no side-window rules, so a video
        // ware follows only its type match here.
        updateWareVisibility(false, false);

        // The first item with a view takes the main window and every later one goes to the mic
        // list, so list order decides who is main.
        if (count > 0) {
            boolean isMain = false;
            // The mic item list is one reused instance, cleared on each event instead of replaced,
            // so its contents are the same object handed to setItems.
            if (this.micAndHandUpItems == null) {
                this.micAndHandUpItems = new LinkedList<>();
            } else {
                this.micAndHandUpItems.clear();
            }

            for (int i = 0; i < count; i++) {
                ContentItem2 item = contentItem2s.get(i);
                if (item == null) {
                    Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                    continue;
                }

                ContentInfo tempContentInfo = item.getContentInfo();
                if (tempContentInfo == null) {
                    Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                    continue;
                }

                View contentView = this.getContentView(tempContentInfo);
                if (contentView == null) {
                    Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type + "; view: null");
                    continue;
                }

                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type);
                if (!isMain) {
                    // 主窗口，麦上第一个
                    isMain = true;
                    if (this.micAndHandUpListFragment != null) {
                        // Passing null first clears the main mic slot before the item for the new
                        // main view is added.
                        this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
                        if (contentView instanceof VideoVoiceView) {
                            ((VideoVoiceView) contentView).micVoiceView.setOnClickListener(clickListener);
                            ((VideoVoiceView) contentView).applyLargeLayout();
                            ((VideoVoiceView) contentView).setMuteVisibility(false);
                            ((VideoVoiceView) contentView).setWBFlagVisibility(
                                    this.micAndHandUpListFragment.isAuthorityUser(((VideoVoiceView) contentView).getVoiceUserId())
                                            ? View.VISIBLE : View.GONE);
                            ((VideoVoiceView) contentView).setWBFlagOfMicVoiceProgressViewMargin(
                                    0,
                                    DensityUtils.dip2px(getHostContext(), 3.0F),
                                    DensityUtils.dip2px(getHostContext(), 3.0F),
                                    0);

                            if (((VideoVoiceView) contentView).videoView != null) {
                                if (((VideoVoiceView) contentView).videoView.getFlagView() != null) {
                                    ((VideoVoiceView) contentView).videoView.getFlagView().setVisibility(View.VISIBLE);
                                }
                            }
                            // 默认主麦
                            TGroupMicAndHandUpItemVo itemVo = new TGroupMicAndHandUpItemVo();
                            TGroupUserVo userVo = new TGroupUserVo();
                            userVo.setUid(((VideoVoiceView) contentView).getVoiceUserId());
                            itemVo.setUserVo(userVo);
                            itemVo.setContentInfoType(tempContentInfo.type);

                            this.micAndHandUpListFragment.addMicItem(itemVo);
                        }
                    }

                    if (contentView instanceof ViewGroup) {
                        DragView.applySurfaceOnTop((ViewGroup) contentView, false);
                    }

                    // The main user's remote stream switches to the normal stream and other users
                    // switch to the small one, so each stream matches its window size.
                    MediaServiceImpl.INSTANCE.switchRemoteToNormal(tempContentInfo.userID);
                    // Only a change of main user re-parents the view; code 4 forces a rebuild even
                    // for the same user.
                    boolean needChange = liveMode != tempContentInfo.userID;

                    liveMode = tempContentInfo.userID;

                    if (contentEvent.getCode() == 4) {
                        needChange = true;
                    }

                    Logger4.d("MultiVideo", "refreshMainWindow= " + needChange + " | mMainWindowUserId= " + liveMode);
                    if (needChange) {
                        linearLayoutB.removeAllViews();
                        // A view can have only one parent, so it is detached from wherever it is
                        // before being added to the main window; this clears every child of that
                        // old parent, not just this view.
                        if (contentView.getParent() != null) {
                            ((ViewGroup) contentView.getParent()).removeAllViews();
                        }
                        linearLayoutB.addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    MediaServiceImpl.INSTANCE.switchRemoteToSmall(tempContentInfo.userID);
                    // 其余添加到麦上列表
                    TGroupMicAndHandUpItemVo tempItemVo = new TGroupMicAndHandUpItemVo();
                    TGroupUserVo userVo = new TGroupUserVo();
                    userVo.setUid(tempContentInfo.userID);
                    tempItemVo.setUserVo(userVo);
                    tempItemVo.setContentInfoType(tempContentInfo.type);
                    tempItemVo.setExternalView(contentView);

                    micAndHandUpItems.add(tempItemVo);

                    if (contentView instanceof ViewGroup) {
                        DragView.applySurfaceOnTop((ViewGroup) contentView, false);
                    }
                }
            } // for

            // This dereferences the mic list fragment without the null checks used above, so a
            // null fragment throws here when there is content.
            this.micAndHandUpListFragment.setItems(micAndHandUpItems);
        } else {
            // 主麦，无人
            if (this.micAndHandUpListFragment != null) {
                this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
            }

            // With no content the main window falls back to liveContainer and liveMode goes back
            // to 0, meaning courseware or whiteboard.
            if (this.liveContainer.getParent() != null) {
                ((ViewGroup) this.liveContainer.getParent()).removeAllViews();
            }

            Logger4.d("MultiVideo", "mMainWindowUserId = 0");
            this.liveMode = 0;

            // 主窗口回到白板/ppt
            this.linearLayoutB.removeAllViews();
            this.linearLayoutB.addView(liveContainer,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            // Passing null empties the mic list when nobody is on mic.
            this.micAndHandUpListFragment.setItems(null);
        }
    }

    private void handleHorizontalContentEvent(ContentEvent contentEvent) {
        List<ContentItem2> contentItems = contentManager.getSideContentItems();
        // noMainContent stays true until an item with a view is found; if none is found, the main
        // window falls back to liveContainer after the loop.
        boolean noMainContent = true;
        boolean refreshMainWindow = false;
        List<VideoListInfo> videoListInfos = new ArrayList<>();

        for (int i = 0; i < contentItems.size(); i++) {
            ContentItem2 item = contentItems.get(i);
            if (item == null) {
                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                continue;
            }

            ContentInfo tempContentInfo = item.getContentInfo();
            if (tempContentInfo == null) {
                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                continue;
            }

            View contentView = this.getContentView(tempContentInfo);
            if (contentView == null) {
                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type + "; view: null");
                continue;
            }

            Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type);
            if (noMainContent) {
                noMainContent = false;
                if (this.micAndHandUpListFragment != null) {
                    this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
                    if (contentView instanceof VideoVoiceView) {
                        ((VideoVoiceView) contentView).micVoiceView.setOnClickListener(clickListener);
                        ((VideoVoiceView) contentView).applyLargeLayout();
                        ((VideoVoiceView) contentView).setMuteVisibility(false);
                        ((VideoVoiceView) contentView).setWBFlagOfMicVoiceProgressViewMargin(
                                0,
                                DensityUtils.dip2px(getHostContext(), 3.0F),
                                DensityUtils.dip2px(getHostContext(), 3.0F),
                                0);
                        if (((VideoVoiceView) contentView).videoView != null) {
                            if (((VideoVoiceView) contentView).videoView.getFlagView() != null) {
                                ((VideoVoiceView) contentView).videoView.getFlagView().setVisibility(View.VISIBLE);
                            }
                        }
                        // 默认主麦
                        TGroupMicAndHandUpItemVo itemVo = new TGroupMicAndHandUpItemVo();
                        TGroupUserVo userVo = new TGroupUserVo();
                        userVo.setUid(((VideoVoiceView) contentView).getVoiceUserId());
                        itemVo.setUserVo(userVo);
                        itemVo.setContentInfoType(tempContentInfo.type);

                        this.micAndHandUpListFragment.addMicItem(itemVo);
                    }
                }

                if (contentView instanceof ViewGroup) {
                    // Surface z-order depends on audioFocusRequested: the main view goes on top
                    // only when that flag is false, and the side views only when it is true, so
                    // the two never both lie above each other.
                    DragView.applySurfaceOnTop((ViewGroup) contentView, !audioFocusRequested);
                }

                MediaServiceImpl.INSTANCE.switchRemoteToNormal(tempContentInfo.userID);

                refreshMainWindow = liveMode != tempContentInfo.userID;

                liveMode = tempContentInfo.userID;

                // Codes 4 and 2 force the main window to rebuild here, whereas the vertical layout
                // forces it only for code 4.
                if (contentEvent.getCode() == 4 ||
                        contentEvent.getCode() == 2) {
                    refreshMainWindow = true;
                }

                Logger4.d("MultiVideo", "refreshMainWindow= " + refreshMainWindow + " | mMainWindowUserId= " + liveMode);

                if (refreshMainWindow) {
                    linearLayoutB.removeAllViews();
                    if (contentView.getParent() != null) {
                        ((ViewGroup) contentView.getParent()).removeAllViews();
                    }
                    linearLayoutB.addView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                MediaServiceImpl.INSTANCE.switchRemoteToSmall(tempContentInfo.userID);
                View sideBar = getContentView(item.getContentInfo());
                if (contentView instanceof ViewGroup) {
                    DragView.applySurfaceOnTop((ViewGroup) contentView, audioFocusRequested);
                }

                if (sideBar instanceof VideoVoiceView) {
                    ((VideoVoiceView) sideBar).videoView.getFlagView().setVisibility(audioFocusRequested ? View.VISIBLE : View.GONE);
                }
                // 侧边栏
                videoListInfos.add(new VideoListInfo(item.getContentInfo(), sideBar));
            }
        }

        if (controlFragment != null) {
            // The media count is the number of side videos only, not counting the main window
            // item.
            controlFragment.setMediaCount(videoListInfos.size());
        }
        if (this.videoListFragment != null) {
            // The operator flag is read from liveSaleView with no null check, so that view must
            // exist before a side-window event arrives.
            this.videoListFragment.updateVideoList(videoListInfos, liveSaleView.hasOperatorId());
        }
        if (noMainContent) {
            if (this.micAndHandUpListFragment != null) {
                this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
            }

            // 回到白板/ppt
            Logger4.d("MultiVideo", "mMainWindowUserId = 0");
            this.liveMode = 0;

            // Only liveContainer is taken off its old parent here, while the vertical layout
            // clears that parent's children; the main window is not emptied first, so any leftover
            // view stays beside liveContainer.
            ViewGroup parent = (ViewGroup) this.liveContainer.getParent();
            if (parent != null) {
                parent.removeView(this.liveContainer);
            }
            linearLayoutB.addView(this.liveContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Runs after the views have been placed; hasPlayerMic here is the inverse of
        // audioFocusRequested, which controls whether a non-main top video ware has its video
        // hidden.
        updateWareVisibility(true, !audioFocusRequested);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLive(LiveEvent liveEvent) {
        if (liveEvent.getCode() == 4) {
            // Live event code 4 opens the join-group dialog; the live id is cast to int, so values
            // beyond the int range are truncated.
            showAddIntoGroupDialog((int) livePresenter.getLiveId());
        }
    }

}
