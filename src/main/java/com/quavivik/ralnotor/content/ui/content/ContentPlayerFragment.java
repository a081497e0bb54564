package com.quavivik.ralnotor.content.ui.content;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.constant.ContentBottomState;
import com.quavivik.ralnotor.content.mediasession.notify.MediaPlayBackState;
import com.quavivik.ralnotor.content.ui.ContentOCSPlayerUIConfig;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramSimpleInfoVo;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramState;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel;
import com.quavivik.ralnotor.content.ui.widget.ContentMaskView;
import com.quavivik.ralnotor.content.ui.widget.InterceptRelativeLayout;
import com.quavivik.ralnotor.core.activity.EmptyActivity;
import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.business.UserRatingInfo;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.wrapper.cc.CcControlView;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.proto.FragmentNavigator;
import app.proto.LongPair;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.AppPreferences;
import app.proto.FeatureGate;
import app.proto.CollectionUtils;
import app.proto.FileUtils2;
import app.proto.DensityUtils2;
import app.proto.MediaSessionDispatcher;
import app.proto.MediaMetadataHolder;
import app.proto.ChatMsgCache;
import app.proto.MediaStateListener2;
import app.proto.PlayerController2;
import app.proto.ContentPlayer;
import app.proto.MainThreadScheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import app.proto.TrackUtils;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.EvaluateStatusManager;
import app.proto.EvaluateRecordHelper;
import app.proto.DeviceInfo5;
import app.proto.DateTimeUtils;
import app.proto.ForegroundChecker;
import app.proto.ChatStateService;
import app.proto.ChatService;
import app.proto.ProxyFactory;
import app.proto.RatingRouter;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.AnalyticsTracker;
import app.proto.GroupScreenNavigator;
import app.proto.ImageViewExtKt;
import app.proto.ToastUtils;
import app.proto.Logger4;
import app.proto.ListenerRegistry4;
import app.proto.AsyncTaskRunner;
import app.proto.DownloadService3;
import app.proto.ActivityDisposableKt;
import app.proto.ResultCallback;
import android.arch.lifecycle.ViewModelProviders;
import app.proto.DownloadStateObservable;
import app.proto.ServiceLocator2;
import app.proto.NetworkStatusListener;

/**
 * @ClassName ContentPlayerFragment
 * @Description 微课播放相关业务处理
 */

