/*
 * Plays a group's relay video, either as a live stream in an HJVideoView or as VR video through a
 * GLTextureView driven by a VrController and a PlayerController. onCreateView starts observing two
 * notify states and feeds pendingInit, onItemEvent adds the media and activity info, and
 * initContext then subscribes to relay events 14, 15 and 16 and fetches the current relay. Every
 * event and fetch result becomes a handler message: open messages record the URL, type and user,
 * the URL-available message starts playback, and the close message tears everything down. Playback
 * errors schedule delayed retry or restart messages, observer updates pause the video, onResume
 * resumes it, and onDestroyView undoes the subscriptions.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.google.android.apps.muzei.render.GLTextureView;
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRelayVideoVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.hjplayer.sdk.services.MediaPlayerService;
import com.quavivik.hjplayer.sdk.widget.media.HJVideoView;

import java.util.Observable;
import java.util.Observer;

import app.proto.LoginStateHolder;
import app.proto.MediaActivityHolder;
import app.proto.ItemEventListener;
import app.proto.WareActionListener;
import app.proto.PlayerController;
import app.proto.TickListener;
import app.proto.PendingInitListener;
import app.proto.Logger4;
import app.proto.ResultCallback;
import app.proto.GroupStatusManager;
import app.proto.ProxyFactory;
import app.proto.VrController;
import app.proto.BiEventBuilder;
import app.proto.Callback3;
import app.proto.ChangeNotifyingObservable;
import app.proto.ChangedObservable;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.support.annotation.Nullable;

public class RelayVideoFragment extends WareFragment implements Observer, ItemEventListener {
    /**
     * Handler message ids. MSG_OPEN_INFO comes from the fetch in initContext, while MSG_OPEN,
     * MSG_CLOSE and MSG_URL_AVAILABLE come from the registered relay callbacks. MSG_RETRY_PLAY and
     * MSG_RESTART are delayed retries posted by the player error listeners.
     */
    static final int MSG_OPEN = 2;
    static final int MSG_OPEN_INFO = 1;
    static final int MSG_URL_AVAILABLE = 3;
    static final int MSG_CLOSE = 4;
    static final int MSG_RETRY_PLAY = 5;
    static final int MSG_RESTART = 6;
    /**
     * Values compared against relayType, which is copied from the relay record's video type.
     * TYPE_NORMAL selects the HJVideoView path. Any other value selects the VR objects in
     * pauseVideo and resumeVideo.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_VR = 2;
    private String TAG = "cc_video";
    protected TGroupMediaUserVo mediaUser = null;
    /**
     * Starts true, so isVideoBlocked reports blocked until setPaused(false) is called. It is a
     * boxed Boolean guarded by pausedLock in the setter and getter.
     */
    protected Boolean paused = true;
    private final Object pausedLock = new Object();
    /**
     * Makes the open callback fire only once per relay session. It is reset by MSG_CLOSE and by
     * onItemEvent.
     */
    private boolean alreadyOpened = false;
    protected TGroupVideoProxy videoProxy;
    /**
     * Group id taken from the fragment arguments (0 when there are none) or set by setGroupId.
     * releaseBackgroundPlayback checks it against the login state.
     */
    private long groupId2;

    private HJVideoView videoView;

    private ViewGroup videoContainer;

    /**
     * Set when an observer update paused playback, so that onResume knows to resume it. The two
     * flags track the two observed sources separately.
     */
    private boolean pausedByVideo = false;
    private boolean pausedByRelayEvent = false;

    private int relayType;
    private String relayUrl;

    private GLTextureView vrView;
    private VrController vrController;
    private PlayerController vrPlayer;

    private TickListener touchListener;
    protected WareActionListener callback;

    private View progressView;// 加载提示框

    private View pauseView;

    private TextView pauseText;

    /**
     * Screen width in pixels, measured in initPauseView. The pause view's layout listener compares
     * its right edge against it.
     */
    private int screenWidth;

    /**
     * Relay callbacks only queue the record on the handler, under the matching what value. All
     * state changes then happen in dispatchMessage. Null records are dropped.
     */
    private Callback3<TGroupRelayVideoVo> openListener = new Callback3<TGroupRelayVideoVo>() {
        @Override
        public void onResult(TGroupRelayVideoVo tGroupRelayVideoVo) {
            if (tGroupRelayVideoVo != null) {
                handler.sendMessage(handler.obtainMessage(MSG_OPEN, tGroupRelayVideoVo));
            }
        }
    };

    private Callback3<TGroupRelayVideoVo> closeListener = new Callback3<TGroupRelayVideoVo>() {
        @Override
        public void onResult(TGroupRelayVideoVo tGroupRelayVideoVo) {
            if (tGroupRelayVideoVo != null) {
                handler.sendMessage(handler.obtainMessage(MSG_CLOSE, tGroupRelayVideoVo));
            }
        }

    };

    private Callback3<TGroupRelayVideoVo> urlListener = new Callback3<TGroupRelayVideoVo>() {
        @Override
        public void onResult(TGroupRelayVideoVo tGroupRelayVideoVo) {
            if (tGroupRelayVideoVo != null) {
                handler.sendMessage(handler.obtainMessage(MSG_URL_AVAILABLE, tGroupRelayVideoVo));
            }
        }

    };

    /**
     * Collects a Boolean (sent from onCreateView) plus MediaInfo and ActivityInfo (sent from
     * onItemEvent) before initContext can run. apply clears the two info objects but keeps
     * boolReceived, so a later item event needs only fresh info.
     */
    private PendingInitListener pendingInit = new PendingInitListener() {
        boolean boolReceived = false;
        MediaInfo mediaInfo;
        ActivityInfo activityInfo;

        @Override
        public void onValue(@Nullable Object value) {
            if (value instanceof MediaInfo) {
                mediaInfo = (MediaInfo) value;
            }
            if (value instanceof ActivityInfo) {
                activityInfo = (ActivityInfo) value;
            }
            if (value instanceof Boolean) {
                boolReceived = true;
            }
        }

        @Override
        public boolean isReady() {
            return !(boolReceived && mediaInfo != null && activityInfo != null);
        }

        @Override
        public void apply() {
            initContext(mediaInfo, activityInfo);
            mediaInfo = null;
            activityInfo = null;
        }
    };

    /**
     * Stores the group id in the arguments bundle, where onCreateView reads it under the same key.
     */
    public static RelayVideoFragment newInstance(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);
        RelayVideoFragment relayVideoFragment = new RelayVideoFragment();
        relayVideoFragment.setArguments(bundle);
        return relayVideoFragment;
    }

    public RelayVideoFragment() {
        type = Type.relay_video;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View v = inflater.inflate(R.layout.live_fragment_relay_video, null);
        videoContainer = (ViewGroup) v.findViewById(R.id.vrVideoContainer);
        progressView = v.findViewById(R.id.progress);
        Bundle bundle = getArguments();
        groupId2 = bundle == null ? 0 : bundle.getLong("extra_group_id");
        // Must run before any open or URL message arrives, because dispatchMessage changes
        // pauseView's visibility without a null check.
        initPauseView((ViewGroup) v);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMuteState().addObserver(this);
        videoProxy = ProxyFactory.getInstance().getGroupVideoProxy();
        // Marks the view as created for pendingInit. Relay initialisation still needs the media
        // and activity info from onItemEvent.
        pendingInit.submit(true);
        return v;
    }

    public void setGroupId(long groupId) {
        groupId2 = groupId;
    }

    public void setListeners(TickListener touchListener, final WareActionListener callback) {
        this.touchListener = touchListener;
        this.callback = callback;
    }

    public void clearListeners() {
        touchListener = null;
        callback = null;
    }

    @Override
    public void onPause() {
        Logger4.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger4.d(TAG, "onResume");
        super.onResume();
        // Each flag is checked separately, so when both sources paused the video, resumeVideo runs
        // twice.
        if (pausedByVideo) {
            resumeVideo();
            pausedByVideo = false;
        }
        if (pausedByRelayEvent) {
            resumeVideo();
            pausedByRelayEvent = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (vrController != null && getActivity() != null) {
            vrController.resume(getActivity());
        }
    }

    /**
     * Observer callback for the hand-down and mute states registered in onCreateView. Updates are
     * ignored while the layout is suspended. Otherwise the pause is applied on the UI thread,
     * because the player views are touched.
     */
    @Override
    public void update(final Observable source, Object data) {
        if (isLayoutSuspended()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A ChangedObservable pauses only while GroupStatusManager reports paused. A
                // ChangeNotifyingObservable pauses on every notification.
                if (source instanceof ChangedObservable) {
                    if (GroupStatusManager.getInstance().isPaused()) {
                        pausedByVideo = true;
                        Logger4.d(TAG, "pause relay video");
                        pauseVideo();
                    }
                } else if (source instanceof ChangeNotifyingObservable) {
                    pausedByRelayEvent = true;
                    pauseVideo();
                    Logger4.d(TAG, "RelayVideoObservable pause relay video");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger4.d(TAG, "onDestroyView");
        // The background handoff runs before resetRelay, which releases and nulls videoView.
        releaseBackgroundPlayback();
        resetRelay();
        // Uses the same event ids and listener instances as initContext, so the relay
        // subscriptions end with the view.
        ProxyFactory.getInstance().getCallbackManager().unregister(14, openListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(15, closeListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(16, urlListener);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMuteState().deleteObserver(this);
        clearListeners();
    }

    /**
     * Keeps the stream playing in the background only while the login state is valid for this
     * group and a normal video view exists. Otherwise it clears the MediaPlayerService's current
     * player.
     */
    private void releaseBackgroundPlayback() {
        if (LoginStateHolder.INSTANCE.isValid(groupId2) && videoView != null) {
            Logger4.d(TAG, "background playing...");
            videoView.enterBackground();
        } else {
            Logger4.d(TAG, "stop background playing...");
            MediaPlayerService.setCurrentPlayer((IMediaPlayer) null);
        }
    }

    protected void initContext(final MediaInfo media, final ActivityInfo info) {
        Logger4.d(TAG, "relay video initContext");
        // Subscribe relay event
        ProxyFactory.getInstance().getCallbackManager().unregister(14, openListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(15, closeListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(16, urlListener);
        ProxyFactory.getInstance().getCallbackManager().register(14, openListener);
        ProxyFactory.getInstance().getCallbackManager().register(15, closeListener);
        ProxyFactory.getInstance().getCallbackManager().register(16, urlListener);
        // A relay id of 0, or no user ids at all, means no relay is active, so any existing
        // playback and pending messages are cleared instead of fetching.
        if (info.getUserIds() == null || info.getUserIds().getRelay() == 0) {
            resetRelay();
        } else {
            Logger4.d("Optimize", "request vr info...");
            // The fetched record is only queued as MSG_OPEN_INFO. Playback waits for
            // MSG_URL_AVAILABLE. Failures are ignored.
            videoProxy.fetchRelayVideo(groupId, new ResultCallback<TGroupRelayVideoVo>() {
                @Override
                public void onSuccess(TGroupRelayVideoVo data) {
                    handleRelayVideo(data);
                }

                public void handleRelayVideo(TGroupRelayVideoVo vo) {
                    if (vo != null && handler != null) {
                        handler.sendMessage(handler.obtainMessage(MSG_OPEN_INFO, vo));
                    }
                }

                @Override
                public void onFailure(Integer code, String info) {

                }
            });
        }
    }

    /**
     * Tears down all player objects and drops every queued relay message, so no delayed retry can
     * rebuild a player afterwards.
     */
    private void resetRelay() {
        destroyVrVideoContext();
        if (handler != null) {
            handler.removeMessages(MSG_OPEN_INFO);
            handler.removeMessages(MSG_OPEN);
            handler.removeMessages(MSG_CLOSE);
            handler.removeMessages(MSG_URL_AVAILABLE);
            handler.removeMessages(MSG_RETRY_PLAY);
            handler.removeMessages(MSG_RESTART);
        }

    }

    @Override
    public void onItemEvent(MediaActivityHolder data) {
        Logger4.d(TAG, "onRefreshEvent");
        // Each new item re-arms the one-time open callback and feeds pendingInit, which triggers
        // initContext once all its inputs are present.
        alreadyOpened = false;
        pendingInit.submit(data.getMediaInfo());
        pendingInit.submit(data.getActivityInfo());
    }

    /**
     * Open events report the mediaUser argument. MSG_CLOSE reports the field instead, which
     * dispatchMessage clears right after this call. Other event ids do nothing.
     */
    protected void notifyCallback(int event, TGroupMediaUserVo mediaUser) {
        switch (event) {
            case MSG_OPEN_INFO:
                callback.onWareClick(Type.relay_video, mediaUser);
                break;
            case MSG_OPEN:
                callback.onWareClick(Type.relay_video, mediaUser);
                break;
            case MSG_CLOSE:
                callback.onWareUpdate(Type.relay_video, this.mediaUser);
                break;
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPEN_INFO:
            case MSG_OPEN:
                Logger4.d(TAG, "handler:open");
                TGroupRelayVideoVo openVo = (TGroupRelayVideoVo) msg.obj;
                // Records with operator id 0 or less are ignored, leaving the previous URL, type
                // and user in place. Nothing starts playing here.
                if (openVo != null && openVo.getOperatorId() > 0) {
                    relayUrl = parseRelayUrl(openVo);
                    relayType = openVo.getRelayVideoType();
                    mediaUser = new TGroupMediaUserVo();
                    mediaUser.setOperateId(openVo.getOperatorId());
                    mediaUser.setUid(openVo.getOperatorId());
                    mediaUser.setRelayVideoType(relayType);
                }
                break;
            case MSG_CLOSE:
                Logger4.d(TAG, "handler:close");
                // The pending retry is removed first, so a delayed MSG_RETRY_PLAY cannot touch the
                // video view released on the next line.
                handler.removeMessages(MSG_RETRY_PLAY);
                destroyVrVideoContext();
                notifyCallback(MSG_CLOSE, mediaUser);
                mediaUser = null;
                relayType = TYPE_NONE;
                relayUrl = null;
                alreadyOpened = false;
                break;
            case MSG_URL_AVAILABLE:
                Logger4.d(TAG, "handler:url_available");
                TGroupRelayVideoVo urlAvailableVo = (TGroupRelayVideoVo) msg.obj;
                if (urlAvailableVo != null && urlAvailableVo.isUrlAvailable()) {
                    // The open callback waits until a URL is actually playable. It then fires once
                    // per session, even when MSG_URL_AVAILABLE repeats.
                    if (!alreadyOpened) {
                        notifyCallback(MSG_OPEN, mediaUser);
                        alreadyOpened = true;
                    }
                    pauseView.setVisibility(View.GONE);
                    // When relayType is TYPE_NONE (no open message processed yet), neither player
                    // starts, but the pause view is still hidden.
                    if (relayType == RelayVideoFragment.TYPE_NORMAL) {
                        playVideoWithUrl();
                    } else if (relayType == RelayVideoFragment.TYPE_VR) {
                        playVrVideo();
                    }
                } else {
                    // An unavailable URL shows the pause view without stopping any player.
                    pauseView.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_RETRY_PLAY:
                // Retries on the existing HJVideoView by setting the same path again and seeking
                // to 0. MSG_RESTART rebuilds the view instead.
                startVideoPlayback();
                videoView.seekTo(0);
                videoView.start();
                break;
            case MSG_RESTART:
                playVideoWithUrl();
                break;
        }
    }

    public void setPaused(boolean value) {
        synchronized (pausedLock) {
            // Returns early when the value is unchanged.
            if (paused.booleanValue() == value) {
                return;
            }
            paused = value;
        }
    }

    public boolean isPaused() {
        synchronized (pausedLock) {
            return paused;
        }
    }

    @Override
    public boolean isVideoBlocked() {
        // Blocked when there is no relay user, when paused (true until setPaused(false)), or when
        // the operator id is 0.
        return mediaUser == null || paused || mediaUser.getOperateId() == 0;
    }

    public int getRelayType() {
        return relayType;
    }

    /**
     * Shows the pause hint text only while the pause view spans the full screen width.
     */
    private void initPauseView(ViewGroup contentView) {
        //initialize screen width
        Point displaySize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
        screenWidth = displaySize.x;

        pauseView = contentView.findViewById(R.id.pause_view);
        pauseView.setVisibility(View.GONE);
        // The listener can read pauseText before it is assigned below, because layout callbacks
        // only arrive after this method returns. The hint shows only if the view reaches the
        // screen's right edge, for example a right of 1080 on a 1080-wide screen, and is visible.
        pauseView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (right >= screenWidth) {
                    if (pauseView.getVisibility() == View.VISIBLE) {
                        pauseText.setVisibility(View.VISIBLE);
                    }
                } else {
                    pauseText.setVisibility(View.GONE);
                }
            }
        });
        pauseText = (TextView) contentView.findViewById(R.id.text_pause);
    }

    /**
     * Any relayType other than TYPE_NORMAL goes to the VR objects. Each object is null-checked
     * because destroyVrVideoContext may have released it.
     */
    private void resumeVideo() {
        if (relayType == TYPE_NORMAL) {
            if (videoView != null) {
                videoView.resume();
            }
        } else {
            if (vrPlayer != null) {
                vrPlayer.resume();
            }
            if (vrController != null && getActivity() != null) {
                vrController.resume((Context) getActivity());
            }
        }
    }

    private void pauseVideo() {
        if (relayType == TYPE_NORMAL) {
            if (videoView != null) {
                videoView.pause();
            }
        } else {
            if (vrPlayer != null) {
                vrPlayer.pause();
            }
            if (vrController != null && getActivity() != null) {
                vrController.pause((Context) getActivity());
            }
        }
    }

    /**
     * Always builds a fresh view. Any existing normal or VR player is destroyed first, so the
     * container holds exactly one full-size player.
     */
    private void initVideoView() {
        if (getActivity() == null) {
            return;
        }
        destroyVrVideoContext();
        videoView = new HJVideoView(getActivity());
        videoContainer.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The progress view shown by playVideoWithUrl is hidden here, once the stream is
                // prepared.
                progressView.setVisibility(View.GONE);
                Logger4.d(TAG, "onPrepared......");
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                Logger4.d(TAG, "onInfo...... >> :" + i);
                return false;
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Logger4.d(TAG, "onError...... >> :" + i);
                // Error code -10000 schedules MSG_RESTART, which rebuilds the view after 2000 ms.
                // Other codes schedule MSG_RETRY_PLAY on the same view. The hasMessages checks
                // stop repeated errors from stacking duplicate retries.
                if (i == -10000) {
                    Logger4.d(TAG, "onError......10000, will replay video url");
                    if (!handler.hasMessages(MSG_RESTART)) {
                        handler.sendEmptyMessageDelayed(MSG_RESTART, 2000);
                    }
                } else {
                    if (!handler.hasMessages(MSG_RETRY_PLAY)) {
                        handler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 2000);
                    }
                }
                BiEventBuilder.getInstance().begin(getHostContext(), "relay_video_error")
                        .addParam("error_type", "relay_video_type_normal")
                        .addParam("error_code", i)
                        .commit();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Logger4.d(TAG, "onCompletion...... >>");
            }
        });
    }

    private void initVrView() {
        if (getActivity() == null) {
            return;
        }
        // As in initVideoView, clears whatever player existed, so switching between normal and VR
        // never leaves two players in the container.
        destroyVrVideoContext();
        vrView = new GLTextureView(getActivity());
        videoContainer.addView(vrView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        vrController = VrController.create(getActivity())
                .setSurfaceCallback(new VrController.SurfaceCallback() {
                    @Override
                    public void onSurfaceAvailable(Surface surface) {
                        // The surface arrives asynchronously. vrPlayer is created later in this
                        // method and is in place by the time the callback fires.
                        vrPlayer.setSurface2(surface);
                    }
                })
                .setGestureListener(new VrController.GestureListener() {
                    @Override
                    public void onTouch(MotionEvent e) {
                        // Touches on the VR view are forwarded as ticks to the listener from
                        // setListeners, if one is set.
                        if (touchListener != null) {
                            touchListener.onTick2();
                        }
                    }
                })
                .setView(vrView);

        vrController.setupDisplay(getActivity(), 101);
        vrController.setupInput(getActivity(), 3);
        vrController.setupRender(getActivity(), 201);
        //disable gyro by default
        vrController.setGyroEnabled(false);

        vrPlayer = new PlayerController();
        vrPlayer.init(getActivity());
        vrPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Rendering starts after preparation, and the progress view shown in playVrVideo
                // is hidden here.
                if (vrController != null) {
                    vrController.startRendering();
                }
                progressView.setVisibility(View.GONE);
            }
        });
        vrPlayer.getMediaPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Logger4.d(TAG, "onError...... >> :" + i);
                //无论播放出现什么错误，都会重新拉流
                if (!handler.hasMessages(MSG_RESTART)) {
                    handler.sendEmptyMessageDelayed(MSG_RESTART, 2000);
                }
                BiEventBuilder.getInstance().begin(getHostContext(), "relay_video_error")
                        .addParam("error_type", "relay_video_type_vr")
                        .addParam("error_code", i)
                        .commit();
                return true;
            }
        });
        // Passes the decoded video size to the controller for rendering.
        vrPlayer.getMediaPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // Mark sure VR Controller is not released.
                if (vrController != null) {
                    vrController.setVideoSize(width, height);
                }
            }
        });
    }

    /**
     * Removes the views from the container first, then releases and nulls each player object.
     * Because every step is null-checked, repeated calls, such as from resetRelay and
     * initVideoView, are harmless, and later pause and resume calls skip the released objects.
     */
    private void destroyVrVideoContext() {
        Logger4.d(TAG, "destroyVrVideoContext");
        videoContainer.removeAllViews();
        if (videoView != null) {
            videoView.release(true);
            videoView = null;
        }
        if (vrView != null) {
            vrView.onPause();
            vrView = null;
        }
        if (vrController != null) {
            vrController.destroy();
            vrController = null;
        }
        if (vrPlayer != null) {
            vrPlayer.release();
            vrPlayer = null;
        }
    }

    private String parseRelayUrl(TGroupRelayVideoVo vo) {
        String videoUrl = "";
        if (vo != null) {
            String vUrl = vo.getRelayUrl();
            if (!TextUtils.isEmpty(vUrl)) {
                if (vUrl.contains("|")) {
                    String[] urls = vUrl.split("\\|");
                    if (urls != null) {
                        videoUrl = urls[0];
                        for (String url : urls) {
                            if (url.contains("rtmp:")) {
                                videoUrl = url;
                                break;
                            }
                        }
                    }
                } else {
                    videoUrl = vUrl;
                }
            }
        }
        return videoUrl;
    }

    /**
     * Shows the progress view (hidden in onPrepared), builds a new video view, sets the path from
     * relayUrl, then starts. It also serves as the MSG_RESTART handler.
     */
    public void playVideoWithUrl() {
        Logger4.d(TAG, "playVideoWithUrl: url:" + relayUrl);
        progressView.setVisibility(View.VISIBLE);
        initVideoView();
        startVideoPlayback();
        videoView.requestFocus();
        videoView.start();
    }

    private void startVideoPlayback() {
        // Plays relayUrl as a live stream from position 0 with hardware decoding and autoplay.
        // MSG_RETRY_PLAY reuses this on an existing view.
        HJVideoView.PlayOptions ttView = new HJVideoView.PlayOptions()
                .setPlayMode(0)
                .setAspectRatio(2)
                .setLive(true)
                .setStartPosition(0)
                .setMediaCodecEnabled(true)
                .setAutoPlay(true);
        videoView.setPlayOptions(ttView);
        Logger4.d(TAG, "play videoUrl:" + relayUrl);
        videoView.setVideoPath(null, relayUrl, null, 0);
    }

    /**
     * Builds the VR objects, resumes the controller, then prepares the data source asynchronously.
     * Rendering is started here and again in onPrepared.
     */
    private void playVrVideo() {
        Logger4.d(TAG, "playVRVideo: url:" + relayUrl);
        progressView.setVisibility(View.VISIBLE);
        //initialize vr view to play vr video
        initVrView();
        Logger4.d(TAG, "play videoUrl:" + relayUrl);
        if (vrController != null && getActivity() != null) {
            vrController.resume((Context) getActivity());
        }
        vrPlayer.setDataSource(relayUrl);
        vrPlayer.prepareAsync();
        vrController.startRendering();
    }
}
