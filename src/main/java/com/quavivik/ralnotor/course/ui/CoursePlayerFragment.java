/*
 * Hosts the course video player inside a host activity. The host hands it a lesson through
 * showLesson or updateLessonInfo, and it then either shows a tap-to-play tip or resolves the
 * lesson into an OCSItemEntity and opens it in OCSPlayerView. A lesson is resolved from lesson
 * detail fetched with CourseApi2, or from a downloaded copy when the device is not on wifi. Player
 * callbacks keep the playing and playerReady flags current and switch the host's fullscreen or
 * toolbar mode. They also drive the watermark and rating timer and report study progress and play
 * duration. Lifecycle methods save the position on pause and resume or reopen on resume, a network
 * listener asks before playing on mobile data, and an orientation listener follows the device into
 * and out of landscape.
 */
package com.quavivik.ralnotor.course.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException;
import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseIncreasePlayCountVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportCompleteLessonVo;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSUserPlayDataDto;
import com.quavivik.ocs.player.wrapper.cc.CcControlView;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.BizDataApi;
import app.proto.BrowserLauncher;
import app.proto.ChatStateService;
import app.proto.ChannelObservable;
import app.proto.ControlListener2;
import app.proto.CourseApi2;
import app.proto.CourseRatingManager;
import app.proto.CourseRouter;
import app.proto.CourseStudyRecord;
import app.proto.EvaluateStatusManager;
import app.proto.DeviceInfo5;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.proto.DensityUtils;
import app.proto.DialogHelper;
import app.proto.DownloadService3;
import app.proto.ExecutorManager;
import app.proto.ApiFactory;
import app.proto.FileUtils2;
import app.proto.FragmentNavigator;
import app.proto.ForegroundChecker;
import app.proto.GroupOpenServiceKey;
import app.proto.ImageViewExtKt;
import app.proto.Logger4;
import app.proto.ListenerRegistry4;
import app.proto.LongPair;
import app.proto.MainThreadScheduler;
import app.proto.NetworkStatusListener;
import app.proto.NetworkUtils;
import app.proto.ProxyFactory;
import app.proto.RecordStore;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ServiceLocator2;
import app.proto.SingleDataExtractor;
import app.proto.Startable;
import app.proto.ToastUtils;
import kotlin.Unit;
import app.proto.UserPreferences;