public class ContentPlayerFragment extends AbstractFragment
        implements MediaStateListener2, Observer, ContentPlayer.StudyRecordProvider {

    /**
     * Scoped to the activity, so sibling fragments share it; supplies simple-info and rating
     * LiveData, the play-progress LiveData, and the fallback next and previous programs.
     */
    private ProgramViewModel programViewModel;
    /**
     * Follows foreground state through foregroundListener; its only use is the "yes"/"no" value in
     * the play-tracking event.
     */
    private boolean autoPlay;
    private String contentId;
    /**
     * Taken from the arguments, then replaced by ProgramDetailVo.getGroupId in playProgram; used
     * for group entry and the study record.
     */
    private long groupId;
    /**
     * The group passed to playProgram; this, not groupId, is what the program-info and
     * download-state requests send.
     */
    private long watchGroupId;
    /**
     * Start offset from the arguments, handed to ContentPlayer once in initPlayer; resetState
     * later sets the field to -1, but the int already passed to the player is unaffected.
     */
    private int seekPos;
    /**
     * Position in ms used by the evaluate logic: set to the full duration in onInitialized, then
     * to the play progress on each onPlay in builds that are neither company nor school.
     */
    private int playPosition;
    /**
     * The lesson currently shown; null before playProgram and after resetState, which is why most
     * readers check it first.
     */
    private ProgramDetailVo programDetail;
    /**
     * Cached neighbour lesson filled by playNextProgram or requestPreviousProgram, so later
     * next-play calls reuse it instead of requesting again.
     */
    private ProgramDetailVo loadedDetail;
    /**
     * Latest rating, either from ProgramViewModel or rebuilt in onRatingCreated; submitRating
     * opens the dialog with it.
     */
    private RatingVo ratingVo;

    /**
     * Set when a rating result arrives and cleared by checkEvaluate once the player is
     * initialized, so each result is checked exactly once even if it arrives before playback
     * starts.
     */
    private boolean evaluateLoaded;
    private boolean ratingDone;
    /**
     * Guards markEvaluateReached so its side effects run at most once per lesson, until resetState
     * clears it.
     */
    private boolean evaluateReached;
    /**
     * True only from onComplete until the next player callback clears it; lets a closed rating
     * dialog or a newly created rating continue to the next lesson.
     */
    private boolean playbackCompleted;
    /**
     * Content id captured when the player initializes; checkEvaluateOnBack prompts only when it
     * still equals contentId.
     */
    private String lastPlayedId;
    private boolean fromProgramList;
    private boolean noticeOpen = false;
    /**
     * 滚动间隔（单位为秒）：0 为持续滚动，-1 表示不滚动，正整数为按间隔滚动
     */
    private int noticeInterval = -1;
    /**
     * Marks that a pause switched the interval notice to continuous scrolling, so the following
     * onPlay finishes that scroll and restarts the countdown.
     */
    private boolean pendingScroll = false;
    /**
     * Gates the scrolling notice and the next-lesson flow. It is set when more than 15 s remain
     * (handleNextPlayTip), by playNextContent and when the next lesson is unavailable.
     * showNextPlayTip clears it, and the notice then stops on the next progress tick.
     */
    private boolean nextPlayPending = false;
    /**
     * Set when interval scrolling is started so onProgressChanged does not restart it on every
     * tick; cleared when scrolling stops or finishScrollLast completes.
     */
    private boolean infiniteRunning = false;
    /**
     * The user's choice from the chat toggle; refreshChatVisibility re-adds the chat fragment only
     * while it is true, and resetState sets it back to true.
     */
    private boolean chatVisible = true;

    private OCSPlayerView playerView;
    private ImageView coverImage;
    private TextView nextPlayInfoTip;
    private ContentMaskView maskView;
    private SecurityView watermarkView;
    private ContentSecurityView contentSecurityView;
    private ImageView chatEntrance;
    private InterceptRelativeLayout chatContainer;
    private BottomBarListener bottomBarListener;

    private OCSPlayerCallback playerCallback;
    private ContentPlayer.PlayerControlListener playerListener;
    private ContentPlayer playerController;
    private Disposable countdownDisposable;

    /**
     * Last network status seen; networkListener ignores repeats of it.
     */
    private NetworkStatus networkStatus = NetworkStatus.none;
    /**
     * Cleared when the next-lesson request fails with code -400; after that, tip-mode calls to
     * playNextProgram set nextPlayPending and return without requesting.
     */
    private boolean programAvailable = true;
    private boolean screenRecordDisabled;
    /**
     * Mirrors the fragment's own onPause/onResume, not the player's state.
     */
    private boolean paused;
    /**
     * Records a FLAG_SECURE removal that was asked for while the fragment was paused; onResume
     * carries it out if the player is not playing.
     */
    private boolean pendingClearFlag;

    /**
     * Host-side bottom bar that this fragment drives; every call site checks for null, so the
     * fragment also works without one.
     */
    public interface BottomBarListener {

        void setBottomState(int state);

        void setNextContentId(String nextCCId);

        void refreshEvaluate();

        void onRatingUpdated(UserRatingInfo ratingInfo, int ratingCount);

        void onMaskSwitch();

        boolean isCommentTipsShowing();

        void onMaskClick();

        void setBottomBarVisible(boolean visible);

        void setBottomBarState(int state);

        void dismissBottomBar();
    }

    /**
     * Acts only when the status actually changes. If the device moves to mobile data while an
     * initialized player has not started, the notify flag is on and Wi-Fi is not active, playback
     * is suspended and mask status 8 is shown. Exceptions are caught and printed.
     */
    private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {
        @Override
        public void onNetworkStatus(Context context, NetworkStatus status) {
            try {
                if (status == networkStatus) {
                    return;
                }
                Logger4.d("SOUND_TEST", "ContentPlayerFragment-onNetworkStatusChanged...");
                networkStatus = status;
                if (NetworkStatus.mobile.equals(networkStatus)
                        && playerController != null
                        && playerController.isInitialized()
                        &&!playerController.isStarted()
                        && ChatStateService.getInstance().isNotifyEnabled()
                        && !DeviceInfo5.isActiveNetworkWifi(getActivity())) {
                    playerController.setSuspended(true);
                    playerController.pause();
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setStatus(8,
                            programDetail != null && programDetail.isShowSubscribeBtn(), programDetail != null && programDetail.isReserve());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Coming back to the foreground also saves the study record without notification via
     * setEvaluateVisible(false).
     */
    ForegroundChecker.DayChangeListener foregroundListener = new ForegroundChecker.DayChangeListener() {
        @Override
        public void onBecameBackground() {
            autoPlay = false;
        }

        @Override
        public void onBecameForeground() {
            autoPlay = true;
            setEvaluateVisible(false);
        }
    };

    /**
     * Listens for audio becoming noisy (such as headphones being unplugged); registered on the
     * activity in registerListeners.
     */
    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored once the activity is gone or finishing; otherwise an initialized, playing
            // player is paused.
            if (getActivity() != null && !getActivity().isFinishing()) {
                String action = intent.getAction();
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    Logger4.d("MediaSession", "ACTION_AUDIO_BECOMING_NOISY --> pauseOCSPlayer");
                    if (playerController != null && playerController.isInitialized() && playerController.isPlaying()) {
                        playerController.pause();
                    }
                }
            }
        }
    };

    /**
     * The position is stored with putLong and read back in onCreate with a cast to int.
     */
    public static ContentPlayerFragment newInstance(String contentId, long groupId, int position, boolean fromProgramList) {
        ContentPlayerFragment fragment = new ContentPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        bundle.putLong("extra_group_id", groupId);
        bundle.putLong("seek_pos", position);
        bundle.putBoolean("from_program_list", fromProgramList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments contentId stays null and the ids stay 0; getString falls back to ""
        // only when the key is missing from an existing bundle.
        if (getArguments() != null) {
            Bundle args = getArguments();
            contentId = args.getString("content_id", "");
            groupId = args.getLong("extra_group_id");
            seekPos = (int) args.getLong("seek_pos");
            fromProgramList = args.getBoolean("from_program_list");
        }

        if (getActivity() != null) {
            // The simple-info observer closes a loop: when the forecast countdown ends,
            // onCountDownFinished calls loadProgramStatus, and a result reporting the program as
            // live opens the group-watch dialog.
            programViewModel = ViewModelProviders.of(getActivity()).get(ProgramViewModel.class);
            programViewModel.getSimpleInfo().observe(this, new android.arch.lifecycle.Observer<ProgramSimpleInfoVo>() {
                @Override
                public void onChanged(@Nullable ProgramSimpleInfoVo data) {
                    Logger4.d("ContentPlayerFragment", "倒计时结束请求课时信息正常");
                    if (data != null && data.isInLive()) {
                        Logger4.e("ContentPlayerFragment", "弹出直播已经开始对话框");
                        showForecastDialog();
                    }
                }
            });
        }

        // Registered in onCreate and removed in onDestroy, so these events arrive for the whole
        // fragment lifetime, including while it is stopped.
        registerListeners();
    }

    /**
     * Every registration here has a matching removal in unregisterListeners; the receiver call
     * needs getActivity to be non-null at onCreate.
     */
    private void registerListeners() {
        ListenerRegistry4.getInstance().addNetworkListener(networkListener);
        ForegroundChecker.getInstance(getActivity()).addForegroundListener(foregroundListener);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecent().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getCache().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getItems().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getDetails().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getPreview().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getLatest().addObserver(this);
        getActivity().registerReceiver(noisyReceiver, noisyFilter);
        MediaSessionDispatcher.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cc_content_fragment_player, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverImage = view.findViewById(R.id.content_cover);

        playerView = view.findViewById(R.id.content_ocs_player);
        // Hidden until startPlayback or onNoNetworkPlayClick reveals it; until then the cover
        // image and the mask are what the user sees.
        playerView.setVisibility(View.GONE);

        maskView = view.findViewById(R.id.content_mask);
        watermarkView = view.findViewById(R.id.content_security_view);
        contentSecurityView = view.findViewById(R.id.security_view);
        nextPlayInfoTip = view.findViewById(R.id.content_next_play_info_tip);

        // School builds hide the logo image.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            view.findViewById(R.id.content_cc_logo_image).setVisibility(View.GONE);
        }

        chatEntrance = view.findViewById(R.id.content_chat_msg_entrance);
        chatContainer = view.findViewById(R.id.content_chat_msg_container);

        ImageViewExtKt.loadObjectSized(coverImage, R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder);

        // initPlayer must come first: initChatToggle reads getUiConfig from the playerController
        // it creates, and the player callbacks use the security and mask views found above.
        initPlayer();
        initSecurity();
        setupMaskView();
        initRating();
        initChatToggle();
    }

    /**
     * Flips chatVisible, swaps the icon and adds or removes the chat child fragment; opening also
     * restores the translucent (0.15 alpha), touch-intercepting container.
     */
    private void initChatToggle() {
        setEvaluateMarginByState(false);
        chatEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatVisible) {
                    chatEntrance.setImageResource(R.drawable.cc_content_chat_entrance_close);
                    chatContainer.setVisibility(View.GONE);
                    chatVisible = false;
                    hideChatFragment();
                } else {
                    chatEntrance.setImageResource(R.drawable.cc_content_chat_entrance_open);
                    chatContainer.setVisibility(View.VISIBLE);
                    chatContainer.setAlpha(0.15f);
                    chatContainer.setEnabledIntercept(true);
                    chatVisible = true;
                    showChatFragment();
                }
            }
        });
    }

    /**
     * Does nothing when ChatMsgCache has no entry for this content. Otherwise chat is shown only
     * in landscape with a non-empty message URL, and the chat fragment is added only if the user
     * left chat open.
     */
    public void refreshChatVisibility(boolean landscape) {
        ProgramChatMsgInfoVo chatMsgInfo = ChatMsgCache.instance.getChatMsgInfo(getContentId());
        if (chatMsgInfo == null) {
            return;
        }
        boolean hasMsgUrl = (!TextUtils.isEmpty(chatMsgInfo.getMsgUrl()));
        if (landscape && hasMsgUrl) {
            chatEntrance.setVisibility(View.VISIBLE);
            chatContainer.setVisibility(View.VISIBLE);
            chatContainer.setAlpha(0.15f);
            chatContainer.setEnabledIntercept(true);
            if (chatVisible) {
                showChatFragment();
            }
        } else {
            chatEntrance.setVisibility(View.GONE);
            chatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the evaluate view: 45 dp right margin during play, 5 dp otherwise; DensityUtils2.dp
     * converts dp to pixels.
     */
    public void setEvaluateMarginByState(boolean play) {
        int marginRight = DensityUtils2.dp(play ? 45.0f : 5.0f);
        getUiConfig().setEvaluateViewMarginRight(marginRight);
    }

    /**
     * Applies only when a cached chat entry has a message URL. Landscape always shows the
     * entrance; in portrait an expanding chat hides it, otherwise the entrance follows the player
     * control view's visibility.
     */
    public void updateChatState(boolean isChatExpanding, boolean isLand) {
        ProgramChatMsgInfoVo chatMsgInfo = ChatMsgCache.instance.getChatMsgInfo(getContentId());
        if (chatMsgInfo == null) {
            return;
        }
        boolean hasMsgUrl = (!TextUtils.isEmpty(chatMsgInfo.getMsgUrl()));
        if (!hasMsgUrl) {
            return;
        }
        if (isLand) {
            setChatEntranceVisible(true);
        } else {
            if (isChatExpanding) {
                setChatEntranceVisible(false);
            } else{
                if (playerController.getControlView().getVisibility() == View.VISIBLE) {
                    setChatEntranceVisible(true);
                } else {
                    setChatEntranceVisible(false);
                }
            }
        }
    }

    /**
     * Hiding the entrance does not hide the container: it stays visible, becomes opaque and stops
     * intercepting touches, and the bottom bar is hidden. Showing restores the 0.15 alpha with
     * interception.
     */
    private void setChatEntranceVisible(boolean visible) {
        if (visible) {
            chatEntrance.setVisibility(View.VISIBLE);
            chatContainer.setVisibility(View.VISIBLE);
            chatContainer.setAlpha(0.15f);
            chatContainer.setEnabledIntercept(true);
        } else {
            chatEntrance.setVisibility(View.GONE);

            chatContainer.setVisibility(View.VISIBLE);
            chatContainer.setAlpha(1f);
            chatContainer.setEnabledIntercept(false);
            if (bottomBarListener != null) {
                bottomBarListener.setBottomBarVisible(false);
            }
        }
    }

    /**
     * The fixed tag means repeated calls add the fragment only once; commitAllowingStateLoss lets
     * the transaction run after state is saved instead of throwing.
     */
    private void showChatFragment() {
        ProgramChatMsgInfoVo chatMsgInfo = ChatMsgCache.instance.getChatMsgInfo(getContentId());
        if (chatMsgInfo == null || TextUtils.isEmpty(chatMsgInfo.getMsgUrl())) {
            return;
        }
        String tag = "ContentChatMsgFragment_Land";
        Fragment chatFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (chatFragment == null) {
            chatFragment = ContentChatMsgFragment.Companion.newInstance(chatMsgInfo, getContentId());
            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.bottom_in,0)
                    .add(chatContainer.getId(),
                            chatFragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the tagged chat fragment if present, using the same state-loss-tolerant commit as
     * showChatFragment.
     */
    private void hideChatFragment() {
        String tag = "ContentChatMsgFragment_Land";
        Fragment chatFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (chatFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(chatFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initPlayer() {
        // The control listener is copied into the player here, so setPlayerListener must be called
        // before onViewCreated to take effect; playerCallback is read on every event and may be
        // set at any time.
        playerController = new ContentPlayer(getActivity(), playerView, seekPos, fromProgramList);
        playerController.setControlListener(playerListener);
        playerController.setStudyRecordProvider(this);
        // Each callback first updates this fragment's state, then forwards to the host's
        // playerCallback when one is set.
        playerController.setPlayerCallback(new OCSPlayerCallback() {

            @Override
            public void onInitialized(OCSItemEntity item) {
                playbackCompleted = false;
                // Seeds playPosition with the full duration from the PlayerController2 singleton
                // and publishes it to EvaluateStatusManager.
                playPosition = PlayerController2.getInstance().getDuration();
                EvaluateStatusManager.getInstance().setPlayPosition(playPosition);
                lastPlayedId = contentId;
                if (playerCallback != null) {
                    playerCallback.onInitialized(item);
                }
            }

            @Override
            public void onPlay(OCSItemEntity item, int progress) {
                if (isFragmentInvalid()) {
                    return;
                }
                // Playback that starts while another activity is on top is paused at once and
                // skips all the bookkeeping below.
                if (!ForegroundChecker.getInstance(getActivity().getApplication()).isTopActivity(getActivity().getClass().getName())) {
                    playerController.pause();
                    return;
                }
                ChatStateService.getInstance().setProgramPlaying(true);
                ProxyFactory.getInstance().getUiNotifyProxy().notifyFlag(true);
                playbackCompleted = false;

                if (playerCallback != null) {
                    playerCallback.onPlay(item, progress);
                }

                // Only builds that are neither company nor school track evaluation; calling
                // checkEvaluate here handles a rating result that arrived before the player was
                // initialized.
                if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                        && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    playPosition = progress;
                    EvaluateStatusManager.getInstance().setPlayPosition(playPosition);
                    checkEvaluate(ratingVo);
                }

                showWatermark();
                // FLAG_SECURE is added on every play, so a pause that removed it is undone when
                // playback resumes.
                if (screenRecordDisabled && getActivity() != null) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    Logger4.d("FLAG_SECURE", "FLAG_SECURE --> addFlags --> ");
                }
                // After a pause switched an interval notice to continuous scrolling, scrollLast
                // ends that scroll; its callback resets the view's end callback and restarts the
                // countdown. Clearing pendingScroll makes this happen once per pause.
                if (nextPlayPending && infiniteRunning && noticeOpen) {
                    if (noticeInterval != 0 && pendingScroll) {
                        contentSecurityView.scrollLast(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                contentSecurityView.scrollLast(null);
                                startCountdown();
                                return null;
                            }
                        });
                        pendingScroll = false;
                    }
                }
            }

            @Override
            public void onBusinessData(String config, RelativeLayout layout) {
                super.onBusinessData(config, layout);
                Logger4.d("onBusinessData", "config = " + config);
                // Remembers whether the notice was on, so that a new config turning it off can
                // stop scrolling and clear the notice text.
                boolean originalNoticeOpen = noticeOpen;
                CopyrightProtectionVo protectionVo = ProxyFactory.getInstance().getSignService().parseCopyrightProtection(config);
                applyCopyright(protectionVo);
                showWatermark();
                if (!noticeOpen && originalNoticeOpen) {
                    stopScrolling();
                    contentSecurityView.setText("");
                }
                if (screenRecordDisabled && getActivity() != null) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    Logger4.d("FLAG_SECURE", "FLAG_SECURE --> addFlags --> ");
                }
            }

            @Override
            public void onPause(OCSItemEntity item, int status, int progress) {
                ChatStateService.getInstance().setProgramPlaying(false);
                playbackCompleted = false;
                if (playerCallback != null) {
                    playerCallback.onPause(item, status, progress);
                }

                // With no network at all and the player never started, a lesson that shows
                // evaluation drops its stored "recorded" entry.
                if (!DeviceInfo5.hasAnyNetworkConnection(getActivity()) && !playerController.isStarted()) {
                    if (programDetail != null && programDetail.isShowEvaluate()) {
                        EvaluateRecordHelper.clearRecord("recorded");
                    }
                }
                // While the fragment is paused, the removal of FLAG_SECURE is deferred to
                // onResume.
                if (paused && screenRecordDisabled) {
                    pendingClearFlag = true;
                    Logger4.d("FLAG_SECURE", "FLAG_SECURE --> PendingClearFlag --> true");
                }
                if (programViewModel != null) {
                    // Progress is posted to the ViewModel on pause as well as on every progress
                    // tick.
                    programViewModel.getPlayProgress().setValue((long) progress);
                }
                // For interval notices, pausing swaps the countdown for continuous scrolling and
                // sets pendingScroll so onPlay can wind it down.
                if (nextPlayPending && infiniteRunning && noticeOpen) {
                    if (noticeInterval != 0) {
                        pendingScroll = true;
                        disposeCountdown();
                        if (contentSecurityView.isRunning()) {
                            contentSecurityView.scrollInfinite();
                        } else {
                            contentSecurityView.runInfinite();
                        }
                    }
                }
            }

            @Override
            public void onComplete(OCSItemEntity item, int status) {
                ChatStateService.getInstance().setProgramPlaying(false);
                if (playerCallback != null) {
                    playerCallback.onComplete(item, status);
                }
                stopWatermark();

                if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                        && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    // A completion status below the study-progress threshold marks evaluation as
                    // reached and saves the study record.
                    if (status < getStudyProgress(getActivity())) {
                        markEvaluateReached();
                        setEvaluateVisible(false);
                    }
                }
                // If no evaluation is needed, the flow moves straight to the next lesson.
                // Otherwise it waits: notify state 18 (dialog closed) or onRatingCreated continue
                // it, because they see playbackCompleted set below.
                if (!EvaluateStatusManager.getInstance().isNeedEvaluate()) {
                    playNextProgram(false, false);
                }
                playbackCompleted = true;
                // Ends the continuous or interval scroll with a final pass instead of cutting it
                // off.
                if (noticeOpen && nextPlayPending) {
                    finishScrollLast();
                }
            }

            @Override
            public void onProgressChanged(OCSItemEntity item, int progress, int total) {
                Logger4.d("ContentPlayerFragment", "onProgressChanged :: " + progress / 1000);
                playbackCompleted = false;
                // Runs on every tick: the next-lesson window check, the 5-second evaluate check,
                // notice start or stop, and a progress post to the ViewModel.
                handleNextPlayTip(progress, total);
                if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                        && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    checkNextPlayProgress(progress, total);
                }
                // Notice scrolling follows nextPlayPending: it starts once while the flag is set
                // and stops on the first tick after showNextPlayTip clears it.
                if (noticeOpen) {
                    if (nextPlayPending) {
                        if (!infiniteRunning) {
                            infiniteRunning = true;
                            startScrollByInterval();
                        }
                    } else {
                        infiniteRunning = false;
                        stopScrolling();
                    }
                }
                if (programViewModel != null) {
                    programViewModel.getPlayProgress().setValue((long) progress);
                }
            }

            @Override
            public void onError(OCSItemEntity item, int what, String message) {
                super.onError(item, what, message);
                if (playerCallback != null) {
                    playerCallback.onError(item, what, message);
                }
            }

            @Override
            public String onRefreshUserSign(OCSItemEntity item) {
                if (playerCallback != null) {
                    // The host callback's return value is discarded; the sign returned is always
                    // the one from super.
                    playerCallback.onRefreshUserSign(item);
                }
                return super.onRefreshUserSign(item);
            }

            @Override
            public void onClose(OCSItemEntity item, int status, int result, int code, int type) {
                super.onClose(item, status, result, code, type);
                if (playerCallback != null) {
                    playerCallback.onClose(item, status, result, code, type);
                }
            }
        });
        // With screen recording disabled, a pause removes FLAG_SECURE at once if the fragment is
        // resumed, and otherwise leaves pendingClearFlag for onResume.
        playerController.setPauseListener(new ContentPlayer.PauseListener() {
            @Override
            public void onPaused() {
                if (getActivity() != null && screenRecordDisabled) {
                    if (!paused) {
                        clearSecureFlag();
                        pendingClearFlag = false;
                        Logger4.d("FLAG_SECURE", "FLAG_SECURE --> clearFlags --> ");
                    } else {
                        pendingClearFlag = true;
                        Logger4.d("FLAG_SECURE", "FLAG_SECURE --> PendingClearFlag --> true");
                    }
                }
            }
        });
    }

    public boolean isNoticeOpen() {
        return noticeOpen;
    }

    /**
     * Uses the field's documented modes: 0 scrolls continuously, a positive value makes one pass
     * now and starts the countdown, and -1 (or any other negative value) does nothing.
     */
    private void startScrollByInterval() {
        if (noticeInterval == 0) {
            contentSecurityView.runInfinite();
        } else if (noticeInterval > 0) {
            contentSecurityView.runOnce();
            startCountdown();
        }
    }

    private void startCountdown() {
        // Observable.interval first emits after noticeInterval seconds and then every
        // noticeInterval seconds. With 30, passes run at 0 s (from the caller), 30 s, 60 s and so
        // on, observed on the main thread; the disposable is also tied to the activity, and an
        // error stops scrolling.
        countdownDisposable = io.reactivex.Observable.interval(noticeInterval, TimeUnit.SECONDS)
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aVoid) throws Exception {
                        // Skips the pass if the countdown was disposed while this tick was already
                        // queued.
                        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                            contentSecurityView.runOnce();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopScrolling();
                    }
                });
        ActivityDisposableKt.addDisposable(countdownDisposable, getActivity());
    }

    /**
     * Nulls the field only when it was still live, so a later startCountdown simply replaces it.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void stopScrolling() {
        disposeCountdown();
        if (contentSecurityView.isRunning()) {
            contentSecurityView.stopScroll();
        }
    }

    /**
     * The final pass's callback resets the view's end callback and clears infiniteRunning, so a
     * later pending window starts scrolling afresh.
     */
    private void finishScrollLast() {
        disposeCountdown();
        contentSecurityView.scrollLast(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                contentSecurityView.scrollLast(null);
                infiniteRunning = false;
                return null;
            }
        });
    }

    /**
     * Values are in ms; at or past the end nothing happens. For a 60000 ms lesson at 46000: 60 -
     * 46 = 14 ≤ 15, so the next lesson is prefetched and its tip shown. At 44500: 60 - 44 = 16, so
     * the tip is hidden and nextPlayPending set. Lessons of 15000 ms or less prefetch on every
     * tick.
     */
    private void handleNextPlayTip(int progress, int total) {
        if (progress >= total) {
            return;
        }
        if (total > 15000 &&
                total / 1000 - progress / 1000 <= 15) {
            playNextProgram(true, false);
        } else if (total <= 15000) {
            playNextProgram(true, false);
        } else {
            nextPlayPending = true;
            hideNextPlayTip();
        }
    }

    /**
     * At the 5-second mark, lessons at least as long as the study-progress threshold refresh the
     * evaluate UI when not yet recorded, rateable and not a forecast; shorter lessons mark
     * evaluation as reached.
     */
    private void checkNextPlayProgress(int progress, int total) {
        if (isNextPlayTriggerTime(progress, total)) {
            if (total >= getStudyProgress(getActivity())) {
                if (!EvaluateStatusManager.getInstance().isInRecorded() && EvaluateStatusManager.getInstance().isCanEvaluate() && !isForecast()) {
                    if (bottomBarListener != null) {
                        bottomBarListener.refreshEvaluate();
                    }
                }
            } else {
                markEvaluateReached();
            }
        }
    }

    /**
     * Whole-second arithmetic makes the trigger true for a full second of ticks. For total 60000:
     * progress 55000 and 55999 give 60 - 55 = 5 (true), while 54999 gives 6 (false). Lessons of
     * 5000 ms or less never trigger.
     */
    private boolean isNextPlayTriggerTime(int progress, int total) {
        return total > 5000 &&
                total / 1000 - progress / 1000 == 5;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the paused mark first so pause callbacks from here on clear FLAG_SECURE directly
        // instead of deferring.
        paused = false;
        playerController.enableOrientationListener();
        if (playerController != null && playerController.isInitialized()) {
            // A suspended or completed player is resumed; otherwise a deferred FLAG_SECURE removal
            // is done now, but only if the player is not playing.
            if (playerController.isSuspendedState() || playerController.isPlayComplete()) {
                playerController.resume();
            } else if (pendingClearFlag) {
                pendingClearFlag = false;
                Logger4.d("FLAG_SECURE", "FLAG_SECURE --> PendingClearFlag --> false");
                if (getActivity() != null && screenRecordDisabled && !playerController.isPlaying()) {
                    clearSecureFlag();
                    Logger4.d("FLAG_SECURE", "FLAG_SECURE --> clearFlags --> ");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here, pause callbacks defer FLAG_SECURE removal through pendingClearFlag.
        paused = true;
        playerController.disableOrientationListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only when the user left with the screen on, the keyguard unlocked and no
        // picture-in-picture; turning the screen off, locking or PiP leaves playback running.
        // isInteractive replaces isScreenOn from API level 20 (KITKAT_WATCH).
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        if (pm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isScreenOn = pm.isInteractive();
            } else {
                isScreenOn = pm.isScreenOn();
            }
        }
        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardLocked = false;
        if (km != null) {
            isKeyguardLocked = km.inKeyguardRestrictedInputMode();
        }
        boolean inPipMode = FeatureGate.isInPip(getActivity());
        if (!inPipMode && !isKeyguardLocked && isScreenOn) {
            // Sets the suspended mark before pausing, as the other system-driven pauses do;
            // onResume resumes only when isSuspendedState or isPlayComplete is true.
            if (playerController.isPlaying()) {
                playerController.setSuspended(true);
                playerController.pause();
            }
        }
    }

    /**
     * 重置水印和遮蔽层状态
     */
    public void resetSecurityAndMask() {
        watermarkView.reset();
        maskView.release();
        stopScrolling();
    }

    public void stopPlayer() {
        if (playerController != null) {
            playerController.stop();
        }
    }

    @Override
    public void onDestroy() {
        Logger4.d("MediaSession", "ContentPlayerFragment onDestroy --> ");
        // Shared evaluate state is reset before the listeners go away, because
        // EvaluateStatusManager outlives this fragment.
        resetStudyState();
        resetSecurityAndMask();
        stopPlayer();
        EvaluateStatusManager.getInstance().setInEvaluate(false);
        EvaluateStatusManager.getInstance().setPlayPosition(0);
        EvaluateStatusManager.getInstance().setEvaluateState(0);
        unregisterListeners();
        super.onDestroy();
    }

    private void unregisterListeners() {
        ListenerRegistry4.getInstance().removeNetworkListener(networkListener);
        ForegroundChecker.getInstance(getActivity()).removeForegroundListener(foregroundListener);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecent().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getCache().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getItems().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getDetails().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getPreview().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getLatest().deleteObserver(this);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(noisyReceiver);
        }
        MediaSessionDispatcher.getInstance().removeListener(this);
    }

    private void dismissEvaluate() {
        if (bottomBarListener != null) {
            bottomBarListener.dismissBottomBar();
        }
    }

    /**
     * contentId is taken from the video id and groupId from the detail; the groupId argument
     * becomes watchGroupId. The cover bitmap, when it loads, also becomes the media-session album
     * art.
     */
    public void playProgram(ProgramDetailVo programDetail, long groupId) {
        this.programDetail = programDetail;
        contentId = programDetail.getVideoId() + "";
        this.groupId = programDetail.getGroupId();
        watchGroupId = groupId;

        ImageViewExtKt.loadObjectWithBitmapCallback(coverImage, programDetail.getCoverUrl(), R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder, new Function1() {
            @Override
            public Unit invoke(Object o) {
                Bitmap bitmap = (Bitmap) o;
                if (bitmap != null) {
                    MediaMetadataHolder.getInstance().setAlbumArt(bitmap);
                    MediaSessionDispatcher.getInstance().updateMetadata(MediaMetadataHolder.getInstance().getMetadata());
                }
                return null;
            }
        }, new Function0() {
            @Override
            public Unit invoke() {
                return null;
            }
        });

        // Either shows a mask or starts playback; in landscape the chat panel is then refreshed.
        updateMaskState(programDetail);
        if (getActivity() != null && isHiddenState(getActivity().getRequestedOrientation())) {
            refreshChatVisibility(true);
        }
    }

    /**
     * Returns the fragment to its pre-playProgram state for the next lesson: ids, flags, notice,
     * tips, mask, player, chat and the secure flag. FLAG_SECURE is cleared here directly rather
     * than through clearSecureFlag.
     */
    public void resetState() {
        contentId = "";
        groupId = -1;
        seekPos = -1;
        programDetail = null;
        evaluateLoaded = false;
        ratingDone = false;
        playPosition = 0;
        evaluateReached = false;
        loadedDetail = null;
        playbackCompleted = false;
        ratingVo = null;
        lastPlayedId = "";
        resetStudyState();
        stopWatermark();
        stopScrolling();
        noticeOpen = false;
        noticeInterval = -1;
        contentSecurityView.setText("");
        pendingScroll = false;
        infiniteRunning = false;
        nextPlayPending = false;
        hideNextPlayTip();
        maskView.reset();
        watermarkView.reset();
        maskView.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        nextPlayInfoTip.setText("");
        nextPlayInfoTip.setVisibility(View.GONE);
        ImageViewExtKt.loadObjectSized(coverImage, R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder);
        if (playerController != null) {
            playerController.resetState();
        }
        programAvailable = true;
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        screenRecordDisabled = false;
        pendingClearFlag = false;
        chatVisible = true;
        chatEntrance.setVisibility(View.GONE);
        chatContainer.setVisibility(View.GONE);
        chatEntrance.setImageResource(R.drawable.cc_content_chat_entrance_open);
        setEvaluateMarginByState(false);
        hideChatFragment();
    }

    public ContentOCSPlayerUIConfig getUiConfig() {
        return playerController.getUiConfig();
    }

    public CcControlView getControlView() {
        return playerController.getControlView();
    }

    /**
     * True when the player is initialized but not currently playing.
     */
    public boolean isPlayerActive() {
        return !playerController.isPlaying() && isPlayerReady();
    }

    public boolean isPlayerReady() {
        return playerController.isInitialized();
    }

    public void resumeIfPlaying() {
        if (isPlayerActiveState()) {
            playerController.resume();
        }
    }

    /**
     * The only states from which resume is used: initialized and either suspended or finished.
     */
    private boolean isPlayerActiveState() {
        return playerController != null && playerController.isInitialized()
                && (playerController.isSuspendedState() || playerController.isPlayComplete());
    }

    public void startPlayer() {
        playerController.hideControls();
    }

    public void resumePlayerController() {
        playerController.enableOrientationListener();
    }

    public void suspendPlayer() {
        playerController.disableOrientationListener();
    }

    /**
     * Passes the orientation to the player and moves the scrolling notice to suit it.
     */
    public void setScreenMode(int orientation) {
        playerController.setRequestedOrientation(orientation);
        updateLayoutMargin(orientation);
    }

    /**
     * The notice has 20 dp side and 6 dp top margins in portrait, and 60 dp and 13 dp for any
     * other orientation value.
     */
    private void updateLayoutMargin(int orientation) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) contentSecurityView.getLayoutParams();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            p.rightMargin = p.leftMargin = DensityUtils2.dp(20f);
            p.topMargin = DensityUtils2.dp(6f);
        } else {
            p.rightMargin = p.leftMargin = DensityUtils2.dp(60f);
            p.topMargin = DensityUtils2.dp(13f);
        }

        contentSecurityView.setLayoutParams(p);
    }

    /**
     * Forwards the flag to the player's landscape lock.
     */
    public void setPlayerControlsVisible(boolean landscape) {
        playerController.setLandscapeLocked(landscape);
    }

    public void setPlayerMuted(boolean muted) {
        playerController.setSuspended(muted);
    }

    /**
     * Routes every mask button to its action: bottom-bar callbacks, group entry, a toast, opening
     * the series, or playing anyway.
     */
    private void setupMaskView() {
        maskView.setOnClickActionListener(new ContentMaskView.OnMaskActionListener() {
            @Override
            public void onGeneratingTipClick() {
                if (bottomBarListener != null) {
                    bottomBarListener.onMaskClick();
                }
            }

            @Override
            public void onEnterGroupClick() {
                TrackUtils.trackGroupEnter(getActivity(), contentId, (int) groupId, UserManager.getInstance().getCurrentUid());
                enterGroupWatch();
            }

            // A live status of 0 shows mask 6 and reloads the program status; the simple-info
            // observer in onCreate then offers the group-watch dialog if the lesson has gone live.
            // Any other status shows mask 10.
            @Override
            public void onCountDownFinished() {
                Logger4.d("ContentPlayerFragment", "initMaskView --> onTimeDownFinished");
                if (programDetail != null && programViewModel != null) {
                    if (bottomBarListener != null) {
                        bottomBarListener.setBottomBarState(ContentBottomState.REVERSE_BTN_STATE_INVALID.getCode());
                    }
                    if (programDetail.getLiveStatus() == 0) {
                        maskView.setStatus(6,
                                programDetail.isShowSubscribeBtn(), programDetail.isReserve());
                        programViewModel.loadProgramStatus(programDetail.getVideoId());
                    } else {
                        maskView.setStatus(10,
                                programDetail.isShowSubscribeBtn(), programDetail.isReserve());
                    }
                }
            }

            @Override
            public void onReviewTipClick() {
                ToastUtils.showShort(getActivity(), getString(R.string.cc_content_charge_tip));
            }

            @Override
            public void onUploadTipClick() {
                ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
                // Needs the ChatService, a current lesson and its series info; any missing piece
                // makes the click a no-op.
                if (chatService != null && programDetail != null
                        && programDetail.getSeriesInfo() != null) {
                    chatService.openContentInSeries(getHostContext(), "" + programDetail.getVideoId(),
                            "" + programDetail.getSeriesInfo().getSeriesId());
                }
            }

            // Clearing the notify flag makes later network and mask checks stream without asking.
            // A suspended or finished player is resumed; otherwise playback starts from scratch.
            @Override
            public void onNoNetworkPlayClick() {
                maskView.setVisibility(View.GONE);
                ChatStateService.getInstance().setNotifyEnabled(false);
                if (isPlayerActiveState()) {
                    playerController.resume();
                } else {
                    playerView.setVisibility(View.VISIBLE);
                    playerController.playVideo(programDetail);
                }
            }

            @Override
            public void onReverseClick(boolean isLand) {
                if (bottomBarListener != null) {
                    bottomBarListener.onMaskSwitch();
                }
            }
        });
    }

    /**
     * Updates the cached detail and the mask's subscribe button; does nothing without a current
     * lesson.
     */
    public void setReserveState(boolean isReserve) {
        if (programDetail != null) {
            programDetail.setReserve(isReserve);
            maskView.showSubscribeStatus(programDetail.isShowSubscribeBtn(), isReserve);
        }
    }

    /**
     * Picks a mask code from live, block and review status plus permission; maskState stays null
     * when playback starts, synchronously or after the download query, and when nothing blocks
     * (for example a live lesson that is not charged).
     */
    private void updateMaskState(final ProgramDetailVo programDetail) {
        Integer maskState = null;
        if (programDetail.getLiveStatus() == ProgramState.FORECAST_STATE.getState()) {
            if (programDetail.isForecastExpired()) {
                maskState = 4;
            } else {
                if (programDetail.isForecastReady()) {
                    maskState = 6;
                } else {
                    maskView.setForecastRestTime(programDetail.getForecastLeftTime());
                    maskState = 7;
                }
            }
        } else if (programDetail.getLiveStatus() == ProgramState.LIVE_END_STATE.getState()) {
            if (programDetail.getBlockStatus() == 0) {
                if (programDetail.getReviewStatus() == 11) {
                    maskState = 1;
                } else if (programDetail.getReviewStatus() == 21
                        || programDetail.getReviewStatus() == 30) {
                    // Without play permission, the reason text is taken from the detail when one
                    // is given and left empty otherwise.
                    if (!programDetail.hasPlayPermission()) {
                        String reason = "";
                        if (programDetail.getNoPermissionReason() != null) {
                            reason = programDetail.getNoPermissionReason().getReason();
                        }
                        maskState = 2;
                        maskView.setNoPermissionText(reason);
                    } else {
                        if (programDetail.isVideoDeleted()) {
                            ImageViewExtKt.loadObjectSized(coverImage, R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder, R.drawable.cc_content_review_placeholder);
                            maskState = 5;
                        } else {
                            // When the mobile-data check holds, a completed download whose file
                            // still exists plays locally; otherwise mask 8 waits for the user to
                            // confirm.
                            if (isMobileDataAllowed()) {
                                ServiceLocator2.getInstance().getService(DownloadService3.class)
                                        .queryCourseDownloadState(programDetail.getVideoId(), watchGroupId, new Function1<Pair<Boolean, OCSDownloadExtraVo>, Unit>() {
                                            @Override
                                            public Unit invoke(Pair<Boolean, OCSDownloadExtraVo> booleanOCSDownloadVoPair) {
                                                if (booleanOCSDownloadVoPair.getFirst()
                                                        && FileUtils2.exists2(booleanOCSDownloadVoPair.getSecond().getFilePath())) {
                                                    startPlayback(programDetail);
                                                } else {
                                                    showMask(8);
                                                }
                                                return null;
                                            }
                                        });
                            } else {
                                startPlayback(programDetail);
                            }
                        }
                    }
                } else {
                    maskState = 0;
                }
            } else {
                // A non-zero block status shows mask 9 together with the remaining time and
                // publish start time.
                maskView.setForecastRestTime(programDetail.getForecastLeftTime());
                maskView.setPublishStartTime(programDetail.getLiveStartDate());
                maskState = 9;
            }
        } else if (programDetail.isInLive()) {
            if (programDetail.isCharge()) {
                maskState = 3;
            }
        }

        if (maskState != null) {
            showMask(maskState);
        }
    }

    /**
     * Uses the fragment's programDetail, not the argument passed to updateMaskState, for the
     * subscribe and reserve flags; a visible mask also shows the bottom bar.
     */
    private void showMask(int maskState) {
        maskView.setVisibility(View.VISIBLE);
        maskView.setStatus(maskState, programDetail != null && programDetail.isShowSubscribeBtn(), programDetail != null && programDetail.isReserve());
        if (bottomBarListener != null) {
            bottomBarListener.setBottomBarVisible(true);
        }
    }

    /**
     * Hides the mask, reveals the player view, starts playback and hides the bottom bar.
     */
    private void startPlayback(ProgramDetailVo programDetail) {
        maskView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        playerController.playVideo(programDetail);
        if (bottomBarListener != null) {
            bottomBarListener.setBottomBarVisible(false);
        }
    }

    private boolean isMobileDataAllowed() {
        // True when the notify flag is on and the active network is not Wi-Fi, the same test
        // networkListener uses before pausing.
        return ChatStateService.getInstance().isNotifyEnabled() && !DeviceInfo5.isActiveNetworkWifi(getActivity());
    }

    /**
     * The positive button opens group watch; the negative button only logs.
     */
    private void showForecastDialog() {
        DialogHelper.showDialog(getActivity(), getResources().getString(R.string.cc_content_forecast_start_tip),
                getResources().getString(R.string.cc_content_enter_group_watch),
                getResources().getString(R.string.cc_content_action_cancel), new Startable() {

                    @Override
                    public void start() {
                        Logger4.d("ContentPlayerFragment", "doPositiveAction");
                        enterGroupWatch();
                    }

                    @Override
                    public void stop() {
                        Logger4.d("ContentPlayerFragment", "doNegativeAction");
                    }
                });
    }

    /**
     * Group entry opens through the GroupScreenNavigator service when it is registered; the
     * evaluate bar is dismissed either way.
     */
    private void enterGroupWatch() {
        GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (contentService != null) {
            contentService.openGroupAuto(getActivity(), groupId);
        }
        dismissEvaluate();
    }

    /**
     * Besides clearing FLAG_SECURE, starts EmptyActivity with the activity's current requested
     * orientation.
     */
    private void clearSecureFlag() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            EmptyActivity.Companion.start(getActivity(), getActivity().getRequestedOrientation());
        }
    }

    /**
     * Sets the user-name watermark text, empties the notice text and sets its font size and scroll
     * mode.
     */
    private void initSecurity() {
        watermarkView.setText(AccountDataManager.getInstance().getUserName());
        contentSecurityView.setText("");
        contentSecurityView.setTextSize(12.0f);
        contentSecurityView.setScrollMode(101);
    }

    private void applyCopyright(CopyrightProtectionVo protectionVo) {
        watermarkView.reset();
        int markType = 0;
        if (protectionVo != null) {
            SecurityView.MarkConfig config = new SecurityView.MarkConfig();
            if (protectionVo.getCopyrightType() == 0) {
                markType = 1;
                config.setAlpha(protectionVo.getOpacityRate());
                config.setFontSize(protectionVo.getFontSize());
                config.setFreqRate(protectionVo.getFreqRate());
                config.setSpeedRate(protectionVo.getSpeedRate());
            } else if (protectionVo.getCopyrightType() == 1) {
                markType = 2;
                config.setAlpha(protectionVo.getOpacityRate());
                config.setFontSize(protectionVo.getFontSize());
            }

            noticeOpen = protectionVo.isNoticeOpen();
            noticeInterval = protectionVo.getNoticeInterval();
            // The notice text is a formatted resource string built with the seller name.
            String securityText = getHostContext().getResources().getString(R.string.cc_content_security, protectionVo.getSellerName());
            contentSecurityView.setText(securityText);
            watermarkView.setUp(markType, config);
            screenRecordDisabled = protectionVo.isScreenRecordDisabled();
        } else {
            noticeOpen = false;
            noticeInterval = -1;
            contentSecurityView.setText("");
            screenRecordDisabled = false;
        }
    }

    private void showWatermark() {
        // Skipped for users without a login token.
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }
        watermarkView.setText(AccountDataManager.getInstance().getUserName());
        watermarkView.showWaterMark();
        watermarkView.startRunMask();
    }

    /**
     * Skipped for users without a login token, matching showWatermark.
     */
    private void stopWatermark() {
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }
        watermarkView.stopRunMask();
    }

    /**
     * Saves the study record through the player, but only once it is initialized and a lesson is
     * loaded; notify is passed through unchanged.
     */
    public void setEvaluateVisible(boolean notify) {
        if (playerController == null || !playerController.isInitialized() || programDetail == null) {
            return;
        }
        playerController.saveStudyRecord(notify);
    }

    @Override
    public StudyRecordVo getStudyRecord() {
        return buildStudyRecord(programDetail);
    }

    /**
     * Returns null without a lesson, with a non-positive video id, or with a control state of 0 or
     * less. Times are whole seconds: a 125400 ms duration becomes 125 and a 61999 ms control state
     * becomes 61.
     */
    private StudyRecordVo buildStudyRecord(ProgramDetailVo program) {
        if (program == null || program.getVideoId() <= 0 || playerController == null || playerController.getControlState() <= 0) {
            return null;
        }
        StudyRecordVo record = new StudyRecordVo();
        try {
            record.setContentId(program.getVideoId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        record.setContentName(program.getVideoName());
        record.setCoverUrl(program.getCoverUrl());
        record.setContentStatus(1);
        record.setContentType(1);
        int totalProgress = PlayerController2.getInstance().getDuration() / 1000;
        int state = playerController.getControlState() / 1000;
        record.setContentDuration(totalProgress);
        record.setStudyTime(state);
        record.setGroupId((int) groupId);
        // The creation time uses the server time from AppPreferences, formatted as ISO date-time,
        // not the device clock.
        record.setCreatedTime(DateTimeUtils.formatIsoDateTime(AppPreferences.getInstance().getServerTime()));
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            record.setStudyVersion(1);
        }
        return record;
    }

    /**
     * Company and school builds skip the rating flow entirely; others reset the shared evaluate
     * state and observe ratings, with a null rating treated as a failed load.
     */
    private void initRating() {
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        EvaluateStatusManager.getInstance().setInEvaluate(false);
        EvaluateStatusManager.getInstance().setEvaluateState(2);
        programViewModel.getRating().observe(this, new android.arch.lifecycle.Observer<RatingVo>() {

            @Override
            public void onChanged(@Nullable RatingVo data) {
                if (data == null) {
                Logger4.d("EvaluateTAG", "ProgramRemoteDataEvent -> onFailed -> ");
                evaluateLoaded = true;
                ratingVo = null;
                checkEvaluate(null);
                } else {
                Logger4.d("EvaluateTAG", "ProgramRemoteDataEvent -> onSuccess -> ");
                evaluateLoaded = true;
                ratingVo = data;
                checkEvaluate(data);
                }
            }
        });
    }

    /**
     * Runs only after a rating result and once the player is initialized, consuming evaluateLoaded
     * so repeated onPlay calls do nothing. An existing rating marks the lesson as recorded;
     * otherwise processCheckResult decides.
     */
    private void checkEvaluate(RatingVo ratingVo) {
        if (!evaluateLoaded) {
            return;
        }
        if (playerController != null && playerController.isInitialized()) {
            Logger4.d("EvaluateTAG", "checkEvaluate -> ");
            evaluateLoaded = false;
            if (ratingVo == null || ratingVo.getData() == null
                    || !ratingVo.getData().isRated()) {
                processCheckResult();
            } else {
                Logger4.d("EvaluateTAG", "setInRecorded -> ");
                EvaluateStatusManager.getInstance().setInRecorded(true);
            }
            if (bottomBarListener != null) {
                bottomBarListener.refreshEvaluate();
            }
        }
    }

    /**
     * Stamps the evaluate time with the wall clock. With a positive study-progress threshold, a
     * play position past it saves the "recorded" entry; for example threshold 30000 and position
     * 45000 saves it. A threshold of 0 (no navigator service) shows evaluation at once.
     */
    private void processCheckResult() {
        Logger4.d("EvaluateTAG", "processCheckResult -> ");
        EvaluateStatusManager.getInstance().setInRecorded(false);
        EvaluateStatusManager.getInstance().setShowEvaluate(false);
        EvaluateStatusManager.getInstance().setEvaluateTime(System.currentTimeMillis());
        long studyProgress = getStudyProgress(getActivity());
        if (studyProgress > 0) {
            if (playPosition > studyProgress) {
                EvaluateRecordHelper.saveRecord(2, studyProgress, "recorded");
            }
        } else {
            EvaluateStatusManager.getInstance().setShowEvaluate(true);
        }
    }

    /**
     * Returns the FragmentNavigator's pair for this context, or null when the service is absent;
     * the first value is a recorded play position and the second is the study-progress threshold.
     */
    private LongPair getStudyProgressService(Context context) {
        FragmentNavigator contentService = ServiceLocator2.getInstance().getService(FragmentNavigator.class);
        if (contentService != null) {
            return contentService.getIdPair(context);
        }
        return null;
    }

    /**
     * Falls back to 0 without the service, which every caller treats as no threshold.
     */
    private long getStudyProgress(Context context) {
        LongPair longPair = getStudyProgressService(context);
        return longPair != null ? longPair.getSecond() : 0;
    }

    /**
     * Marks an evaluation as pending in the shared manager before opening the rating dialog.
     */
    public void submitEvaluate() {
        EvaluateStatusManager.getInstance().setPendingEvaluate(true);
        submitRating(ratingVo);
    }

    /**
     * Does nothing without a content id. Without a rating, a blank one is built with all tags; an
     * existing rating with no tags gets them filled. Both paths open the rating dialog, then
     * report an analytics event and, when a lesson is loaded, a tracking event.
     */
    private void submitRating(RatingVo ratingVo) {
        if (!TextUtils.isEmpty(contentId)) {
            FragmentNavigator fragmentNavigator = ServiceLocator2.getInstance().getService(FragmentNavigator.class);
            if (ratingVo == null) {
                ratingVo = new RatingVo();
                RatingVo.RatingInfo data = new RatingVo().new RatingInfo();
                data.setAllTags(EvaluateStatusManager.getInstance().getAllTags());
                ratingVo.setData(data);
                if (fragmentNavigator != null) {
                    fragmentNavigator.showDialog(getActivity(), 0, contentId, ratingVo, 2);
                }
            } else {
                if (ratingVo.getData() != null && CollectionUtils.isEmpty(ratingVo.getData().getAllTags())) {
                    ratingVo.getData().setAllTags(EvaluateStatusManager.getInstance().getAllTags());
                }
                fragmentNavigator.showDialog(getActivity(), 0, contentId, ratingVo, 2);
            }
            HashMap<String, Object> eventMap = new HashMap<String, Object>();
            eventMap.put("source", "android");
            eventMap.put("commenttipsstatus", bottomBarListener != null && bottomBarListener.isCommentTipsShowing() ? "yes" : "no");
            AnalyticsTracker.reportEvent(getActivity(), "vodplayer_evaluation", eventMap);
            if (programDetail != null) {
                TrackUtils.trackEvaluate(getActivity(), contentId, String.valueOf(getVideoUserId()),
                        TrackUtils.toStatValue(programDetail.isCharge()),
                        TrackUtils.getContentTypeName(programDetail.getLiveStatus()));
            }
        }
    }

    /**
     * An empty id never matches, even if contentId is empty too.
     */
    private boolean isCurrentContent(String currentContentId) {
        return !TextUtils.isEmpty(currentContentId) && currentContentId.equals(contentId);
    }

    /**
     * Clears the stored "recorded" entry and every evaluate flag and time in the shared manager.
     */
    private void resetStudyState() {
        EvaluateRecordHelper.clearRecord("recorded");
        EvaluateStatusManager.getInstance().setPlayPosition(0);
        EvaluateStatusManager.getInstance().setEvaluateReady(false);
        EvaluateStatusManager.getInstance().setInRecorded(false);
        EvaluateStatusManager.getInstance().setShowEvaluate(false);
        EvaluateStatusManager.getInstance().setPendingEvaluate(false);
        EvaluateStatusManager.getInstance().setEvaluateTime(0L);
    }

    /**
     * Uses live status 0, the same value onCountDownFinished tests.
     */
    private boolean isForecast() {
        return programDetail != null && programDetail.getLiveStatus() == 0;
    }

    /**
     * Leaving the screen prompts for a rating only if all checks pass. The same lesson was played,
     * it is not a forecast, and a positive recorded position has expired. No rating is recorded
     * yet and the user is a group member with a RatingRouter registered; any failed check
     * dismisses the bar.
     */
    public void checkEvaluateOnBack() {
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            dismissEvaluate();
            return;
        }
        EvaluateStatusManager.getInstance().setEvaluateReady(true);
        Logger4.d("EvaluateTAG", "onBackActionCheckEvaluate-mIsForecast = " + isForecast());
        LongPair longPair = getStudyProgressService(getActivity());
        long recordPlayPosition = longPair != null ? longPair.getFirst() : 0;
        if (TextUtils.isEmpty(contentId) || !contentId.equals(lastPlayedId)
                || isForecast() || ratingDone || recordPlayPosition <= 0
                || !EvaluateRecordHelper.isRecordExpired(recordPlayPosition)
                || EvaluateStatusManager.getInstance().isInRecorded()) {
            dismissEvaluate();
            return;
        }
        if (programDetail != null && programDetail.isGroupMember()) {
            RatingRouter ratingRouter = ServiceLocator2.getInstance().getService(RatingRouter.class);
            if (ratingRouter != null) {
                submitRating(ratingVo);
            } else {
                dismissEvaluate();
            }
        } else {
            dismissEvaluate();
        }
    }

    /**
     * Shows evaluation, drops the stored record and shifts the stored evaluate time back by the
     * study-progress threshold; for example a time of 100000 and a threshold of 30000 store 70000.
     * The bottom bar is set to the reached state and refreshed.
     */
    private void markEvaluateReached() {
        if (!evaluateReached) {
            evaluateReached = true;
            EvaluateStatusManager.getInstance().setShowEvaluate(true);
            EvaluateRecordHelper.clearRecord("recorded");
            long evaluateTime = EvaluateStatusManager.getInstance().getEvaluateTime();
            long progress = getStudyProgress(getActivity());
            long gap = evaluateTime - progress;
            EvaluateStatusManager.getInstance().setEvaluateTime(gap);
            if (bottomBarListener != null) {
                bottomBarListener.setBottomState(ContentBottomState.EVALUATE_BTN_STATE_REACH_CONDITION.getCode());
            }
            if (bottomBarListener != null) {
                bottomBarListener.refreshEvaluate();
            }
        }
    }

    /**
     * Ignores ratings for other content. Rebuilds the rating info and user rating from the created
     * rating, marks the lesson as recorded and updates the bar; if playback had already finished,
     * moves on to the next lesson.
     */
    private void onRatingCreated(RatingCreateVo vo) {
        if (isCurrentContent(String.valueOf(vo.getContentId()))) {
            if (ratingVo == null) {
                ratingVo = new RatingVo();
            }

            RatingVo.RatingInfo ratingInfo = new RatingVo().new RatingInfo();
            ratingInfo.setRated(true);
            ratingInfo.setAllTags(EvaluateStatusManager.getInstance().getAllTags());
            ratingInfo.setTags(vo.getData().getTags());
            ratingInfo.setStarAvg(vo.getData().getStarAvg());
            ratingInfo.setStarSum(vo.getData().getStarSum());
            ratingInfo.setRatingCount(vo.getData().getRatingCount());

            RatingVo.RatingVideoInfo ratingVideoInfo = new RatingVo().new RatingVideoInfo();
            ratingVideoInfo.setVideoId(String.valueOf(vo.getContentId()));
            if (programDetail != null) {
                ratingVideoInfo.setVideoName(programDetail.getVideoName());
                ratingVideoInfo.setVideoUserId((int)getVideoUserId());
            }
            ratingInfo.setRatingVideo(ratingVideoInfo);

            UserRatingInfo userRatingInfo = new UserRatingInfo();
            if (programDetail != null) {
                userRatingInfo.setVideoUserId((int) getVideoUserId());
                userRatingInfo.setVideoName(programDetail.getVideoName());
            }
            userRatingInfo.setVideoId(contentId);
            userRatingInfo.setRatingContent(vo.getData().getRatingContent());
            userRatingInfo.setCreateTime(vo.getData().getCreateTime());
            userRatingInfo.setRatingUserId(vo.getData().getRatingUserId());
            userRatingInfo.setStars(vo.getData().getRatingStar());
            userRatingInfo.setUpdateTime(vo.getData().getUpdateTime());
            userRatingInfo.setTags(vo.getData().getTags());
            ratingInfo.setUserRatingInfo(userRatingInfo);
            ratingVo.setData(ratingInfo);

            EvaluateStatusManager.getInstance().setInRecorded(true);
            if (bottomBarListener != null) {
                bottomBarListener.refreshEvaluate();
                bottomBarListener.onRatingUpdated(userRatingInfo, vo.getData().getRatingCount());
            }

            if (playbackCompleted) {
                playNextProgram(false, false);
            }
        }
    }

    /**
     * cached=true only prepares the "next lesson" tip, while false goes on to playNextContent.
     * Without a cached neighbour, the next lesson is requested (direction 1, where
     * requestPreviousProgram sends 0), with the ViewModel's next program as fallback on failure.
     * Replies that arrive after the activity has gone are dropped.
     */
    private void playNextProgram(final boolean cached, final boolean isFromMedia) {
        if (loadedDetail == null) {
            if (cached && !programAvailable) {
                nextPlayPending = true;
                return;
            }
            String token = "";
            if (UserManager.getInstance().hasLoginToken()) {
                token = AccountDataManager.getInstance().getToken();
            }
            ProxyFactory.getInstance().getSignService().getProgramInfoByCode(token, getContentId(), String.valueOf(watchGroupId), 1, new ResultCallback() {
                @Override
                public void onSuccess(Object net) {
                    ProgramInfoVo programInfo = (ProgramInfoVo) net;
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Only the id and name are filled; that is all the tip and playNextContent
                    // read.
                    loadedDetail = new ProgramDetailVo();
                    loadedDetail.setVideoId(Long.parseLong(programInfo.getVideoId()));
                    loadedDetail.setVideoName(programInfo.getVideoName());

                    if (cached) {
                        showNextPlayTip();
                    } else {
                        playNextContent(loadedDetail, isFromMedia);
                    }
                }

                @Override
                public void onFailure(Integer code, String msg) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (programViewModel != null) {
                        loadedDetail = programViewModel.getNextProgram();
                    }
                    // -400 marks the next lesson as unavailable; the fallback detail is still used
                    // for this call.
                    if (code == -400) {
                        programAvailable = false;
                    }
                    if (cached) {
                        showNextPlayTip();
                    } else {
                        playNextContent(loadedDetail, isFromMedia);
                    }
                }
            });
        } else {
            if (cached) {
                showNextPlayTip();
            } else {
                playNextContent(loadedDetail, isFromMedia);
            }
        }
    }

    /**
     * Parses contentId; empty or non-numeric text logs the error and yields 0.
     */
    private long getContentId() {
        try {
            return Long.parseLong(contentId);
        } catch (NumberFormatException e) {
            Logger4.e("ContentPlayerFragment", "getContentId error :: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Requests the previous lesson with the same token rule as playNextProgram and treats it as a
     * manual next play. A -400 failure stops there; other failures fall back to the ViewModel's
     * previous program.
     */
    private void requestPreviousProgram() {
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getToken();
        }
        ProxyFactory.getInstance().getSignService().getProgramInfoByCode(token, getContentId(), String.valueOf(watchGroupId), 0,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object net) {
                        ProgramInfoVo programInfo = (ProgramInfoVo) net;
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (programInfo != null) {
                            loadedDetail = new ProgramDetailVo();
                            loadedDetail.setVideoId(Long.parseLong(programInfo.getVideoId()));
                            loadedDetail.setVideoName(programInfo.getVideoName());
                            playNextContent(loadedDetail, true);
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (code != -400) {
                            loadCachedProgram();
                        }
                    }
                });
    }

    /**
     * Uses the ViewModel's previous program, which may be null; playNextContent then only sets the
     * pending flag.
     */
    private void loadCachedProgram() {
        if (programViewModel != null) {
            ProgramDetailVo programDetailVo = programViewModel.getPreviousProgram();
            playNextContent(programDetailVo, true);
        }
    }

    /**
     * Does not start playback itself. It marks the next play as pending and, with a bottom bar,
     * hands it the next lesson id and records a play event ("manual" for media-session requests,
     * otherwise "auto").
     */
    private void playNextContent(final ProgramDetailVo detailVo, final boolean isFromMedia) {
        nextPlayPending = true;
        if (detailVo != null) {
            if (bottomBarListener != null) {
                bottomBarListener.setNextContentId(String.valueOf(detailVo.getVideoId()));
                TrackUtils.trackPlay(getActivity(), contentId, detailVo.getGroupId(), watchGroupId,
                        isFromMedia ? "manual" : "auto", autoPlay ? "yes" : "no", "no");
            }
        }
    }

    /**
     * Clears nextPlayPending, which stops the notice on the next progress tick, and shows the tip
     * with the cached lesson's name while the fragment is still valid.
     */
    private void showNextPlayTip() {
        nextPlayPending = false;
        if (!isFragmentInvalid() && loadedDetail != null) {
            nextPlayInfoTip.setVisibility(View.VISIBLE);
            nextPlayInfoTip.setText(getResources().getString(R.string.cc_content_next_play_info, loadedDetail.getVideoName()));
        }
    }

    private void hideNextPlayTip() {
        nextPlayInfoTip.setVisibility(View.GONE);
    }

    /**
     * Read only in initPlayer, so it must be set before the view is created.
     */
    public void setPlayerListener(ContentPlayer.PlayerControlListener listener) {
        playerListener = listener;
    }

    public void setPlayerCallback(OCSPlayerCallback callback) {
        playerCallback = callback;
    }

    public void setBottomBarListener(BottomBarListener listener) {
        bottomBarListener = listener;
    }

    /**
     * Media-session commands: previous fetches the previous lesson, next runs the next-lesson
     * flow, play resumes only a suspended or finished player while this activity is on top, and
     * pause suspends a playing one; both update the session flags.
     */
    @Override
    public void onPlaybackStateChanged(MediaPlayBackState playbackState) {
        if (playerController == null) {
            return;
        }
        Logger4.d("MediaSession", "notifyUpdatePlayState --> playbackState :: " + playbackState);
        switch (playbackState) {
            case MEDIA_PLAY_BACK_STATE_PREVIOUS:
                requestPreviousProgram();
                break;
            case MEDIA_PLAY_BACK_STATE_PLAY:
                if (isPlayerActiveState()) {
                    if (ForegroundChecker.getInstance(getActivity()).isTopActivity(getActivity().getClass().getName())) {
                        playerController.resume();
                        MediaSessionDispatcher.getInstance().setSessionFlags(3);
                    }
                }
                break;
            case MEDIA_PLAY_BACK_STATE_PAUSE:
                if (playerController.isInitialized() && playerController.isPlaying()) {
                    playerController.setSuspended(true);
                    playerController.pause();
                    MediaSessionDispatcher.getInstance().setSessionFlags(2);
                }
                break;
            case MEDIA_PLAY_BACK_STATE_NEXT:
                playNextProgram(false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        if (isFragmentInvalid()) {
            return;
        }
        AsyncTaskRunner.Companion.runOnUiThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // DownloadStateObservable states: 13 stops the player, 16 dismisses the evaluate
                // bar, 17 with a RatingCreateVo records the rating, 18 continues to the next
                // lesson if playback had finished and reports a review, and 19 refreshes the
                // evaluate bar.
                if (observable instanceof DownloadStateObservable) {
                    if (((DownloadStateObservable) observable).getState() == 13) {
                        playerController.stop();
                    } else if (((DownloadStateObservable) observable).getState() == 16) {
                        dismissEvaluate();
                    } else if (((DownloadStateObservable) observable).getState() == 17) {
                        if (arg instanceof RatingCreateVo) {
                            RatingCreateVo vo = (RatingCreateVo) arg;
                            onRatingCreated(vo);
                        }
                    } else if (((DownloadStateObservable) observable).getState() == 18) {
                        Logger4.d("ContentPlayerFragment", "收到关闭评价弹框通知, 视频播放" + (playbackCompleted ? "结束，开始播放下一节" : "未完"));
                        if (playbackCompleted) {
                            playNextProgram(false, false);
                        }
                        TrackUtils.trackReviewDone(getActivity());
                    } else if (((DownloadStateObservable) observable).getState() == 19) {
                        if (bottomBarListener != null) {
                            bottomBarListener.refreshEvaluate();
                        }
                    }
                } else if (arg instanceof Integer) {
                    int type = (int) arg;
                    if (type == 1) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (type == 2) {
                        if (playerController.isPlaying()) {
                            playerController.setSuspended(true);
                            playerController.pause();
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns the uploader's user id from the lesson's user card, or 0 without one.
     */
    private long getVideoUserId() {
        return programDetail.getUserCard() != null ? programDetail.getUserCard().getUserId() : 0;
    }

    /**
     * Both landscape orientations count; playProgram uses this to decide whether to refresh chat
     * as landscape.
     */
    private boolean isHiddenState(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
