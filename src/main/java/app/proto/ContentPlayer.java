/*
 * Combines a player view and its control view into one controller that picks a playback route for
 * a program, runs the player's lifecycle and turns player events into study records and duration
 * reports. playVideo resolves the start position, mutes live voice and opens the item on one of
 * three routes: a downloaded file, an online lesson, or a plain media URL when no usable user sign
 * exists. The player callback installed at construction updates the shared flags isInitialized,
 * isPlaying and isPlayComplete and forwards each event to the optional external callback. It also
 * starts, saves or cancels the study report keyed by sessionStartTime. Callers pair playVideo with
 * releasePlayer or resetState, and pause or stop with resume, because those calls restore the
 * window flag, audio mode and live voice state.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo;
import com.quavivik.ralnotor.content.ui.ContentOCSPlayerUIConfig;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.model.record.StudyRecord;
import com.quavivik.ralnotor.model.record.StudyRecordContentType;
import com.quavivik.ralnotor.model.record.StudyRecordReportType;
import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSUserPlayDataDto;
import com.quavivik.ocs.player.wrapper.cc.CcControlView;
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ContentPlayer {
	private static final String TAG = ContentPlayer.class.getSimpleName();
	/**
	 * Written to playPosition after each open, so a later playVideo outside saved-position mode
	 * sees a non-positive value and reloads stored progress or the start time.
	 */
	private static final int INVALID_POSITION = -1;
	/**
	 * Audio mode captured just before playVideo forces MODE_NORMAL; releasePlayer and resetState
	 * write it back.
	 */
	private int savedAudioMode;

	private Context context;
	private OCSPlayerView playerView;
	private CcControlView controlView;
	private ContentOCSPlayerUIConfig uiConfig;
	private OCSItemEntity currentItem;
	private OCSPlayerConfig playerConfig;
	/**
	 * Start position in milliseconds given to the next opened item, on the same scale as the
	 * stored exit time and as startTime multiplied by 1000.
	 */
	private int playPosition;
	/**
	 * When true, stored progress for the lesson wins over the position given to the constructor;
	 * when false, stored progress is read only if that position is not positive.
	 */
	private boolean useSavedPosition;
	private boolean isOfflinePlaying;
	/**
	 * Orientation the host last reported through setRequestedOrientation; the sensor listener
	 * compares device rotation with it to decide whether to arm the lock or to request a change.
	 */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private PauseListener pauseListener;

	private OCSPlayerCallback playerCallback;
	private PlayerControlListener controlListener;

	/**
	 * Position captured by pause or stop from the player view; resume uses it to reopen the item
	 * at the same point after the view was reset.
	 */
	private long resumePosition;
	private boolean isStarted = false;
	private boolean isInitialized = false;
	private boolean isPlaying = false;
	private boolean isSuspended = false;
	private boolean isPlayComplete = false;
	/**
	 * Becomes true once the device is physically turned to match the requested orientation; only
	 * after that do further rotations ask the host to change orientation.
	 */
	private boolean isLandscapeLocked = false;
	private OrientationEventListener orientationListener;

	// 下次进入页面播放是否重新创建播放器标志位
	private boolean needsReload;

	/**
	 * Record shown to the user after a successful upload; saveStudyRecord refreshes it from
	 * studyRecordProvider and resetState clears it.
	 */
	private StudyRecordVo studyRecordVo;

	/**
	 * Courseware id, or the video id when the courseware id is 0; buildStudyRecord compares it
	 * with the globally current item to decide whether live values apply.
	 */
	private long lessonId;
	private long videoId;

	/**
	 * Wall-clock start of the current session in ms; it is the start time of each built record and
	 * also the key under which the interval report is registered and removed.
	 */
	private long sessionStartTime;
	/**
	 * Seconds of stay time summed over the onReset events of one session; playVideo sets it back
	 * to 0 when it starts a new session.
	 */
	private long accumulatedStayTime;
	/**
	 * exitTime and playTime are seconds taken from the last onReset; they become the record's end
	 * and start positions when live values are not used.
	 */
	private long exitTime;
	private long playTime;
	private StudyRecordProvider studyRecordProvider;

	/**
	 * True from the moment an item is being opened until the next onReset; while it is true,
	 * onReset skips the duration report and the offline progress update.
	 */
	private boolean isLoading = false;
	private ResourceManager resourceManager = null;
	private AudioManager audioManager;

	/**
	 * Host-side hooks for orientation changes, load stages, navigation actions and play state;
	 * every call site checks for null first, so leaving the listener unset just drops these
	 * events.
	 */
	public interface PlayerControlListener {
		void setOrientation(int orientation, boolean fromBtn);

		void onPrepare();

		public void onLoad();

		void onFinish();

		void onExit();

		void onRetry();

		void onLessonSwitch();

		void onPlayingChanged(boolean isPlaying);
	}

	/**
	 * Attached only when saveStudyRecord is called with true. On the first successful save it
	 * marks the record uploaded, notifies account observers and shows the record. Later successes
	 * for the same record do nothing because of the upload flag. Returning null satisfies the Unit
	 * return type from Java.
	 */
	private Function1<Boolean, Unit> studyRecordCallback = new Function1<Boolean, Unit>() {

		@Override
		public Unit invoke(Boolean success) {
			if (null != success && success && studyRecordVo != null && !studyRecordVo.isUpload()) {
				Logger4.i("study_record", "getService notifyAddStudyRecordFinished.............");
				studyRecordVo.setUpload(true);
				AccountListenerRegistry registry = ServiceLocator2.getInstance().getService(AccountListenerRegistry.class);
				if (registry != null) {
					registry.notifyStudyRecordObservers();
				}
				ProxyFactory.getInstance().getUiNotifyProxy().showStudyRecord(studyRecordVo);
			}
			return null;
		}
	};

	/**
	 * 构造
	 * 
	 * @param ctx
	 * @param playerView
	 * @param playPos
	 * @param useSavedPos
	 */
	public ContentPlayer(Context ctx, OCSPlayerView playerView, int playPos, boolean useSavedPos) {
		// The constructor wires every listener at once, so the player view must be non-null here;
		// the context is later cast to Activity and must be one.
		this.context = ctx;
		this.playerView = playerView;
		this.playPosition = playPos;
		this.useSavedPosition = useSavedPos;
		// May be null; in that case playVideo and the release methods leave the audio mode
		// untouched.
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		initPlayerAndListeners();
	}

	/**
	 * 初始化播放器和监听器
	 */
	private void initPlayerAndListeners() {
		// Builds the UI config and control view, attaches the control view to the player view and
		// installs the player callback. Every listener routes back through this object, so state
		// from the player is updated here before external listeners see it.
		resourceManager = new ResourceManager();

		// 设置ui 事件监听
		uiConfig = new ContentOCSPlayerUIConfig();
		// The three UI actions map to onExit, onRetry and onLessonSwitch on the host listener; the
		// action names come from the UI config, not from the host interface.
		uiConfig.setContentOCSPlayerUIAction(new ContentOCSPlayerUIConfig.OnPlayerActionListener() {
			@Override
			public void onEvaluateClick() {
				if (ContentPlayer.this.controlListener != null) {
					ContentPlayer.this.controlListener.onExit();
				}
			}

			@Override
			public void onEditClick() {
				if (ContentPlayer.this.controlListener != null) {
					ContentPlayer.this.controlListener.onRetry();
				}
			}

			@Override
			public void onShareClick() {
				if (ContentPlayer.this.controlListener != null) {
					ContentPlayer.this.controlListener.onLessonSwitch();
				}
			}
		});

		// 初始化 CcControlView
		controlView = new CcControlView(this.context);
		controlView.setUIConfig(uiConfig);

		// 设置 ControlViewListener
		controlView.setControlViewListener(new ControlListener2() {
			@Override
			public void onReplayClicked() {
				ContentPlayer.this.playerView.gotoNextPage();
			}

			@Override
			public void onStopClicked() {
				ContentPlayer.this.playerView.gotoPreviousPage();
			}

			@Override
			public void onResumed() {
				if (ContentPlayer.this.controlListener != null) {
					ContentPlayer.this.controlListener.onPlayingChanged(true);
				}
			}

			@Override
			public void onPaused() {
				if (ContentPlayer.this.controlListener != null) {
					ContentPlayer.this.controlListener.onPlayingChanged(false);
				}
			}

			@Override
			public void onFinished() {
				if (ContentPlayer.this.controlListener != null) {
					ContentPlayer.this.controlListener.onFinish();
				}
			}

			@Override
			public void onPlaybackToggled(boolean isLandscape) {
				if (ContentPlayer.this.controlListener != null) {
					// fromBtn is true here so the host can tell a button toggle from a
					// sensor-driven request, which passes false.
					ContentPlayer.this.controlListener.setOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
				}
			}
		});

		// The control view and the player view both report manual pauses to the same pause
		// listener. The listener is read when the event fires, so one set later still receives it.
		controlView.setManualPauseListener(new OCSManualPauseListener() {
			@Override
			public void onManualClickPause(Context context) {
				if (ContentPlayer.this.getPauseListener() != null) {
					ContentPlayer.this.getPauseListener().onPaused();
				}
			}
		});

		// 设置 ControlView
		playerView.setControlView(controlView);

		playerView.setPlayerCallback(new OCSPlayerCallback() {
			@Override
			public void onInitialized(OCSItemEntity item) {
				super.onInitialized(item);
				Logger4.d("OCSPlayerCallback", "onInitialized");
				// Initialization is where the interval study report gets registered, under the
				// sessionStartTime that playVideo set just before opening the item.
				ContentPlayer.this.setInitialized(true);
				ContentPlayer.this.setPlayComplete(false);
				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onInitialized(item);
				}

				ContentPlayer.this.startStudyReport();
			}

			@Override
			public void onPlay(OCSItemEntity item, int time) {
				Logger4.d("OCSPlayerCallback", "onPlay");
				super.onPlay(item, time);
				ContentPlayer.this.setPlaying(true);
				ContentPlayer.this.setPlayComplete(false);
				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onPlay(item, time);
				}
			}

			@Override
			public void onBusinessData(String s, RelativeLayout relativeLayout) {
				super.onBusinessData(s, relativeLayout);
				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onBusinessData(s, relativeLayout);
				}
			}

			@Override
			public void onPause(OCSItemEntity item, int time, int bufferPer) {
				Logger4.d("OCSPlayerCallback", "onPause");
				super.onPause(item, time, bufferPer);
				ContentPlayer.this.setPlaying(false);
				ContentPlayer.this.setPlayComplete(false);
				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onPause(item, time, bufferPer);
				}
			}

			@Override
			public void onProgressChanged(OCSItemEntity item, int time, int bufferPer) {
				Logger4.d("OCSPlayerCallback", "onProgressChanged");
				super.onProgressChanged(item, time, bufferPer);
				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onProgressChanged(item, time, bufferPer);
				}
			}

			@Override
			public void onComplete(OCSItemEntity item, int position) {
				Logger4.d("OCSPlayerCallback", "onComplete");
				super.onComplete(item, position);
				ContentPlayer.this.setPlaying(false);
				// Completion saves a finish record without the upload callback, so this save shows
				// no notification and notifies no observers.
				ContentPlayer.this.setPlayComplete(true);
				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onComplete(item, position);
				}

				ContentPlayer.this.saveStudyRecord(false);
			}

			@Override
			public void onReset(OCSItemEntity item, int exitTime, int currentTime, int totalTime, int stayTime) {
				Logger4.d("OCSPlayerCallback", "onReset");
				super.onReset(item, exitTime, currentTime, totalTime, stayTime);
				ContentPlayer.this.setPlaying(false);
				ContentPlayer.this.setPlayComplete(false);
				// Only a positive stay time outside loading is reported. stayTime is in ms and is
				// cut down to whole seconds, so 1999 becomes 1 and anything under 1000 adds 0 to
				// the accumulated total.
				if (!ContentPlayer.this.isLoading() && stayTime > 0) {
					String videoId = null;
					String programStation = null;
					String programType = null;
					long programmeId = 0;

					// Without a bundle the ids stay null and programmeId stays 0; the keys match
					// those the play methods write when they build the item.
					if (item.mBundle != null) {
						videoId = item.mBundle.getString("video_id");
						programStation = item.mBundle.getString("program_station");
						programType = item.mBundle.getString("program_type");
						programmeId = item.mBundle.getLong("programme_id");
					}

					reportPlayDuration(videoId, programStation, programType, stayTime / 1000);
					Logger4.d("StayDuration", "Content: onReset stayDuration = " + (stayTime / 1000));

					updateOfflinePlayProgress(item.mLessonID, programmeId, currentTime);
				}

				// Clearing the flag here means only a reset that arrives while an item is opening
				// is skipped, and the next reset of the item is reported normally.
				ContentPlayer.this.setLoading(false);
				// 累加停留时长
				ContentPlayer.this.setAccumulatedStayTime(ContentPlayer.this.getAccumulatedStayTime() + (stayTime / 1000));
				// 退出时间
				ContentPlayer.this.setExitTime(currentTime / 1000);
				// 本次播放时长
				ContentPlayer.this.setPlayTime(exitTime / 1000);

				if (playerCallback != null) {
					playerCallback.onReset(item, exitTime, currentTime, totalTime, stayTime);
				}
			}

			@Override
			public void onClose(OCSItemEntity item, int exitTime, int currentTime, int totalTime, int stayTime) {
				Logger4.d("OCSPlayerCallback", "onClose");
				super.onClose(item, exitTime, currentTime, totalTime, stayTime);
				ContentPlayer.this.setPlaying(false);

				// Unlike onReset, close ignores the loading flag, saves a finish record with the
				// upload callback, and then cancels the interval report, which ends periodic
				// reporting for the session.
				if (stayTime > 0) {
					String videoId = null;
					String programStation = null;
					String programType = null;
					long programmeId = 0;

					if (item.mBundle != null) {
						videoId = item.mBundle.getString("video_id");
						programStation = item.mBundle.getString("program_station");
						programType = item.mBundle.getString("program_type");
						programmeId = item.mBundle.getLong("programme_id");
					}
					reportPlayDuration(videoId, programStation, programType, stayTime / 1000);
					Logger4.d("StayDuration", "Content: onClose stayDuration = " + (stayTime / 1000));

					updateOfflinePlayProgress(item.mLessonID, programmeId, currentTime);

					ContentPlayer.this.saveStudyRecord(true);
				}

				if (ContentPlayer.this.playerCallback != null) {
					ContentPlayer.this.playerCallback.onClose(item, exitTime, currentTime, totalTime, stayTime);
				}

				ContentPlayer.this.cancelStudyReport();
			}

			@Override
			public String onRefreshUserSign(final OCSItemEntity entity) {
				// Fetches a fresh user sign synchronously for the item's video id and returns it
				// to the player. It returns null when the entity, video id or response is missing
				// or the response fails. On success the sign is also handed to the download
				// service.
				Logger4.d("OCSPlayerCallback", "onRefreshUserSign");

				// The external callback is notified on the main thread before the fetch, so it is
				// told of the request even when null is returned.
				runOnUiThreadRefreshUserSign(entity);

				if (entity == null) {
					return null;
				}

				String userSign = null;
				String sVideoId = null;
				if (entity.mBundle != null) {
					sVideoId = entity.mBundle.getString("video_id");
				}
				if (!TextUtils.isEmpty(sVideoId)) {
					// Without a login token an empty token is sent; the request is still made.
					String token = "";
					if (UserManager.getInstance().hasLoginToken()) {
						token = AccountDataManager.getInstance().getAccessToken();
					}

					final OCSUserSignResVo userSignVo = ProxyFactory.getInstance().getContentProxy().getOcsUserSign(token, sVideoId, String.valueOf(entity.mLessonID));

					if (userSignVo != null) {
						if (userSignVo.isSuccess()) {
							userSign = userSignVo.getUserSign();

							DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
							if (service != null) {
								// Long.parseLong relies on video_id being numeric, which holds for
								// the ids the play methods write from a long.
								service.addDownload(entity.mLessonID, Long.parseLong(sVideoId), entity.mClassID, userSign);
							}
						} else {
							// Only this one status shows the courseware toast, and other failures
							// just return null. The toast is posted to the main looper so it is
							// shown from the main thread whichever thread runs this callback.
							if (userSignVo.getStatus() == -3500092) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										ToastUtils.createToast(ContentPlayer.this.context,
												ContentPlayer.this.context.getResources().getString(com.quavivik.ralnotor.content.R.string.cc_content_ocs_authority_courseware_deprecate),
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}
				}

				return userSign;
			}

			private void runOnUiThreadRefreshUserSign(final OCSItemEntity entity) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (ContentPlayer.this.playerCallback != null) {
							ContentPlayer.this.playerCallback.onRefreshUserSign(entity);
						}
					}
				});
			}

			// Writes the current position back to the download catalogue, but only during offline
			// playback; the lesson and programme ids come from the item and currentTime is passed
			// on unconverted.
			private void updateOfflinePlayProgress(long lessonId, long programmeId, long currentTime) {
				if (!ContentPlayer.this.isOfflinePlaying())
					return;

				DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
				if (service != null) {
					service.openDownloadCatalogue(ContentPlayer.this.context, UserManager.getInstance().getCurrentUid(), lessonId, programmeId, currentTime);
				}
			}
		});

		playerView.setManualPauseListener(new OCSManualPauseListener() {
			@Override
			public void onManualClickPause(Context context) {
				if (ContentPlayer.this.getPauseListener() != null) {
					ContentPlayer.this.getPauseListener().onPaused();
				}
			}
		});
	}

	/**
	 * Informational alert with a single acknowledge button; both Startable hooks are empty, so
	 * dismissing it has no further effect.
	 */
	private void showAlertDialog(String alertMsg) {
		DialogHelper.showAlert(this.context, alertMsg, this.context.getResources().getString(com.quavivik.ralnotor.content.R.string.common_known), new Startable() {

			@Override
			public void stop() {

			}

			@Override
			public void start() {

			}
		});
	}

	/**
	 * Entry point for each program; it returns silently on a null view or program. Otherwise it
	 * builds a VideoPlayInfo, prepares window, audio and live-chat state, resolves the start
	 * position and opens the item on one route. The offline check answers through a callback, so
	 * that item may open after this method returns.
	 */
	public void playVideo(ProgramDetailVo vo) {
		if (this.playerView == null || vo == null) {
			return;
		}

		long seriesId = 0L;

		if (vo.getSeriesInfo() != null) {
			seriesId = vo.getSeriesInfo().getSeriesId();
		}

		// The charge type is always one of two strings, "free" or "charge".
		String videoType = "free";
		if (vo.isCharge()) {
			videoType = "charge";
		}

		VideoPlayInfo videoInfo = new VideoPlayInfo();
		videoInfo.setVideoCut(vo.getVideoCut());
		videoInfo.setLiveStatusDesc(vo.getLiveStatusDesc());
		videoInfo.setVideoUrl(vo.getVideoUrl());
		videoInfo.setChargeType(videoType);
		videoInfo.setVideoId(vo.getVideoId());

		if (vo.getCoursewareInfo() != null) {
			videoInfo.setCoursewareId(vo.getCoursewareInfo().getCoursewareId());
			videoInfo.setUserSign(vo.getCoursewareInfo().getUserSign());
			videoInfo.setOcsStatus(vo.getCoursewareInfo().getOcsStatus());
			videoInfo.setTenantId(vo.getCoursewareInfo().getTenantId());
		}

		Logger4.d(TAG, "--------play ocs video--------");
		Logger4.d(TAG, "--videoId-- : " + videoInfo.getVideoId());
		Logger4.d(TAG, "--courseWareId-- : " + videoInfo.getCoursewareId());
		Logger4.d(TAG, "--userSign-- : " + (TextUtils.isEmpty(videoInfo.getUserSign()) ? "" : "***"));
		Logger4.d(TAG, "--tenantId-- : " + videoInfo.getTenantId());
		Logger4.d(TAG, "--------play ocs video--------");

		// 设置屏幕常亮
		((Activity) this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		((Activity) this.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The current mode is saved before MODE_NORMAL is forced, so releasePlayer or resetState
		// can restore it.
		if (this.audioManager != null) {
			this.savedAudioMode = this.audioManager.getMode();
			this.audioManager.setMode(AudioManager.MODE_NORMAL);
		}

		// Two separate alerts can appear, one for camera or shared video and one for the
		// microphone, when both conditions hold.
		if (ChatStateService.getInstance().isCameraOn() || ChatStateService.getInstance().isVideoShared()) {
			String alertMsg = this.context.getResources().getString(com.quavivik.ralnotor.content.R.string.cc_content_program_video_down_tip);
			this.showAlertDialog(alertMsg);
		}

		if (ChatStateService.getInstance().isMicrophoneOn()) {
			String alertMsg = this.context.getResources().getString(com.quavivik.ralnotor.content.R.string.cc_content_program_mic_down_tip);
			this.showAlertDialog(alertMsg);
		}

		Logger4.d("MediaSessionLive", "ContentPlayer --> playVideo --> close live voice");
		// Live voice stays muted until pause, stop or releasePlayer unmutes it; resume mutes it
		// again.
		ChatStateService.getInstance().setVoiceMuted(true);
		ProxyFactory.getInstance().getMediaSessionProxy().refreshMediaSession();

		// Creates the sensor listener only if none exists; a repeated playVideo keeps the current
		// one.
		startOrientationListener();

		if (controlListener != null) {
			controlListener.onPrepare();
		}

		long lessonId = videoInfo.getCoursewareId();
		long videoId = videoInfo.getVideoId();
		// A lesson without a courseware id is identified by its video id; stored progress and the
		// record matching in buildStudyRecord both use this id.
		if (lessonId == 0L) {
			lessonId = videoId;
		}

		this.lessonId = lessonId;
		this.videoId = videoId;

		// A positive start time means an earlier session is still registered. Its interval report
		// is removed under the old key before sessionStartTime is overwritten, and the per-session
		// totals restart from 0.
		if (sessionStartTime > 0) {
			cancelStudyReport();
			accumulatedStayTime = 0;
			exitTime = 0;
			playTime = 0;
		}

		sessionStartTime = System.currentTimeMillis();

		// Example in saved-position mode: a stored exit of 42000 ms gives 42000 even if the
		// constructor passed 10000. With nothing stored and 0 passed, a start time of 12 s gives
		// 12000. Outside this mode a positive passed position is kept, and stored progress is read
		// only when it is not positive.
		if (this.useSavedPosition) {
			OCSUserPlayDataDto userPlayData = BizDataApi.getInstance().loadUserPlayData(String.valueOf(UserManager.getInstance().getCurrentUid()), lessonId);

			if (userPlayData != null && userPlayData.getExitTimeInMills() > 0) {
				// 如果播放进度不为空直接赋值
				playPosition = userPlayData.getExitTimeInMills();
			} else if (playPosition <= 0) {
				// 如果播放进度为空，则设置为开始时间
				playPosition = (int) (videoInfo.getStartTime() * 1000);
			}
		} else {
			if (this.playPosition <= 0) {
				OCSUserPlayDataDto userPlayData = BizDataApi.getInstance().loadUserPlayData(String.valueOf(UserManager.getInstance().getCurrentUid()), lessonId);

				if (userPlayData != null && userPlayData.getExitTimeInMills() > 0) {
					playPosition = userPlayData.getExitTimeInMills();
				} else {
					playPosition = (int) (videoInfo.getStartTime() * 1000);
				}
			}
		}

		// Both flags are cleared before a route is chosen; only the offline route sets them to
		// true again.
		isStarted = false;
		isOfflinePlaying = false;

		// The OCS routes need a non-empty user sign and an available OCS status; anything else
		// falls back to URL playback.
		if (!TextUtils.isEmpty(videoInfo.getUserSign()) && videoInfo.isOcsAvailable()) {
			// With caching disabled the online route is used directly. With caching enabled the
			// download state is queried first, and if no download service is registered no route
			// is opened.
			if (!vo.getEnableCache()) {
				playVideoOnline(videoInfo, seriesId);
			} else {
				DownloadService3 downloadService = ServiceLocator2.getInstance().getService(DownloadService3.class);
				if (downloadService != null) {
					final long programSeriesId = seriesId;
					downloadService.queryCourseDownloadState(videoInfo.getVideoId(), programSeriesId, new Function1<Pair<Boolean, OCSDownloadExtraVo>, Unit>() {

						@Override
						public Unit invoke(Pair<Boolean, OCSDownloadExtraVo> result) {

							// A downloaded entry is used only if its file still exists; otherwise
							// a toast reports the damaged file and playback goes online. Before
							// offline play, the current user sign is stored on the entry and
							// registered again with the download service.
							if (result.getFirst()) {
								OCSDownloadExtraVo ocsDownloadExtraVo = result.getSecond();

								if (ocsDownloadExtraVo != null && FileUtils2.exists2(ocsDownloadExtraVo.getFilePath())) {
									ocsDownloadExtraVo.setUserSign(videoInfo.getUserSign());
									downloadService.addDownload(ocsDownloadExtraVo.getOcsId(), videoInfo.getVideoId(), programSeriesId, videoInfo.getUserSign());

									ContentPlayer.this.playOfflineVideo(ocsDownloadExtraVo, videoInfo, programSeriesId);
								} else {
									ToastUtils.createToast(ContentPlayer.this.context, ContentPlayer.this.context.getResources().getString(com.quavivik.ralnotor.content.R.string.cc_content_downloaded_file_destroyed),
											Toast.LENGTH_SHORT).show();
									ContentPlayer.this.playVideoOnline(videoInfo, programSeriesId);
								}

							} else {
								ContentPlayer.this.playVideoOnline(videoInfo, programSeriesId);
							}
							return null;
						}
					});
				}
			}
		} else {
			playVideoByUrl(videoInfo, seriesId);
		}
	}

	/**
	 * Opens a downloaded lesson from the directory holding its file, with the OCS id as lesson id.
	 * It is the only route that sets isStarted and isOfflinePlaying, which turns on the offline
	 * progress write-back in the callbacks. The programmeId parameter receives the series id.
	 */
	private void playOfflineVideo(OCSDownloadExtraVo ocsDownloadExtraVo, VideoPlayInfo videoInfo, long programmeId) {
		if (ocsDownloadExtraVo == null)
			return;

		Logger4.d(TAG, "--------playVideoOffline-------- mLessonID: " + ocsDownloadExtraVo.getOcsId());
		Logger4.d(TAG, "--------playVideoOffline-------- mXUserSign: " + (TextUtils.isEmpty(ocsDownloadExtraVo.getUserSign()) ? "" : "***"));
		Logger4.d(TAG, "--------playVideoOffline-------- mediaPath: " + ocsDownloadExtraVo.getFilePath());

		// The toast appears only when some network is connected and it is not Wi-Fi; with no
		// network at all, playback proceeds without it.
		if (DeviceInfo5.hasAnyNetworkConnection(this.context) && !DeviceInfo5.isActiveNetworkWifi(this.context)) {
			ToastUtils.createToast(this.context, this.context.getResources().getString(com.quavivik.ralnotor.content.R.string.cc_content_downloaded_not_wifi_toast), Toast.LENGTH_SHORT)
					.show();
		}

		this.isStarted = true;
		this.isOfflinePlaying = true;
		this.isLoading = true;

		playerView.reset();

		currentItem = new OCSItemEntity();
		String token = "";
		if (UserManager.getInstance().hasLoginToken()) {
			token = AccountDataManager.getInstance().getAccessToken();
		}

		currentItem.mLessonID = ocsDownloadExtraVo.getOcsId();
		currentItem.mXUserSign = ocsDownloadExtraVo.getUserSign();
		currentItem.mXTenantID = ocsDownloadExtraVo.getTenantId();
		currentItem.mIsOnline = false;
		currentItem.mUserID = String.valueOf(UserManager.getInstance().getCurrentUid());
		currentItem.mUserName = UserPreferences.getInstance().getUserName();
		currentItem.mUserToken = token;
		currentItem.mVersion = "5";
		// The media path is the parent directory of the downloaded file, not the file itself.
		currentItem.mMediaPath = FileUtils2.getParentDirectory(ocsDownloadExtraVo.getFilePath());

		currentItem.mPlayPosition = this.playPosition;
		currentItem.mUseVideoGesture = true;

		Logger4.d(TAG, "mPlayPosition : " + this.playPosition);

		Bundle bundle = new Bundle();
		bundle.putString("video_id", String.valueOf(videoInfo.getVideoId()));
		bundle.putString("program_station", videoInfo.getProgramStation());
		bundle.putString("program_type", videoInfo.getProgramType());
		bundle.putLong("programme_id", programmeId);

		currentItem.mBundle = bundle;

		playerConfig = new OCSPlayerConfig();
		playerConfig.setClickToToggleControl(true);
		// Video mode is on only in playVideoByUrl; both OCS routes turn it off.
		playerConfig.setVideoMode(false);
		playerConfig.setEnableBackgroundPlay(true);
		playerView.setPlayerConfig(playerConfig);

		this.openEntity(currentItem);

		// Consumes the start position so it applies to this open only.
		this.playPosition = INVALID_POSITION;

		if (controlListener != null) {
			controlListener.onLoad();
		}

		TrackUtils.trackOfflinePlay(this.context, UserManager.getInstance().getCurrentUid(), String.valueOf(videoInfo.getVideoId()));
	}

	/**
	 * Fallback route when no usable user sign exists: plays a media URL as an online item,
	 * preferring the primary URL and using the fallback URL when the primary one is empty.
	 */
	private void playVideoByUrl(VideoPlayInfo videoInfo, long seriesId) {
		Logger4.d(TAG, "--------playVideoByUrl--------");

		this.isLoading = true;
		playerView.reset();

		long lessonId = videoInfo.getCoursewareId();
		long videoId = videoInfo.getVideoId();
		if (lessonId <= 0) {
			lessonId = videoId;
		}

		String token = "";
		if (UserManager.getInstance().hasLoginToken()) {
			token = AccountDataManager.getInstance().getAccessToken();
		}

		String mediaUrl = videoInfo.getFallbackUrl();
		if (!TextUtils.isEmpty(videoInfo.getPrimaryUrl())) {
			mediaUrl = videoInfo.getPrimaryUrl();
		}

		currentItem = new OCSItemEntity();
		currentItem.mLessonID = lessonId;
		currentItem.mXUserSign = videoInfo.getUserSign();
		currentItem.mIsOnline = true;
		currentItem.mXTenantID = String.valueOf(videoInfo.getTenantId());

		currentItem.mUserID = String.valueOf(UserManager.getInstance().getCurrentUid());
		currentItem.mUserName = UserPreferences.getInstance().getUserName();
		currentItem.mUserToken = token;
		currentItem.mVersion = "5";
		currentItem.mMediaPath = mediaUrl;

		currentItem.mPlayPosition = this.playPosition;
		currentItem.mUseVideoGesture = true;

		Logger4.d(TAG, "mPlayPosition : " + this.playPosition);

		Bundle bundle = new Bundle();
		bundle.putString("video_id", String.valueOf(videoInfo.getVideoId()));
		bundle.putString("program_station", videoInfo.getProgramStation());
		bundle.putString("program_type", videoInfo.getProgramType());
		bundle.putLong("programme_id", seriesId);

		currentItem.mBundle = bundle;

		playerConfig = new OCSPlayerConfig();
		playerConfig.setClickToToggleControl(true);
		playerConfig.setVideoMode(true);
		playerConfig.setEnableBackgroundPlay(true);
		playerView.setPlayerConfig(playerConfig);

		this.openEntity(currentItem);

		this.playPosition = INVALID_POSITION;

		if (controlListener != null) {
			controlListener.onLoad();
		}
	}

	/**
	 * Opens the lesson online by lesson id and user sign and leaves mMediaPath unset, unlike the
	 * other two routes, which both set a path.
	 */
	private void playVideoOnline(VideoPlayInfo videoInfo, long seriesId) {
		Logger4.d(TAG, "--------playVideoOnline --------");

		this.isLoading = true;
		playerView.reset();

		long lessonId = videoInfo.getCoursewareId();
		long videoId = videoInfo.getVideoId();
		if (lessonId <= 0) {
			lessonId = videoId;
		}

		currentItem = new OCSItemEntity();
		currentItem.mLessonID = lessonId;

		String token = "";
		if (UserManager.getInstance().hasLoginToken()) {
			token = AccountDataManager.getInstance().getAccessToken();
		}

		currentItem.mXUserSign = videoInfo.getUserSign();
		currentItem.mXTenantID = String.valueOf(videoInfo.getTenantId());
		currentItem.mIsOnline = true;
		currentItem.mUserID = String.valueOf(UserManager.getInstance().getCurrentUid());
		currentItem.mUserName = UserPreferences.getInstance().getUserName();
		currentItem.mUserToken = token;
		currentItem.mVersion = "5";

		currentItem.mPlayPosition = this.playPosition;
		currentItem.mUseVideoGesture = true;

		Logger4.d(TAG, "mPlayPosition : " + this.playPosition);

		Bundle bundle = new Bundle();
		bundle.putString("video_id", String.valueOf(videoInfo.getVideoId()));
		bundle.putString("program_station", videoInfo.getProgramStation());
		bundle.putString("program_type", videoInfo.getProgramType());
		bundle.putLong("programme_id", seriesId);

		currentItem.mBundle = bundle;

		playerConfig = new OCSPlayerConfig();
		playerConfig.setClickToToggleControl(true);
		playerConfig.setVideoMode(false);
		playerConfig.setEnableBackgroundPlay(true);
		playerView.setPlayerConfig(playerConfig);

		this.openEntity(currentItem);

		if (controlListener != null) {
			controlListener.onLoad();
		}

		this.playPosition = INVALID_POSITION;
	}

	/**
	 * 打开方向传感器
	 */
	private void startOrientationListener() {
		// Keeps a single listener; releasePlayer and resetState null it so the next playVideo
		// creates a fresh one.
		if (orientationListener != null) {
			return;
		}

		orientationListener = new OrientationEventListener(this.context) {
			@Override
			public void onOrientationChanged(int rotation) {
				// 自动旋转没打开时直接退出
				if (!DeviceInfo5.isAutoRotateEnabled(ContentPlayer.this.context)) {
					return;
				}

				// 手机平放时直接退出
				if (rotation == ORIENTATION_UNKNOWN) {
					return;
				}

				// Locked mode: rotation near 90 asks for reverse landscape, near 270 for landscape
				// and near 0 for portrait, each only when it differs from the requested
				// orientation. For example, rotation 90 with landscape requested calls
				// setOrientation with reverse landscape and false. Angles between the bands, such
				// as 45, are ignored.
				if (ContentPlayer.this.isLandscapeLocked) {
					// 左转
					if (rotation > 75 && rotation < 105) {
						if (ContentPlayer.this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
							if (ContentPlayer.this.controlListener != null) {
								ContentPlayer.this.controlListener.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, false);
							}
						}
					}
					// 右转
					else if (rotation > 255 && rotation < 285) {
						if (ContentPlayer.this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
							if (ContentPlayer.this.controlListener != null) {
								ContentPlayer.this.controlListener.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false);
							}
						}
					}
					// 竖屏
					else if (rotation < 15 || rotation > 345) {
						if (ContentPlayer.this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
							if (ContentPlayer.this.controlListener != null) {
								ContentPlayer.this.controlListener.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
							}
						}
					}
				} else {
					// 左转
					if (rotation > 75 && rotation < 105) {
						// Unlocked mode never requests a change. It only arms the lock once the
						// device is turned to match the requested orientation, for example
						// rotation 270 while landscape is requested, so sensor-driven changes
						// start after device and screen agree once.
						if (ContentPlayer.this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
							ContentPlayer.this.isLandscapeLocked = true;
						}
					}
					// 右转
					else if (rotation > 255 && rotation < 285) {
						if (ContentPlayer.this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
							ContentPlayer.this.isLandscapeLocked = true;
						}
					}
					// 竖屏
					else if (rotation < 15 || rotation > 345) {
						if (ContentPlayer.this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
							ContentPlayer.this.isLandscapeLocked = true;
						}
					}
				}
			}
		};

		orientationListener.enable();
	}

	/**
	 * 释放播放实例
	 */
	public void releasePlayer() {
		((Activity) this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Undoes playVideo's changes in turn: screen-on flag, audio mode, sensor listener and
		// muted live voice. The state flags then go back to their initial values.
		if (this.audioManager != null) {
			this.audioManager.setMode(this.savedAudioMode);
		}

		if (orientationListener != null) {
			orientationListener.disable();
			orientationListener = null;
		}

		Logger4.d("MediaSessionLive", "ContentPlayer --> releasePlayer --> open live voice");
		ChatStateService.getInstance().setVoiceMuted(false);
		ProxyFactory.getInstance().getMediaSessionProxy().refreshMediaSession();

		// 恢复默认
		isStarted = false;
		isSuspended = false;
		isInitialized = false;
		isPlaying = false;
		isPlayComplete = false;
		Logger4.d("ContentPlayer", "releasePlayer");

		// Unlike resetState, this also turns off the player view's own orientation listener and
		// releases the resource manager, but it neither resets the player view nor clears
		// studyRecordVo and videoId.
		playerView.disableOrientationListener();
		resourceManager.release();
	}

	/**
	 * Returns to the pre-play state without unmuting live voice: it resets the player view and
	 * drops the current record and video id; the context must be an Activity for the window cast.
	 */
	public void resetState() {
		((Activity) this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (this.audioManager != null) {
			this.audioManager.setMode(this.savedAudioMode);
		}

		if (orientationListener != null) {
			orientationListener.disable();
			orientationListener = null;
		}

		playerView.reset();

		// 恢复默认
		isStarted = false;
		isSuspended = false;
		isInitialized = false;
		isPlaying = false;
		isPlayComplete = false;
		studyRecordVo = null;
		videoId = 0L;
	}

	/**
	 * 恢复或新开播放器
	 */
	public void resume() {
		// Does nothing while the view is playing. If the view has no video loaded, the saved
		// currentItem is reopened at resumePosition with the control view and config attached
		// again. Otherwise a completed play is sent control action 1010 and an unfinished one
		// resumes in place.
		if (!playerView.isPlaying()) {
			Logger4.d("MediaSessionLive", "ContentPlayer --> resumeOCSPlayer --> close live voice");
			ChatStateService.getInstance().setVoiceMuted(true);
			ProxyFactory.getInstance().getMediaSessionProxy().refreshMediaSession();

			if (!playerView.isVideoAvailable()) {
				if (currentItem != null) {
					needsReload = false;
					isSuspended = false;
					playerView.reset();
					playerView.setControlView(controlView);
					// resumePosition is narrowed from long to int; it is 0 if pause or stop never
					// saw the view playing.
					currentItem.mPlayPosition = (int) resumePosition;
					if (playerConfig != null) {
						playerView.setPlayerConfig(playerConfig);
					}
					openEntity(currentItem);
				} else {
					Logger4.e(TAG, "resume player but OCSItemEntity is NULL !!!! ");
				}
			} else {
				if (isPlayComplete) {
					isSuspended = false;
					playerView.onControlAction(1010, null, null);
				} else {
					isSuspended = false;
					playerView.resumePlayback();
				}
			}
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Acts only while the view is playing: it unmutes live voice, remembers the position and
		// notifies the pause listener. If stop has set needsReload the view is reset, so resume
		// reopens the item; otherwise the view's orientation listener is set up again.
		if (playerView.isPlaying()) {
			ChatStateService.getInstance().setVoiceMuted(false);
			ProxyFactory.getInstance().getMediaSessionProxy().refreshMediaSession();

			resumePosition = playerView.getCurrentTime();

			if (needsReload) {
				// 重置播放器
				playerView.reset();
			} else {
				playerView.initOrientationListener();
			}

			if (pauseListener != null) {
				pauseListener.onPaused();
			}
		}
	}

	/**
	 * 停止
	 */
	public void stop() {
		// Always marks the player suspended and in need of a reload and resets the view. The
		// position is captured and voice unmuted only if the view was playing, so a stop while
		// paused keeps the position pause saved.
		if (playerView.isPlaying()) {
			ChatStateService.getInstance().setVoiceMuted(false);
			ProxyFactory.getInstance().getMediaSessionProxy().refreshMediaSession();

			resumePosition = playerView.getCurrentTime();
		}

		this.isSuspended = true;
		this.needsReload = true;
		playerView.reset();
	}

	/**
	 * 播放Entity
	 * 
	 * @param item
	 */
	private void openEntity(OCSItemEntity item) {
		playerView.openLesson(item);
	}

	/**
	 * 隐藏控制器
	 */
	public void hideControls() {
		controlView.toHideControlViewNow();
	}

	/**
	 * 播放器是否初始化完成
	 * 
	 * @return boolean
	 */
	public boolean isInitialized() {
		// Set by the onInitialized callback and cleared by releasePlayer and resetState.
		return isInitialized;
	}

	/**
	 * 播放器是否正在播放
	 * 
	 * @return boolean
	 */
	public boolean isPlaying() {
		// Follows the callback's play and pause events; pause, stop and resume query the view's
		// own isPlaying instead.
		return isPlaying;
	}

	/**
	 * 是否正在加载
	 * 
	 * @return boolean
	 */
	private boolean isLoading() {
		return this.isLoading;
	}

	/**
	 * 是否正在离线播放
	 * 
	 * @return boolean
	 */
	private boolean isOfflinePlaying() {
		return this.isOfflinePlaying;
	}

	/**
	 * Takes effect only after the player reported initialization and while the sensor listener
	 * exists; earlier calls are ignored.
	 */
	public void enableOrientationListener() {
		if (isInitialized()) {
			if (orientationListener != null) {
				orientationListener.enable();
			}
		}
	}

	/**
	 * 禁用方向传感器
	 */
	public void disableOrientationListener() {
		if (isInitialized()) {
			if (orientationListener != null) {
				orientationListener.disable();
			}
		}
	}

	/**
	 * 设置 播放器控制接口
	 * 
	 * @param controlListener
	 */
	public void setControlListener(PlayerControlListener controlListener) {
		this.controlListener = controlListener;
	}

	/**
	 * 设置 播放器回调接口
	 * 
	 * @param callback
	 */
	public void setPlayerCallback(OCSPlayerCallback callback) {
		this.playerCallback = callback;
	}

	/**
	 * 设置当前方向
	 * 
	 * @param requestedOrientation
	 */
	public void setRequestedOrientation(int requestedOrientation) {
		// The host must update this after it applies an orientation, since the sensor logic
		// compares each rotation against it.
		this.requestedOrientation = requestedOrientation;
	}

	/**
	 * 设置横向锁定
	 * 
	 * @param isLandscapeLocked
	 */
	public void setLandscapeLocked(boolean isLandscapeLocked) {
		this.isLandscapeLocked = isLandscapeLocked;
	}

	/**
	 * 是否仍在挂起状态
	 * 
	 * @return
	 */
	public boolean isSuspendedState() {
		// Set by stop and setSuspended and cleared by resume; nothing in this class reads it.
		return isSuspended;
	}

	/**
	 * 设置挂起状态
	 * 
	 * @param isSuspended
	 */
	public void setSuspended(boolean isSuspended) {
		this.isSuspended = isSuspended;
	}

	/**
	 * 播放是否结束
	 * 
	 * @return
	 */
	public boolean isPlayComplete() {
		return isPlayComplete;
	}

	/**
	 * 是否开始
	 * 
	 * @return
	 */
	public boolean isStarted() {
		// True only after an offline item was opened; the other routes leave it false.
		return isStarted;
	}

	/**
	 * Returns the control view's current position; reportPlayDuration divides it by 1000 to get
	 * seconds.
	 */
	public int getControlState() {
		return controlView.getCurrentPosition();
	}

	public ContentOCSPlayerUIConfig getUiConfig() {
		return uiConfig;
	}

	public CcControlView getControlView() {
		return controlView;
	}

	private void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	private void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	private void setPlayComplete(boolean isPlayComplete) {
		this.isPlayComplete = isPlayComplete;
	}

	private void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	private void setAccumulatedStayTime(long accumulatedStayTime) {
		this.accumulatedStayTime = accumulatedStayTime;
	}

	private long getAccumulatedStayTime() {
		return this.accumulatedStayTime;
	}

	private void setExitTime(long exitTime) {
		this.exitTime = exitTime;
	}

	private void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	/**
	 * Registers a provider under sessionStartTime that the repository can call to build an
	 * interval record from the values held at that moment; nothing happens if the repository
	 * service is absent.
	 */
	private void startStudyReport() {
		ValueRepository valueRepository = ServiceLocator2.getInstance().getService(ValueRepository.class);
		if (valueRepository != null) {
			valueRepository.fetch(sessionStartTime, new ValueProvider() {

				@Override
				public @android.support.annotation.NonNull
				Object get() {
					return buildIntervalRecord();
				}

				public @android.support.annotation.NonNull
				StudyRecord buildIntervalRecord() {
					// Each call builds a new record, so every interval reflects the fields and
					// live values at that time.
					return buildStudyRecord(StudyRecordReportType.INTERVAL.getValue());
				}
			});
		}
	}

	private void cancelStudyReport() {
		ValueRepository valueRepository = ServiceLocator2.getInstance().getService(ValueRepository.class);
		if (valueRepository != null) {
			// The key must be the same sessionStartTime used at registration, which is why
			// playVideo calls this before replacing it.
			valueRepository.remove(sessionStartTime);
		}
	}

	/**
	 * Builds and saves a finish record. The provider's record, if any, first replaces
	 * studyRecordVo; for a user without a login token its local copy is removed before saving.
	 * Passing true attaches studyRecordCallback, as onClose does.
	 */
	public void saveStudyRecord(boolean isOpen) {
		if (this.studyRecordProvider != null) {
			this.studyRecordVo = this.studyRecordProvider.getStudyRecord();
		}

		if (!UserManager.getInstance().hasLoginToken() && this.studyRecordVo != null) {
			ProxyFactory.getInstance().getContentProxy().removeLocalStudyRecord(this.studyRecordVo);
		}

		ValueRepository valueRepository = ServiceLocator2.getInstance().getService(ValueRepository.class);
		if (valueRepository != null) {
			StudyRecord record = buildStudyRecord(StudyRecordReportType.FINISH.getValue());
			if (this.studyRecordVo != null) {
				// The study time comes from the record's start position in seconds, narrowed to
				// int.
				this.studyRecordVo.setStudyTime((int) record.getStudyPosition());
			}
			valueRepository.save(record, isOpen ? this.studyRecordCallback : null);
		}
	}

	/**
	 * All values are seconds. Defaults come from the fields filled in onReset; when the globally
	 * current item is this lesson and no reload is pending, live values replace them. Example:
	 * accumulatedStayTime 30 plus a model study time of 45000 ms gives totalTime 75, and a live
	 * play position of 0 falls back to playTime.
	 */
	private StudyRecord buildStudyRecord(int finishType) {
		long totalTime = accumulatedStayTime;
		long startPos = playTime;
		long endPos = exitTime;
		if (OcsPlayerModel.getInstance().getCurrentItem() != null && OcsPlayerModel.getInstance().getCurrentItem().mLessonID == lessonId) {
			if (!needsReload) {
				totalTime += OcsPlayerModel.getInstance().getUserStudyTime() / 1000;
				startPos = BizDataApi.getInstance().getPlayPosition() / 1000;
				if (startPos == 0) {
					startPos = playTime;
				}

				endPos = BizDataApi.getInstance().getLessonStepCount() / 1000;
				if (endPos == 0) {
					endPos = exitTime;
				}
			}
		}

		return new StudyRecord(sessionStartTime, System.currentTimeMillis(), totalTime, videoId, startPos, StudyRecordContentType.PROGRAM.getValue(), endPos, sessionStartTime, finishType,
				UserManager.getInstance().getCurrentUid());
	}

	public void setStudyRecordProvider(StudyRecordProvider studyRecordProvider) {
		this.studyRecordProvider = studyRecordProvider;
	}

	private PauseListener getPauseListener() {
		return pauseListener;
	}

	public void setPauseListener(PauseListener pauseListener) {
		this.pauseListener = pauseListener;
	}

	/**
	 * Sends one analytics event with play and stay durations in seconds. The play duration stays 0
	 * until the player has reported initialization, and callers pass the item's video id as the
	 * program id.
	 */
	private void reportPlayDuration(String programId, String programStation, String programType, long sStayDuration) {
		long sPlayDuration = 0;
		if (isInitialized()) {
			sPlayDuration = this.getControlState() / 1000;
		}

		BiEventBuilder.getInstance().begin(this.context, "cc_program_play_duration").addParam("programid", programId).addParam("programstation", programStation).addParam("programtype", programType)
				.addParam("play_duration", String.valueOf(sPlayDuration)).addParam("stay_duration", String.valueOf(sStayDuration)).commit();
	}

	/**
	 * Notified of manual pauses from the control view and the player view, and from pause().
	 */
	public interface PauseListener {
		void onPaused();
	}

	/**
	 * Supplies the record that saveStudyRecord updates and shows; when unset, the record already
	 * held is used.
	 */
	public interface StudyRecordProvider {
		StudyRecordVo getStudyRecord();
	}
}