public class CoursePlayerFragment extends AbstractFragment implements CourseOCSPlayerUIConfig.ShareListener,
        View.OnClickListener, Observer {

    /**
     * Bundle key for the content type that playOcsVideo writes into OCSItemEntity.mBundle (always
     * 1 there) and that onRefreshUserSign reads back when it requests a new user sign.
     */
    public static final String CONTENT_TYPE_KEY = "content_type";

    /**
     * Bundle key for the courseware id, stored as a string by playOcsVideo and parsed back with
     * Long.valueOf in onRefreshUserSign.
     */
    public static final String COURSEWARE_ID_KEY = "coursewareid";

    /**
     * Compared with RemoteResultException.getErrorCode in loadLessonDetail; a match shows a short
     * toast, and any other remote result code is handed to CourseRouter instead.
     */
    private static final int LESSON_NOT_EXIST_ERROR_CODE = -3150078;

    /**
     * Passed to SecurityView.setTickTime by applySecurityStyle.
     */
    public static final int DEFAULT_STUDY_INTERVAL_SECONDS = 30;

    /**
     * Passed to SecurityView.setVelocity by applySecurityStyle as the scroll speed of the
     * watermark text.
     */
    public static final int SCROLL_VELOCITY = 400;

    private ImageView coverImageView;

    private OCSPlayerView playerView;

    private SecurityView securityView;

    private View playTipContainer;

    private TextView lessonNameView;

    private ImageView studyPlayButton;

    /**
     * Created in onViewCreated, so lesson loading, play counting and study reports need the view
     * to exist first.
     */
    private CourseApi2 apiService;

    /**
     * Host callbacks; every call site checks it for null, so a missing listener just drops lesson,
     * back and share events.
     */
    private PlayerActionListener listener;
    private StudyInfoProvider studyInfoProvider;
    /**
     * Read from the arguments in onCreate; it stays 0 when the fragment has no arguments.
     */
    private long courseId;
    /**
     * Lesson most recently passed to updateLessonInfo, compared there by reference. Its fields are
     * overwritten from lesson detail or download data before play, and resetState sets it back to
     * null.
     */
    private LessonInfoVo currentLesson;

    private View playLayout;
    private View playerBar;
    private View logoView;
    private CcControlView controlView;

    /**
     * Last status seen by networkListener; starting at none means the first wifi or mobile report
     * is always acted on.
     */
    private NetworkStatus networkStatus = NetworkStatus.none;

    /**
     * Holds the play-count, lesson-detail and finish-lesson requests; onDestroy clears it so
     * results that arrive late are not delivered to a destroyed fragment.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Created once by enableOrientationListener, then enabled and disabled by onResume, onPause
     * and onDestroy.
     */
    private OrientationEventListener orientationListener;

    /**
     * Audio mode read the first time playOcsVideo fetches the AudioManager.
     */
    private int savedAudioMode;

    /**
     * True once the screen may follow the sensor. It is set when the device angle matches
     * currentOrientation, and cleared when the user toggles fullscreen by hand.
     */
    private boolean orientationPending = false;
    /**
     * Orientation last requested through setOrientation, starting in portrait.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Set by the host through setShouldResetPlayer. When true, onPause resets the player, so the
     * next resume must reopen the item from currentPlayData.
     */
    private boolean shouldResetPlayer = false;
    /**
     * Tells onResume and the network callbacks that playback was interrupted and should continue;
     * onPause clears it and sets it again only if the player was playing.
     */
    private boolean shouldResumePlayback = false;
    /**
     * Player time captured in onPause and used as the start position when resumePlayback has to
     * reopen the item; -1 until the first pause.
     */
    private long lastPlayPosition = -1;

    /**
     * Mobile-data confirmation dialog; at most one is kept, because showWifiWarningThen dismisses
     * the previous one first.
     */
    private Dialog wifiDialog;

    /**
     * Set in onPause when the activity is finishing, so onDestroy skips the cleanup that this
     * pause path has already started.
     */
    private boolean isFinishingPlayer;
    /**
     * True only after playOfflineVideo has started a downloaded file; it gates
     * updateOfflinePlayProgress so online sessions never write download progress.
     */
    private boolean isOfflinePlayRecorded;

    /**
     * playerReady is set by onInitialized and cleared whenever a new lesson is chosen; playing
     * follows the play, pause and complete callbacks; isOffline marks playback from a downloaded
     * file.
     */
    private boolean playerReady, playing, playbackPending, isOffline, resumed;

    /**
     * Progress supplied by the host through setProgressSeconds, compared in onPlay with the stored
     * play progress in milliseconds.
     */
    private double progressSeconds;

    /**
     * Config and item last given to startPlayer. They are kept for resumePlayback and saved across
     * recreation in onSaveInstanceState.
     */
    private OCSPlayerConfig playerConfig;
    private OCSItemEntity currentPlayData;

    private AudioManager audioManager;

    private CourseOCSPlayerUIConfig uiConfig;

    /**
     * Posts the current study record when the app goes to the background; becoming foreground does
     * nothing.
     */
    ForegroundChecker.DayChangeListener foregroundListener = new ForegroundChecker.DayChangeListener() {

        @Override
        public void onBecameForeground() {

        }

        @Override
        public void onBecameBackground() {
            postStudyRecord(courseId);
        }
    };

    /**
     * Registered at the lowest listener priority in registerListeners and removed in
     * unregisterListeners.
     */
    private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {
        @Override
        public void onNetworkStatus(Context context, NetworkStatus networkStatus) {
            try {
                // Repeated reports of the same status are ignored, so the dialog appears only on
                // an actual change to mobile data.
                if (networkStatus == CoursePlayerFragment.this.networkStatus) {
                    return;
                }

                Logger4.d("SOUND_TEST", "CoursePlayerFragment-onNetworkStatusChanged...");
                CoursePlayerFragment.this.networkStatus = networkStatus;

                if (NetworkStatus.mobile.equals(networkStatus)) {
                    // The warning is raised only when an online item has already been opened;
                    // before the first onInitialized, or during offline play, a switch to mobile
                    // does nothing here.
                    if (playerView != null && playerReady && !isOffline) {
                        showWifiWarningThen(new Startable() {
                            @Override
                            public void start() {
                                // Confirming resumes only if a pause or an earlier warning flagged
                                // that playback should continue.
                                if (playerReady && shouldResumePlayback) {
                                    resumePlayback(currentPlayData, playerConfig);
                                }
                            }

                            @Override
                            public void stop() {
                                // Cancelling the mobile-data warning closes the whole host
                                // activity.
                                getActivity().finish();
                            }
                        });
                    }
                } else if (NetworkStatus.wifi.equals(networkStatus)) {
                    // On wifi the pending warning is no longer relevant, so it is closed and
                    // playback continues directly on the player without the reopen fallback.
                    dismissWifiDialog();
                    if (playerReady && shouldResumePlayback && !isOffline) {
                        Logger4.d("SOUND_TEST", "CoursePlayerFragment-NetworkStatus.wifi...");
                        playerView.resumePlayback();
                    }
                }
            } catch (Exception e) {
                // Any exception in the status handling is printed and swallowed, so it does not
                // propagate out of the listener.
                e.printStackTrace();
            }
        }
    };


    /**
     * Implemented by the host activity; onLessonChanged fires from startPlayer just before a
     * lesson opens, and onLessonCompleted fires from the completion callback.
     */
    public interface PlayerActionListener {

        void onLessonCompleted(LessonInfoVo lesson);

        void onLessonChanged(LessonInfoVo lesson);

        void onBackClicked();

        void onShareClicked();
    }

    /**
     * isAutoPlay is read only on the downloaded-copy path of playLesson, where it becomes
     * playOcsVideo's last flag; getStudyType is added to play-duration events and logs.
     */
    public interface StudyInfoProvider {

        boolean isAutoPlay();

        String getStudyType();
    }

    /**
     * Stores the course id as a Serializable under "course_id", the key that onCreate reads back.
     */
    public static CoursePlayerFragment newInstance(long courseId) {
        CoursePlayerFragment fragment = new CoursePlayerFragment();
        final Bundle args = new Bundle();
        args.putSerializable("course_id", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // The Long cast unboxes the stored value, so arguments that lack "course_id" give null
            // and the unboxing throws.
            courseId = (Long) args.getSerializable("course_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.cc_course_fragment_course_detail_player, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The API service and the views must exist before initPlayerView and the listeners,
        // because their callbacks use both.
        apiService = ApiFactory.createServiceWithDefaults(CourseApi2.class);

        bindViews(view);

        // The stored progress is in milliseconds. The int cast applies before the division, so
        // 95000 gives a default time of 95 seconds.
        long playProgress = getPlayProgress(getActivity());

        if (playProgress > 0) {
            CourseRatingManager.getInstance().setDefaultTime((int) playProgress / 1000);
        }

        initPlayerView();

        registerListeners();

        // Sets mode 1 on the shared course manager each time the view is created.
        ProxyFactory.getInstance().getCourseManager().setMode(1);
    }

    /**
     * Pairs with unregisterListeners in onDestroy. Adding this fragment as an observer is what
     * routes session notifications to update().
     */
    private void registerListeners() {
        ForegroundChecker.getInstance(getActivity()).addForegroundListener(foregroundListener);
        ListenerRegistry4.getInstance().addNetworkListener(networkListener);
        // Both registration and unregistration leave rotation enabled, so setOrientation is not
        // blocked by EvaluateStatusManager.
        EvaluateStatusManager.getInstance().setRotationDisabled(false);
        ProxyFactory.getInstance().getSessionManager().getObservable().addObserver(this);
    }

    private void unregisterListeners() {
        ForegroundChecker.getInstance(getActivity()).removeForegroundListener(foregroundListener);
        ListenerRegistry4.getInstance().removeNetworkListener(networkListener);
        EvaluateStatusManager.getInstance().setRotationDisabled(false);
        ProxyFactory.getInstance().getSessionManager().getObservable().deleteObserver(this);
    }

    /**
     * Caches the views and routes the play, study-play, back and share taps to onClick.
     */
    private void bindViews(View view) {
        coverImageView = (ImageView) view.findViewById(R.id.course_detail_cover_image_view);
        playerView = (OCSPlayerView) view.findViewById(R.id.course_detail_ocs_player);
        securityView = (SecurityView) view.findViewById(R.id.course_detail_security_view);
        playTipContainer = view.findViewById(R.id.course_player_play_tip_container);
        lessonNameView = (TextView) view.findViewById(R.id.course_player_play_lesson_name);
        studyPlayButton = (ImageView) view.findViewById(R.id.course_player_study_play);
        playLayout = view.findViewById(R.id.course_player_play_layout);
        playerBar = view.findViewById(R.id.course_player_bar);
        logoView = view.findViewById(R.id.course_logo_image);

        // The tip stays hidden until updateLessonInfo shows it for a lesson that does not
        // auto-play.
        playTipContainer.setVisibility(View.GONE);

        playLayout.setOnClickListener(this);
        studyPlayButton.setOnClickListener(this);
        view.findViewById(R.id.course_player_back_btn).setOnClickListener(this);
        view.findViewById(R.id.course_player_share_btn).setOnClickListener(this);
    }

    /**
     * Builds the control view and player callbacks once. The player view stays hidden until
     * playOcsVideo or playOfflineVideo opens an item.
     */
    private void initPlayerView() {
        playerView.setVisibility(View.GONE);

        uiConfig = new CourseOCSPlayerUIConfig();
        uiConfig.setCourseOCSPlayerUIConfigListener(this);

        controlView = new CcControlView(getActivity());
        controlView.setUIConfig(uiConfig);
        controlView.setControlViewListener(new ControlListener2() {
            public void onReplay() {
            }

            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBackClicked();
                }
            }

            public void onRetry() {
            }

            @Override
            public void onPlaybackToggled(boolean fullScreen) {
                // Entering fullscreen requests landscape and leaving it requests portrait. Passing
                // true as the manual flag clears orientationPending, so the sensor cannot undo the
                // choice until the device angle matches it.
                int orientation = fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                setOrientation(orientation, true);
            }

            @Override
            public void onStopClicked() {
                // onStopClicked moves the player to its previous page, and onReplayClicked below
                // moves it to its next page.
                playerView.gotoPreviousPage();
            }

            @Override
            public void onReplayClicked() {
                playerView.gotoNextPage();
            }
        });

        playerView.setControlView(controlView);

        playerView.setPlayerCallback(new OCSPlayerCallback() {
            @Override
            public void onInitialized(OCSItemEntity item) {
                super.onInitialized(item);
                Logger4.d("CoursePlayerFragment", "onInitialized");
                playing = true;
                playerReady = true;
                setHostPlaying(false);
            }

            @Override
            public String onRefreshUserSign(OCSItemEntity item) {
                Logger4.d("CoursePlayerFragment", "onRefreshUserSign");
                if (item == null) {
                    return null;
                }

                String videoId = null;
                String coursewareId = null;
                int contentType = 0;

                if (item.mBundle != null) {
                    videoId = item.mBundle.getString("video_id");
                    coursewareId = item.mBundle.getString(COURSEWARE_ID_KEY);
                    contentType = item.mBundle.getInt(CONTENT_TYPE_KEY);
                }

                String userSign = null;

                if (!TextUtils.isEmpty(videoId)) {
                    // A user who is not logged in asks for the sign with an empty token.
                    String userToken = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getUserToken() : "";
                    OCSUserSignVo userSignVo = ProxyFactory.getInstance().getSignService().getOcsUserSignSync(userToken, Long.valueOf(videoId)
                            , Long.valueOf(coursewareId), contentType, item.mClassID);
                    if (userSignVo != null) {
                        if (userSignVo.isSuccess()) {
                            userSign = userSignVo.getUserSign();
                            // A new sign is also handed to the download service, so a downloaded
                            // copy of the same lesson carries the current sign.
                            DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
                            if (service != null) {
                                service.addDownload(item.mLessonID, Long.parseLong(videoId), item.mClassID, userSign);
                            }
                        } else {
                            // This one failure status shows a toast; other failures return null
                            // without telling the user.
                            if (userSignVo.getStatus() == -3500092) {
                                ToastUtils.createToast(getActivity(), getString(R.string.cc_course_ocs_authority_courseware_deprecate), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                Logger4.d("onRefreshUserSign", "--------userSign--------" + (TextUtils.isEmpty(userSign) ? userSign : "***"));

                return userSign;
            }

            @Override
            public void onPlay(OCSItemEntity item, int index) {
                super.onPlay(item, index);

                // Callbacks that arrive after the fragment becomes invalid are ignored.
                if (isFragmentInvalid()) {
                    return;
                }

                boolean isTopActivity = ForegroundChecker.getInstance(getActivity().getApplication()).isTopActivity(getActivity().getClass().getName());

                // When another activity is on top, only the player's orientation listener is
                // initialized. The playing flag, screen-on flag, rating timer and watermark are
                // left unchanged.
                if (!isTopActivity) {
                    playerView.initOrientationListener();
                    return;
                }
                Logger4.d("CoursePlayerFragment", "onPlay");
                ChatStateService.getInstance().setProgramPlaying(true);
                ProxyFactory.getInstance().getSessionManager().refresh();
                playing = true;
                setHostPlaying(false);

                if (getActivity() != null) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // Rating time starts only if the host's progress passed the stored progress. For
                // example, stored progress 60000 ms with progressSeconds 75 gives 75000 > 60000,
                // so timing starts from 60 s; progressSeconds 50, or no stored progress, clears
                // the rating instead.
                long playProgress = getPlayProgress(getActivity());
                if (playProgress > 0) {
                    if (progressSeconds * 1000 > playProgress) {
                        CourseRatingManager.getInstance().startTiming(courseId, (int) playProgress / 1000);
                    } else {
                        CourseRatingManager.getInstance().clearCourseRating(courseId);
                    }
                } else {
                    CourseRatingManager.getInstance().clearCourseRating(courseId);
                }

                showWatermark();
            }

            @Override
            public void onBusinessData(String config, RelativeLayout watermarkLayoutParam) {
                super.onBusinessData(config, watermarkLayoutParam);

                Logger4.d("onBusinessData", "config = " + config);

                CopyrightProtectionVo copyrightProtectionVo = ProxyFactory.getInstance().getSignService().parseCopyrightProtection(config);

                applyCopyrightConfig(copyrightProtectionVo);
                showWatermark();
            }

            @Override
            public void onPause(OCSItemEntity item, int index, int duration) {
                super.onPause(item, index, duration);
                // A pause clears the program-playing state, lets the screen turn off again and
                // stops rating time; playerReady stays true.
                ChatStateService.getInstance().setProgramPlaying(false);
                Logger4.d("CoursePlayerFragment", "onPause");
                playing = false;
                setHostPlaying(true);

                if (getActivity() != null) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                CourseRatingManager.getInstance().stopTiming();
            }

            @Override
            public void onComplete(OCSItemEntity item, int index) {
                super.onComplete(item, index);

                Logger4.d("CoursePlayerFragment", "onComplete");
                playing = false;
                setHostPlaying(true);

                // The record is posted before the host is told of completion, so it is built from
                // the lesson that just finished.
                stopWatermark();
                postStudyRecord(courseId);
                if (listener != null) {
                    listener.onLessonCompleted(currentLesson);
                }
                CourseRatingManager.getInstance().stopTiming();
            }

            @Override
            public void onReset(OCSItemEntity item, int position, int duration, int code, int stayDuration) {
                super.onReset(item, position, duration, code, stayDuration);
                // Nothing is reported when no time was spent or no lesson is set.
                if (stayDuration > 0 && currentLesson != null) {
                    biReportPlayDuration(courseId, currentLesson.getLessonId(), stayDuration);

                    // Stay duration arrives in milliseconds; the seconds value is only logged.
                    long studyTime = stayDuration / 1000;
                    Logger4.d("StayDuration", studyInfoProvider.getStudyType() + ": onReset stayDuration = " + studyTime);

                    // OCSPlayerView passes the total duration first and the play position second, so
                    // the parameter named duration holds the play position.
                    updateOfflinePlayProgress(courseId, item.mLessonID, duration);
                }
            }

            @Override
            public void onClose(OCSItemEntity item, int position, int duration, int code, int stayDuration) {
                // Same reporting as onReset, for a player that is closing.
                super.onClose(item, position, duration, code, stayDuration);
                if (stayDuration > 0 && currentLesson != null) {
                    biReportPlayDuration(courseId, currentLesson.getLessonId(), stayDuration);

                    long studyTime = stayDuration / 1000;
                    Logger4.d("StayDuration", studyInfoProvider.getStudyType() + ": onClose stayDuration = " + studyTime);

                    updateOfflinePlayProgress(courseId, item.mLessonID, duration);
                }
            }

            // Sends one play-duration event. play_duration is the control view's position in whole
            // seconds, 0 before the player is ready; stay_duration is converted from milliseconds,
            // so 125400 becomes 125.
            private void biReportPlayDuration(long courseId, long lessonId, long stayDuration) {
                int currentPosition = 0;
                if (playerReady) {
                    currentPosition = controlView.getCurrentPosition() / 1000;
                }

                BiEventBuilder builder = BiEventBuilder.getInstance();
                builder.begin(getActivity(), "cc_course_play_duration")
                        .addParam("courseid", courseId)
                        .addParam("lessonid", lessonId)
                        .addParam("play_duration", currentPosition)
                        .addParam("stay_duration", stayDuration / 1000);
                if (studyInfoProvider != null) {
                    builder.addParam("type", studyInfoProvider.getStudyType());
                }
                builder.commit();
            }

            // Stores the position for the downloaded lesson through the download service, only
            // when the current session started from a downloaded file.
            private void updateOfflinePlayProgress(long courseId, long lessonId, long position) {
                if (!isOfflinePlayRecorded) {
                    return;
                }

                DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
                if (service != null) {
                    service.openDownloadCatalogue(getHostContext(), UserManager.getInstance().getCurrentUid(), lessonId, courseId, position);
                }
            }
        });
    }

    /**
     * Only the two known host activities react: the detail activity switches fullscreen, and the
     * study activity switches whether its toolbar scrolls. Any other host, or a detached fragment,
     * is left alone.
     */
    private void setHostPlaying(boolean isPlaying) {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof CourseDetailActivity) {
            ((CourseDetailActivity) getActivity()).setFullscreen(isPlaying);
        } else if (getActivity() instanceof CourseStudyActivity) {
            ((CourseStudyActivity) getActivity()).setToolbarScrollable(isPlaying);
        }
    }

    /**
     * Creates and enables the sensor listener once; later calls return at once, and onResume and
     * onPause toggle the existing listener.
     */
    private void enableOrientationListener() {
        if (orientationListener != null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Sensor readings are ignored while system auto-rotate is off, and when the angle
                // is unknown.
                boolean isAutoRotateOn = DeviceInfo5.isAutoRotateEnabled(getActivity());
                if (!isAutoRotateOn) {
                    return;
                }
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Sensor angles in degrees map to three bands: 75–105 is reverse landscape,
                // 255–285 is landscape, and below 15 or above 345 is portrait. Angles between the
                // bands do nothing, so small tilts never rotate the screen. Once pending, a
                // reading in a band that differs from currentOrientation rotates the screen.
                if (orientationPending) {
                    if (orientation > 75 && orientation < 105) {
                        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, false);
                        }
                    } else if (orientation > 255 && orientation < 285) {
                        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false);
                        }
                    } else if (orientation < 15 || orientation > 345) {
                        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
                        }
                    }
                } else {
                    // Until pending, the listener only waits for the device to reach the
                    // orientation already requested. For example, after a fullscreen tap requests
                    // landscape, a reading of 270 sets pending, and tilting upright to 5 then
                    // switches to portrait.
                    if (orientation > 75 && orientation < 105) {
                        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            orientationPending = true;
                        }
                    } else if (orientation > 255 && orientation < 285) {
                        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            orientationPending = true;
                        }

                    } else if (orientation < 15 || orientation > 345) {
                        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            orientationPending = true;
                        }
                    }
                }
            }
        };

        orientationListener.enable();
    }

    /**
     * Does nothing while EvaluateStatusManager disables rotation. A manual request clears
     * orientationPending, and a sensor-driven one keeps it set, so the sensor stays in control
     * after its own changes.
     */
    public void setOrientation(int orientation, boolean byManual) {
        if (EvaluateStatusManager.getInstance().isRotationDisabled()) {
            return;
        }

        currentOrientation = orientation;
        getActivity().setRequestedOrientation(orientation);

        orientationPending = byManual ? false : true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share view is hidden in landscape and shown in portrait, and the group service, if
        // registered, is told which of the two applies.
        int ori = newConfig.orientation;

        GroupOpenServiceKey service = ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (playerView != null && uiConfig != null) {
                uiConfig.setShareViewVisible(false);
            }
            if (service != null) {
                service.onLandscape();
            }
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (playerView != null && uiConfig != null) {
                uiConfig.setShareViewVisible(true);
            }
            if (service != null) {
                service.onPortrait();
            }
        }
    }

    @Override
    public void onShare() {
        if (listener != null) {
            listener.onShareClicked();
        }
    }

    /**
     * Delegates with the study-play button hidden, so the tap-to-play layout is shown instead.
     */
    public void showLesson(@NonNull LessonInfoVo lesson, boolean autoPlay) {

        showLessonWithOptions(lesson, autoPlay, false);
    }

    public void showLessonWithOptions(@NonNull LessonInfoVo lesson, boolean autoPlay, boolean showStudyPlay) {
        updateLessonInfo(lesson, autoPlay, showStudyPlay, false);
    }

    /**
     * Selecting the object already loaded and ready only resumes it if paused. Any other lesson
     * posts a study record for the outgoing one, then becomes current, and either plays at once or
     * shows the tip. The tip shows one of two buttons, the study-play button or the play layout.
     */
    public void updateLessonInfo(@NonNull LessonInfoVo lesson, boolean autoPlay, boolean showStudyPlay, boolean isNextLesson) {
        if (playerReady && lesson == currentLesson) {
            if (!playing) {
                playerView.resumePlayback();
                Logger4.d("CoursePlayerFragment", "updateLessonInfo --> same lessonInfo --> resume");
            } else {
                Logger4.d("CoursePlayerFragment", "updateLessonInfo --> same lessonInfo --> return");
            }
            return;
        }

        // This must run before playerReady is cleared, because postStudyRecord returns early when
        // the player is not ready.
        postStudyRecord(courseId);

        playerReady = false;
        currentLesson = lesson;

        if (autoPlay) {
            Logger4.d("CoursePlayerFragment", "updateLessonInfo --> diff lessonInfo --> play");
            playLesson(lesson);
        } else {
            Logger4.d("CoursePlayerFragment", "updateLessonInfo --> diff lessonInfo --> display");

            if (!TextUtils.isEmpty(lesson.getLessonName())) {
                // For a next lesson the name is wrapped in the next-lesson string resource; an
                // empty name leaves the previous text in place.
                lessonNameView.setText(isNextLesson ? getActivity().getResources().getString(R.string.cc_course_study_next_lesson,
                        lesson.getLessonName()) : lesson.getLessonName());
            }

            playTipContainer.setVisibility(View.VISIBLE);
            studyPlayButton.setVisibility(showStudyPlay ? View.VISIBLE : View.GONE);
            playLayout.setVisibility(showStudyPlay ? View.GONE : View.VISIBLE);
        }
    }

    public void loadCoverImage(String url) {
        // Cover shown while no lesson is playing; resetState later swaps it back to the default
        // drawable.
        ImageViewExtKt.loadObject(coverImageView, (Object) url);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Runs the action at once unless mobile-data notices are enabled and the active network is not
     * wifi; otherwise it shows a confirm dialog. Confirming turns the notice setting off, so later
     * calls start without asking, and cancelling runs the action's stop.
     */
    private void showWifiWarningThen(Startable startable) {
        dismissWifiDialog();
        boolean showDialog = false;

        if (ChatStateService.getInstance().isNotifyEnabled()
                && !DeviceInfo5.isActiveNetworkWifi(getActivity())) {
            showDialog = true;
        }

        if (!showDialog) {
            startable.start();
        } else {
            if (playerView != null && playerReady && !isOffline) {
                // While the dialog is up on an open online item, the player keeps its orientation
                // listener and is flagged to resume once the user confirms.
                playerView.initOrientationListener();
                shouldResumePlayback = true;
            }

            wifiDialog = DialogHelper.showConfirmDialog(getActivity(),
                    getString(R.string.cc_course_not_wifi_tip),
                    getString(R.string.cc_course_not_wifi_go_on_live),
                    getString(R.string.cc_course_action_cancel),
                    new Startable() {
                        @Override
                        public void start() {
                            ChatStateService.getInstance().setNotifyEnabled(false);
                            startable.start();
                        }

                        @Override
                        public void stop() {
                            startable.stop();
                        }
                    });
        }
    }

    private void dismissWifiDialog() {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
    }

    /**
     * Converts lesson detail into playOcsVideo's arguments. The study schedule goes from seconds
     * to milliseconds, so 42 becomes 42000; the tenant id becomes a string, and the cache flag
     * fills the isOnline parameter.
     */
    private void playLessonDetail(LessonDetailVo lessonDetailVo) {
        if (lessonDetailVo == null) {
            return;
        }

        playOcsVideo(Long.parseLong(lessonDetailVo.getOcsId()), lessonDetailVo.getUserSign(), lessonDetailVo.getTenantId() + ""
                , lessonDetailVo.getStudySchedule() * 1000, lessonDetailVo.getLessonId()
                , lessonDetailVo.getHlsUrl(), lessonDetailVo.getCoursewareId(), lessonDetailVo.getCourseId(), lessonDetailVo.isEnableCache());

    }

    /**
     * Builds the play item and picks the start position, then plays from a matching download,
     * online with a sign, or online through the media path when there is no sign. currentLesson
     * must be set, because its ids go into the item's bundle.
     */
    private void playOcsVideo(final long courseWareId, String userSign, String tenantId, int interval,
                              long lessonId, final String mediaPath, long coursewareId, long courseId, boolean isOnline) {
        if (isFragmentInvalid()) {
            return;
        }
        final OCSItemEntity playData = new OCSItemEntity();
        playData.mClassID = courseId;
        playData.mLessonID = courseWareId;
        playData.mXUserSign = userSign;
        playData.mIsOnline = true;
        playData.mXTenantID = tenantId;
        playData.mUserID = String.valueOf(UserManager.getInstance().getCurrentUid());
        playData.mUserName = UserPreferences.getInstance().getUserName();
        playData.mUserToken = AccountDataManager.getInstance().getUserToken();
        playData.mVersion = "5";
        playData.mPlayPosition = interval;
        playData.mUseVideoGesture = true;

        // The courseware id falls back to the lesson id; the adjusted value is used only on the
        // branch without a user sign.
        if (coursewareId <= 0) {
            coursewareId = lessonId;
        }
        OCSUserPlayDataDto dto = BizDataApi.getInstance().loadUserPlayData(String.valueOf(UserManager.getInstance().getCurrentUid())
                , lessonId);
        // A saved exit time wins only when later than the lesson's schedule. With interval 42000,
        // a saved 50000 starts at 50000, while a saved 30000 keeps 42000.
        if (dto != null && dto.getExitTimeInMills() > 0) {
            int play_Temp = dto.getExitTimeInMills();
            if (play_Temp > interval) {
                playData.mPlayPosition = play_Temp;
            }
        }

        // The bundle takes its ids from currentLesson rather than the parameters;
        // onRefreshUserSign and increasePlayCount read them back.
        Bundle bundle = new Bundle();
        bundle.putString("video_id", String.valueOf(currentLesson.getLessonId()));
        bundle.putString(COURSEWARE_ID_KEY, String.valueOf(currentLesson.getCoursewareId()));
        bundle.putInt(CONTENT_TYPE_KEY, 1);
        playData.mBundle = bundle;

        Logger4.d("CoursePlayerFragment", "--------play ocs video--------");
        Logger4.d("CoursePlayerFragment", "--courseWareId-- : " + playData.mLessonID);
        Logger4.d("CoursePlayerFragment", "--userSign-- : " + (TextUtils.isEmpty(playData.mXUserSign) ? playData.mXUserSign : "***"));
        Logger4.d("CoursePlayerFragment", "--tenantId-- : " + playData.mXTenantID);
        Logger4.d("CoursePlayerFragment", "--------play ocs video--------");

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (audioManager == null) {
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                savedAudioMode = audioManager.getMode();
            }
        }

        // The previous item is cleared, and the player replaces the cover and tip before any
        // source is chosen.
        playerView.reset();
        playerBar.setVisibility(View.GONE);
        coverImageView.setVisibility(View.GONE);
        playTipContainer.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);

        enableOrientationListener();

        // Offline flags start false for every new item; only playOfflineVideo sets them again.
        isOffline = false;
        isOfflinePlayRecorded = false;

        if (!TextUtils.isEmpty(playData.mXUserSign)) {
            final DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
            if (service != null) {
                //如果缓存开关关闭,就直接播放在线视频
                if (!isOnline) {
                    playOnlineVideo(playData);
                    return;
                }
                service.queryCourseDownloadState(lessonId, this.courseId, new Function1<Pair<Boolean, OCSDownloadExtraVo>, Unit>() {
                    @Override
                    public Unit invoke(Pair<Boolean, OCSDownloadExtraVo> booleanOCSDownloadExtraVoPair) {
                        // A download is used only when it is reported complete and its file still
                        // exists. Before playing, the download and the play data are both given
                        // the current user sign, and a missing file falls back to online play with
                        // a toast.
                        if (booleanOCSDownloadExtraVoPair.getFirst() && booleanOCSDownloadExtraVoPair.getSecond() != null) {
                            OCSDownloadExtraVo extraVo = booleanOCSDownloadExtraVoPair.getSecond();

                            if (FileUtils2.exists2(extraVo.getFilePath())) {
                                // 本地视频文件最新的 userSign
                                service.addDownload(playData.mLessonID, lessonId, playData.mClassID, playData.mXUserSign);
                                extraVo.setUserSign(playData.mXUserSign);

                                playOfflineVideo(extraVo, playData);

                            } else {
                                ToastUtils.createToast(getActivity(), getString(R.string.cc_course_downloaded_file_destroyed), Toast.LENGTH_SHORT).show();
                                playOnlineVideo(playData);
                            }
                        } else {
                            playOnlineVideo(playData);
                        }
                        return null;
                    }
                });
            }

        } else if (getActivity() != null && !getActivity().isFinishing()) {
            // Without a user sign the item plays from mediaPath in video mode, under the
            // courseware id, after the mobile-data check. Cancelling that check finishes the
            // activity and opens the home screen.
            final long finalCoursewareId = coursewareId;
            showWifiWarningThen(new Startable() {
                @Override
                public void start() {
                    OCSPlayerConfig config = new OCSPlayerConfig();
                    config.setClickToToggleControl(true);
                    config.setVideoMode(true);
                    config.setEnableBackgroundPlay(true);

                    playData.mLessonID = finalCoursewareId;
                    playData.mMediaPath = mediaPath;
                    startPlayer(playData, config);
                    increasePlayCount(playData);
                }

                @Override
                public void stop() {
                    getActivity().finish();
                    ActivityNavigator.navigateHome(getActivity());
                }
            });
        }
    }

    /**
     * Online playback without video mode, started only after the mobile-data check.
     */
    private void playOnlineVideo(final OCSItemEntity item) {
        showWifiWarningThen(new Startable() {
            @Override
            public void start() {
                OCSPlayerConfig config = new OCSPlayerConfig();
                config.setClickToToggleControl(true);
                config.setVideoMode(false);
                config.setEnableBackgroundPlay(true);
                startPlayer(item, config);
                increasePlayCount(item);
            }

            @Override
            public void stop() {
                getActivity().finish();
                ActivityNavigator.navigateHome(getActivity());
            }
        });
    }

    /**
     * The host hears about the lesson change before the item opens. The item and config are kept
     * so a later resume or recreation can reopen them.
     */
    private void startPlayer(OCSItemEntity item, OCSPlayerConfig config) {
        if (listener != null) {
            listener.onLessonChanged(currentLesson);
        }
        currentPlayData = item;
        playerConfig = config;
        playerView.setPlayerConfig(config);
        playerView.openLesson(item);
    }

    /**
     * Reports one play for the lesson id stored under "video_id", or an empty id when the item has
     * no bundle. Both the result and any error are discarded.
     */
    private void increasePlayCount(OCSItemEntity item) {
        String lessonId = "";
        if (item.mBundle != null) {
            lessonId = item.mBundle.getString("video_id");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("lessonId", lessonId);
        compositeDisposable.add(RemoteResultTransformsKt.filterSingle(apiService.playCount(map))
                .subscribe(new Consumer<CourseIncreasePlayCountVo>() {
                    @Override
                    public void accept(CourseIncreasePlayCountVo courseIncreasePlayCountVo) throws Exception {

                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int status, String message) {
                    }
                }));

    }

    private void playOfflineVideo(OCSDownloadExtraVo data, OCSItemEntity playData) {
        if (data == null) {
            return;
        }

        Logger4.d("CoursePlayerFragment", "--------playVideoOffline-------- " +
                "mLessonID: " + data.getOcsId());
        Logger4.d("CoursePlayerFragment", "--------playVideoOffline-------- " +
                "mXUserSign: " + (TextUtils.isEmpty(data.getUserSign()) ? data.getUserSign() : "***"));
        Logger4.d("CoursePlayerFragment", "--------playVideoOffline-------- " +
                "mediaPath: " + data.getFilePath());

        // The toast appears only when some network is up but it is not wifi; with no network at
        // all the file plays silently.
        boolean isConnectionWithoutWifi = DeviceInfo5.hasAnyNetworkConnection(getActivity()) &&
                !DeviceInfo5.isActiveNetworkWifi(getActivity());

        if (isConnectionWithoutWifi) {
            ToastUtils.createToast(getActivity(), getString(R.string.cc_course_downloaded_not_wifi_toast), Toast.LENGTH_SHORT).show();
        }

        // These flags make network changes ignore this session and let reset and close callbacks
        // store offline progress.
        isOffline = true;
        isOfflinePlayRecorded = true;

        playerView.reset();
        playerView.setVisibility(View.VISIBLE);

        playData.mLessonID = data.getOcsId();
        playData.mXUserSign = data.getUserSign();
        playData.mXTenantID = data.getTenantId();
        playData.mIsOnline = false;
        playData.mUserID = String.valueOf(UserManager.getInstance().getCurrentUid());
        playData.mUserName = UserPreferences.getInstance().getUserName();
        playData.mUserToken = AccountDataManager.getInstance().getUserToken();
        playData.mVersion = "5";
        // The player is pointed at the folder that holds the downloaded file, not at the file
        // itself.
        playData.mMediaPath = FileUtils2.getParentDirectory(data.getFilePath());

        OCSPlayerConfig config = new OCSPlayerConfig();
        config.setClickToToggleControl(true);
        config.setVideoMode(false);
        config.setEnableBackgroundPlay(true);

        startPlayer(playData, config);

        increasePlayCount(playData);
    }

    public void setListener(PlayerActionListener listener) {
        this.listener = listener;
    }

    /**
     * onReset and onClose read the provider without a null check, so it must be set before a
     * positive stay duration is reported.
     */
    public void setStudyInfoProvider(StudyInfoProvider studyInfoProvider) {
        this.studyInfoProvider = studyInfoProvider;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both play buttons require a login and start the login flow otherwise. A logged-in tap
        // sends a play event and then plays the current lesson.
        if (id == R.id.course_player_play_layout || id == R.id.course_player_study_play) {
            if (!UserManager.getInstance().hasLoginToken()) {
                UserManager.getInstance().login(getActivity(), false, null);
                return;
            }

            if (currentLesson != null) {
                BiEventBuilder.getInstance().begin(getActivity(), "LearnCourse_Play")
                        .addParam("userid", UserManager.getInstance().getCurrentUid())
                        .addParam("courseid", courseId)
                        .addParam("lessonid", currentLesson.getLessonId())
                        .commit();

                playLesson(currentLesson);
            } else {
                Logger4.e("CoursePlayerFragment", "LessonInfoVo is NULL !!! ");
            }
        } else if (id == R.id.course_player_back_btn) {
            if (listener != null) {
                listener.onBackClicked();
            }
        } else if (id == R.id.course_player_share_btn) {
            if (listener != null) {
                listener.onShareClicked();
            }
        }
    }

    /**
     * On wifi the lesson detail is fetched directly. With no network or mobile data, a downloaded
     * copy is checked first, and the network is used only when the download service returns no
     * record object.
     */
    private void playLesson(final LessonInfoVo lesson) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(getActivity());
        boolean isWifi = isNetworkConnected && DeviceInfo5.isActiveNetworkWifi(getActivity());

        if (!isNetworkConnected || !isWifi) {
            //离线播放缓存课时
            DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
            if (service != null) {
                service.queryCourseDownloadState(lesson.getLessonId(), this.courseId, new Function1<Pair<Boolean, OCSDownloadExtraVo>, Unit>() {
                    @Override
                    public Unit invoke(Pair<Boolean, OCSDownloadExtraVo> booleanOCSDownloadExtraVoPair) {

                        // The download query answers through a callback, so the fragment may be
                        // invalid by the time it runs.
                        if (isFragmentInvalid()) {
                            return null;
                        }

                        if (booleanOCSDownloadExtraVoPair.getSecond() != null) {
                            OCSDownloadExtraVo extraVo = booleanOCSDownloadExtraVoPair.getSecond();

                            // A record counts as downloaded only if it is flagged so, its file
                            // exists and it has an HLS url. A record that fails any check shows
                            // the no-network toast and stops, without trying the network.
                            boolean hasDownloadedRecord = booleanOCSDownloadExtraVoPair.getFirst()
                                    && FileUtils2.exists2(extraVo.getFilePath())
                                    && !TextUtils.isEmpty(extraVo.getHlsUrl());

                            if (hasDownloadedRecord) {
                                currentLesson.setLessonType(lesson.getLessonType());
                                currentLesson.setDuration(lesson.getDuration());
                                currentLesson.setCoursewareId(lesson.getCoursewareId());
                                currentLesson.setIsTrail(lesson.isIsTrail());
                                currentLesson.setMaterialType(lesson.getMaterialType());
                                // A finished lesson restarts from the beginning: schedule 600 with
                                // duration 600 becomes 0, while 300 stays 300 and is passed on as
                                // 300000 ms.
                                if (lesson.getStudySchedule() == lesson.getDuration()) {
                                    lesson.setStudySchedule(0);
                                }
                                currentLesson.setStudySchedule(lesson.getStudySchedule());
                                currentLesson.setUnitId(lesson.getUnitId());
                                currentLesson.setUnitName(lesson.getUnitName());
                                currentLesson.setShowWatermark(lesson.getShowWatermark());

                                boolean isAutoPlay = true;
                                if (studyInfoProvider != null) {
                                    isAutoPlay = studyInfoProvider.isAutoPlay();
                                }

                                playOcsVideo(extraVo.getOcsId(), extraVo.getUserSign(), extraVo.getTenantId()
                                        , lesson.getStudySchedule() * 1000, lesson.getLessonId(), extraVo.getHlsUrl()
                                        , lesson.getCoursewareId(), extraVo.getCourseId(), isAutoPlay);

                            } else {
                                ToastUtils.showShortRes(getActivity(), R.string.cc_course_no_network_play_download);
                            }

                            return null;
                        }

                        // Reached only when no download record exists; mobile data still loads
                        // online detail, and no connection shows a load-error toast.
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            loadLessonDetail(lesson);
                        } else {
                            ToastUtils.showLongRes(getHostContext(), R.string.cc_pubres_load_net_error);
                        }

                        return null;
                    }
                });
            }

        } else {
            loadLessonDetail(lesson);
        }
    }

    private void loadLessonDetail(final LessonInfoVo lesson) {
        // The lesson request runs on the common scheduler and answers on the main thread, where
        // the single data item is extracted from the response.
        Disposable subscription = apiService.getLessonInfo(lesson.getLessonId(), 0 ).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .map(new SingleDataExtractor<LessonDetailVo>())
                .subscribe(new Consumer<LessonDetailVo>() {
                    @Override
                    public void accept(LessonDetailVo lessonDetailVo) throws Exception {

                        if (lessonDetailVo != null) {
                            currentLesson.setLessonType(lessonDetailVo.getLessonType());
                            currentLesson.setDuration(lessonDetailVo.getDuration());
                            currentLesson.setCoursewareId(lessonDetailVo.getCoursewareId());
                            currentLesson.setIsTrail(lessonDetailVo.isTrial());
                            currentLesson.setMaterialType(lessonDetailVo.getMaterialType());
                            // Same rule as the offline path: a schedule equal to the duration
                            // restarts the lesson from 0.
                            if (lessonDetailVo.getStudySchedule() == lessonDetailVo.getDuration()) {
                                lessonDetailVo.setStudySchedule(0);
                            }
                            currentLesson.setStudySchedule(lessonDetailVo.getStudySchedule());
                            currentLesson.setUnitId(lessonDetailVo.getUnitId());
                            currentLesson.setUnitName(lessonDetailVo.getUnitName());
                            currentLesson.setShowWatermark(lessonDetailVo.getShowWatermark());

                            playLessonDetail(lessonDetailVo);
                        } else {
                            Logger4.e("CoursePlayerFragment", "LessonDetailVo is NULL !!! ");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are dropped once the fragment is invalid. Remote result codes
                        // become either the not-exist toast or a CourseRouter call, content errors
                        // open their redirect url when one is present, and anything else shows a
                        // network-error toast.
                        if (isFragmentInvalid()) {
                            return;
                        }
                        if (throwable instanceof RemoteResultException) {
                            RemoteResultException remoteResultException = (RemoteResultException) throwable;
                            if (remoteResultException.getErrorCode() == LESSON_NOT_EXIST_ERROR_CODE) {
                                ToastUtils.showShortRes(getActivity(), R.string.cc_course_lesson_no_exist);
                            } else {
                                CourseRouter.openCourseUrl(getActivity(), remoteResultException.getErrorCode(),
                                        getActivity().getString(R.string.cc_pubres_network_error_tip));
                            }
                        } else if (throwable instanceof RemoteContentErrorException) {
                            RemoteContentErrorException contentErrorException = (RemoteContentErrorException) throwable;
                            if (!TextUtils.isEmpty(contentErrorException.getRedirectUrl())) {
                                BrowserLauncher.getInstance().openUrl(getActivity(), "", contentErrorException.getRedirectUrl(), false);
                            }
                        } else {
                            ToastUtils.showShortRes(getHostContext(), R.string.cc_pubres_network_error_tip);
                        }
                    }
                });

        compositeDisposable.add(subscription);
    }

    /**
     * The text size and shadow are given in dp and converted to pixels for the current screen.
     */
    private void applySecurityStyle() {
        securityView.setTextColor(getResources().getColor(R.color.cc_course_security_text_color));
        securityView.setVelocity(SCROLL_VELOCITY);
        securityView.setTextSize(DensityUtils.toPixels(getActivity(), 18));
        securityView.setTickTime(DEFAULT_STUDY_INTERVAL_SECONDS);
        securityView.setShadowLayer(0, DensityUtils.toPixels(getActivity(), 1)
                , DensityUtils.toPixels(getActivity(), 2), getResources().getColor(R.color.cc_course_security_text_shadow_color));
    }

    private void applyCopyrightConfig(CopyrightProtectionVo copyrightProtectionVo) {
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }

        securityView.reset();
        if (copyrightProtectionVo != null) {
            SecurityView.MarkConfig markConfig = new SecurityView.MarkConfig();
            int type = 0;

            if (copyrightProtectionVo.getCopyrightType() == 0) { // 动态水印
                type = 1;
                markConfig.setAlpha(copyrightProtectionVo.getOpacityRate());
                markConfig.setFontSize(copyrightProtectionVo.getFontSize());
                markConfig.setFreqRate(copyrightProtectionVo.getFreqRate());
                markConfig.setSpeedRate(copyrightProtectionVo.getSpeedRate());

            } else if (copyrightProtectionVo.getCopyrightType() == 1) { // 静态水印
                type = 2;
                markConfig.setAlpha(copyrightProtectionVo.getOpacityRate());
                markConfig.setFontSize(copyrightProtectionVo.getFontSize());
            }

            securityView.setUp(type, markConfig);
        }
    }

    private void showWatermark() {
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }

        // The watermark text is the account's display name; it is set before the mark is shown and
        // starts moving.
        securityView.setText(AccountDataManager.getInstance().getDisplayName());
        securityView.showWaterMark();
        securityView.startRunMask();
    }

    private void stopWatermark() {
        // Runs only for logged-in users, matching showWatermark, and only stops the mark from
        // moving.
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }

        if (securityView != null) {
            securityView.stopRunMask();
        }
    }

    /**
     * Builds a record from the player's position and duration in whole seconds and sets the
     * lesson's schedule rate. A logged-in user's record is sent to the server; otherwise it is
     * stored locally. Nothing is posted before the player is ready, without a lesson, or when
     * either value is zero.
     */
    public void postStudyRecord(final long courseId) {
        if (!playerReady || currentLesson == null) {
            return;
        }

        long totalDuration = playerView.getDuration() / 1000;
        int currentPostition = playerView.getControlView().getCurrentPosition() / 1000;

        if (totalDuration <= 0 || currentPostition <= 0) {
            Logger4.e("CoursePlayerFragment", "屏蔽学习进度为0的情况");
            return;
        }

        try {
            // The US locale keeps the decimal point a dot, so parseDouble can read the formatted
            // text in any default locale. For 200 of 600 seconds the rate is 0.333..., stored as
            // 0.33.
            final DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            double fl = (double) currentPostition / totalDuration;
            currentLesson.setScheduleRate(Double.parseDouble(df.format(fl)));
        } catch (Exception e) {
            Logger4.e("CoursePlayerFragment", e.getMessage());
        }

        final CourseStudyRecord studyRecord = new CourseStudyRecord();
        studyRecord.setCourseId(courseId);
        studyRecord.setLessonId(currentLesson.getLessonId());
        studyRecord.setLessonName(currentLesson.getLessonName());
        studyRecord.setLessonDuration(totalDuration);
        studyRecord.setStudyTime(currentPostition);

        Logger4.d("CoursePlayerFragment", "postStudyRecord --> StudyRecordVo :: " + studyRecord.toString());

        if (!UserManager.getInstance().hasLoginToken()) {
            // A record from a user who is not logged in goes to the local store and is not sent to
            // the server.
            RecordStore.getInstance().save(studyRecord);
            return;
        }

        ReportCompleteLessonVo reportCompleteLessonVo = new ReportCompleteLessonVo();
        List<ReportCompleteLessonVo.Record> recordList = new ArrayList<>();
        ReportCompleteLessonVo.Record record = new ReportCompleteLessonVo.Record();
        record.setCourseId(studyRecord.getCourseId());
        record.setLessonId(studyRecord.getLessonId());
        record.setStudySchedule(studyRecord.getStudyTime());
        record.setTotalSchedule(studyRecord.getLessonDuration());
        recordList.add(record);
        reportCompleteLessonVo.setRecordList(recordList);

        // The finish-lesson result and any error are both discarded; the request is tracked only
        // so onDestroy can drop it.
        compositeDisposable.add(apiService.finishLesson(reportCompleteLessonVo)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<BaseResponseSingleData<CommonResultVo<Boolean>>>() {
                    @Override
                    public void accept(BaseResponseSingleData<CommonResultVo<Boolean>> result) throws Exception {


                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int status, String message) {

                    }
                }));

    }

    @Override
    public void onResume() {
        super.onResume();

        // The sensor listener is re-enabled only for a ready player, matching the disable in
        // onPause.
        if (playerReady && orientationListener != null) {
            orientationListener.enable();
        }

        resumed = true;

        boolean isWifiDialogShowing = wifiDialog != null && wifiDialog.isShowing();

        // Playback continues on resume only when the last pause interrupted it and no mobile-data
        // dialog is waiting for the user.
        if (!isWifiDialogShowing && shouldResumePlayback) {
            resumePlayback(currentPlayData, playerConfig);
        }
    }

    /**
     * Resumes in place when the player still has its video. Otherwise it reopens the saved item
     * from the position captured in onPause and clears shouldResetPlayer, and with no saved item
     * it only logs.
     */
    private void resumePlayback(OCSItemEntity playData, OCSPlayerConfig playerConfig) {
        if (playerView.isVideoAvailable()) {
            playerView.resumePlayback();
            ChatStateService.getInstance().setProgramPlaying(true);
            ProxyFactory.getInstance().getSessionManager().refresh();
        } else if (playData != null) {
            shouldResetPlayer = false;
            playerView.reset();
            playData.mPlayPosition = (int) lastPlayPosition;
            startPlayer(playData, playerConfig);
            ChatStateService.getInstance().setProgramPlaying(true);
            ProxyFactory.getInstance().getSessionManager().refresh();
        } else {
            Logger4.e("CoursePlayerFragment", "CourseOcsPlayer isInPlaybackState false && mCurrentPlayData is null, play failed");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
        // The resume flag is cleared and then set again only if the player was actually playing
        // when paused.
        shouldResumePlayback = false;

        if (playerReady && orientationListener != null) {
            orientationListener.disable();
        }

        lastPlayPosition = playerView.getCurrentTime();

        if (playerView.isPlaying()) {
            shouldResumePlayback = true;
            // With shouldResetPlayer set, the player is reset here, so the next resume reopens the
            // item from lastPlayPosition.
            if (shouldResetPlayer) {
                playerView.reset();
            } else {
                playerView.initOrientationListener();
            }
        }

        CourseRatingManager.getInstance().stopTiming();

        // When the activity is finishing, the player's orientation listener is disabled now and
        // onDestroy skips that block.
        if (getActivity().isFinishing()) {
            playerView.disableOrientationListener();
            isFinishingPlayer = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger4.d("SOUND_TEST", "0");
        // Every stop clears the program-playing state and refreshes the session, whether or not
        // playback was paused first.
        ChatStateService.getInstance().setProgramPlaying(false);
        ProxyFactory.getInstance().getSessionManager().refresh();
    }

    @Override
    public void onDestroy() {
        // Skipped when onPause already saw the activity finishing. That path has already disabled
        // the player's orientation listener, stopped rating time and, through onStop, cleared the
        // playing state.
        if (!isFinishingPlayer) {
            playerView.disableOrientationListener();
            ChatStateService.getInstance().setProgramPlaying(false);
            ProxyFactory.getInstance().getSessionManager().refresh();
            CourseRatingManager.getInstance().stopTiming();
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }

        securityView.reset();
        // Clearing the disposables drops pending lesson, play-count and study-record responses
        // before the listeners are removed.
        compositeDisposable.clear();

        unregisterListeners();

        super.onDestroy();
    }

    /**
     * Puts the fragment back to its idle cover state. With currentLesson null, the next
     * updateLessonInfo always treats its lesson as new.
     */
    public void resetState() {
        shouldResumePlayback = false;
        shouldResetPlayer = false;
        playerReady = false;
        playing = false;
        playbackPending = false;
        isOffline = false;
        currentLesson = null;
        setHostPlaying(true);
        securityView.reset();

        if (playerView != null) {
            playerView.reset();
            playerView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
        }

        if (coverImageView != null) {
            coverImageView.setVisibility(View.VISIBLE);
            coverImageView.setImageResource(R.drawable.cc_icon_cover_default);
        }
    }

    public void pausePlayer() {
        if (playerView != null) {
            playerView.resumePlayback();
        }
        setHostPlaying(false);
        playbackPending = false;
    }

    public void showControls() {
        if (playerReady && controlView != null) {
            controlView.toHideControlViewNow();
        }
    }

    /**
     * Flag set by the host; resetState and pausePlayer clear it, and nothing else in the fragment
     * reads it.
     */
    public boolean isPlaybackPending() {
        return playbackPending;
    }

    public void setPlaybackPending(boolean playbackPending) {
        this.playbackPending = playbackPending;
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    /**
     * Read at the next onPause to choose between resetting the player and keeping it.
     */
    public void setShouldResetPlayer(boolean shouldResetPlayer) {
        this.shouldResetPlayer = shouldResetPlayer;
    }

    /**
     * Receives session observable notifications registered in registerListeners; only
     * ChannelObservable matters. While resumed and landscape is requested, it switches back to
     * portrait on the UI thread, so the notifying thread does not matter.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (isFragmentInvalid()) {
            return;
        }
        if (o instanceof ChannelObservable) {
            if (resumed && isLandscapeOrientation(getActivity().getRequestedOrientation())) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
                    }
                });
            }
        }
    }

    /**
     * Returns the id pair from the navigator service, or null when that service is not registered.
     */
    private LongPair getProgressProvider(Context context) {
        FragmentNavigator service = ServiceLocator2.getInstance().getService(FragmentNavigator.class);
        return service != null ? service.getIdPair(context) : null;
    }

    /**
     * Uses the pair's second value as the stored play progress in milliseconds, or 0 when no
     * provider exists.
     */
    private long getPlayProgress(Context context) {
        LongPair provider = getProgressProvider(context);
        if (provider != null) {
            return provider.getSecond();
        }

        return 0;
    }

    /**
     * Set by the host; onPlay multiplies it by 1000 before comparing it with the stored progress.
     */
    public void setProgressSeconds(double progressSeconds) {
        this.progressSeconds = progressSeconds;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The item and config are saved so resumePlayback can still reopen them after the fragment
        // is recreated.
        outState.putSerializable("CurrentPlayData", currentPlayData);
        outState.putSerializable("CurrentPlayerConfig", playerConfig);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restores the saved item and config when state exists; a fresh start leaves both null
        // until startPlayer runs.
        if (savedInstanceState != null) {
            currentPlayData = (OCSItemEntity) savedInstanceState.getSerializable("CurrentPlayData");
            playerConfig = (OCSPlayerConfig) savedInstanceState.getSerializable("CurrentPlayerConfig");
        }
    }

    /**
     * Only the two fixed landscape constants count; sensor-driven or user landscape values return
     * false.
     */
    public boolean isLandscapeOrientation(int rotation) {
        return rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }
}
