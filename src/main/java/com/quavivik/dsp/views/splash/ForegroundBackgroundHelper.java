/*
 * Watches every activity's start and stop to tell when the whole app moves between foreground and
 * background, and uses those moments to drive a DSP splash. On return to the foreground, a splash
 * is started if the stored options allow it and cached data is ready. On leaving, splash data and
 * its image are fetched ahead of time. ActivityLifecycleWatcher counts started activities and
 * calls a single OnSwitchListener. OptionCache reads the interval and flag settings from
 * preferences each time a foreground switch needs them.
 */
package com.quavivik.dsp.views.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.dsp.api.entity.DSPEntity;

import java.io.Serializable;
import java.util.Map;

import app.proto.AdUtils;
import app.proto.AppConfig5;
import app.proto.DspSplashUtils;
import app.proto.ImageLoader2;
import app.proto.Logger;
import app.proto.RequestCallback2;
import app.proto.SplashCache;
import app.proto.SplashOptions;

public class ForegroundBackgroundHelper {

	/**
	 * 5 * 60 * 1000 = 300000 ms, the default minimum gap between the end of the last splash and
	 * the next foreground splash.
	 */
	static final long defaultRequestIntervalTime = 5 * 60 * 1000;

	/**
	 * 1 * 60 * 1000 = 60000 ms, the default time after which a splash activity that comes back to
	 * the foreground is closed.
	 */
	static final long defaultRestartPauseIntervalTime = 1 * 60 * 1000;

	private static final String logTag = ForegroundBackgroundHelper.class.getName();

	/**
	 * Backs the double-checked locking in ActivityLifecycleWatcher.getInstance; volatile so other
	 * threads see a fully built watcher.
	 */
	private static volatile ActivityLifecycleWatcher instance = null;

	public static void registerForegroundListener(final Application application) {
		// Each call replaces the listener on the one shared watcher, so only the most recent
		// registration receives callbacks.
		ActivityLifecycleWatcher.getInstance(application).setListener(new OnSwitchListener() {

			@Override
			public void onSwitchToForeground(Activity activity, boolean isAppStart) {
				// The first foreground switch after process start is skipped, so no extra splash
				// appears on cold start.
				if (activity == null || isAppStart) {
					Logger.d("onSwitchToForeground activity=" + activity + ";first=" + isAppStart);
					return;
				}
				OptionCache cache = OptionCache.get(activity);
				String dspId = SplashCache.getViewId(activity);
				if (!cache.isOpenForeground) {
					Logger.d("onSwitchToForeground isOpenForeground=" + cache.isOpenForeground);
					return;
				}
				if (TextUtils.isEmpty(dspId)) {
					Logger.d("onSwitchToForeground dspId is null.");
					return;
				}
				SplashCache cacheModel = SplashCache.forKey(dspId);
				if (activity instanceof DSPForegroundSplashActivity) {
					// For example, with the default 60000 ms and a show time 90000 ms ago, the
					// stale splash is reset, its cached entity is cleared and the activity is
					// closed.
					if (System.currentTimeMillis() - cacheModel.getShowTime() > cache.restartPauseIntervalTime) {
						cacheModel.markShowStarted(activity);
						cacheModel.saveCachedEntity(activity, "");
						activity.finish();
					}
				} else {
					// A splash view that is already on screen suppresses a second one.
					if (DSPSplashView.getActiveCount() > 0) {
						Logger.d("onSwitchToForeground splash count > 0.");
						return;
					}
					boolean isExist = DspSplashUtils.hasValidSplash(activity, dspId);
					boolean isValidity = DspSplashUtils.isShownToday(activity, dspId);
					// For example, with the default 300000 ms, a splash that finished 240000 ms
					// ago fails this check and nothing is shown.
					boolean isLastRequestSplashOverDefaultTime = System.currentTimeMillis()
							- cacheModel.getShowFinishTime() > cache.requestIntervalTime;
					Logger.info(
							logTag,
							"onSwitchToForeground, " + "splashCacheExisted : " + isExist + ", splashCacheValidity: "
									+ isValidity + ", isLastRequestSplashOverDefaultTime:"
									+ isLastRequestSplashOverDefaultTime
					);
					// All three conditions must hold before the splash activity is launched over
					// the current one.
					if (isExist && isValidity && isLastRequestSplashOverDefaultTime) {
						Logger.info(logTag, "show splash time: " + AdUtils.formatTime(System.currentTimeMillis()));
						DSPForegroundSplashActivity.start(activity, dspId);
					}
				}
			}

			@Override
			public void onSwitchToBackground(Activity activity) {
				if (activity == null) {
					return;
				}
				String dspId = SplashCache.getViewId(activity);
				if (TextUtils.isEmpty(dspId)) {
					return;
				}
				// Leaving the app while the splash itself is showing updates its show time, which
				// the restart check above later compares against.
				if (activity instanceof DSPForegroundSplashActivity) {
					SplashCache.forKey(dspId).markShowStarted(activity);
				}
				boolean splashIsReady = DspSplashUtils.hasValidSplash(activity, dspId)
						&& DspSplashUtils.isShownToday(activity, dspId);
				Logger.info(logTag, "onSwitchToBackground, splash is ready : " + splashIsReady);
				// Data is requested only when the cached splash fails either check, so the next
				// foreground switch has something to show.
				if (!splashIsReady) {
					Logger.info(logTag, "onSwitchToBackground, request data start.");
					DspSplashUtils.requestSplash(application, dspId, "background", new RequestCallback2<DSPEntity>() {
						@Override
						public void onSuccess(int id, DSPEntity entity,
								Map<String, String> ext, boolean isRealTime, long retrytime, String debugInfo) {
							Logger.info(logTag, "onSwitchToBackground, request data end.");
							// 是否缓存过闪屏图
							String imageUrl = DspSplashUtils.getImageUrl(entity);
							// The image is preloaded only when the entity has a URL and the image
							// is not yet cached.
							if (TextUtils.isEmpty(imageUrl) || DspSplashUtils.isImageCached(application, entity)) {
								Logger.info(logTag, "onSwitchToBackground, pic existed.");
							}
							else {
								Logger.info(logTag, "onSwitchToBackground, request pic start.");
								ImageLoader2.loadImage(application, imageUrl, null);
							}
						}

						@Override
						public void onFail(int id, DSPEntity entity,
								Map<String, String> ext, boolean isRealTime, long retrytime, String debugInfo) {

						}
					});
				}
			}

		});
	}

	static class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {

		/**
		 * Count of started activities minus stopped ones. Android starts the next activity before
		 * it stops the previous one, so moving between screens never lets this reach 0.
		 */
		private int startedCount = 0;

		private boolean firstStart = true;

		private OnSwitchListener listener;

		/**
		 * The application passed in is used only by the first call, which registers the watcher;
		 * later calls return the existing instance.
		 */
		static ActivityLifecycleWatcher getInstance(Application context) {
			if (instance == null) {
				synchronized (ActivityLifecycleWatcher.class) {
					if (instance == null) {
						instance = new ActivityLifecycleWatcher(context);
					}
				}
			}
			return instance;
		}

		private ActivityLifecycleWatcher(Application context) {
			context.registerActivityLifecycleCallbacks(this);
		}

		public void setListener(OnSwitchListener listener) {
			this.listener = listener;
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Post-increment fires the callback only on the 0 to 1 transition. firstStart is
			// cleared afterwards, so it is true for that first callback alone.
			if (startedCount++ == 0) {
				if (listener != null) {
					listener.onSwitchToForeground(activity, firstStart);
				}
				firstStart = false;
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Fires only when the last started activity stops.
			if (--startedCount == 0) {
				if (listener != null) {
					listener.onSwitchToBackground(activity);
				}
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	}

	public static interface OnSwitchListener {

		void onSwitchToBackground(Activity activity);

		void onSwitchToForeground(Activity activity, boolean afterStart);

	}

	static class OptionCache implements Serializable {

		private static final String DSP_PREFERENCE_SPLASH_IS_COVER_SHOW = "dsp_preference_splash_is_cover_show";

		private static final String DSP_PREFERENCE_SPLASH_LOG_RES_ID = "dsp_preference_splash_log_res_id";

		private static final String DSP_PREFERENCE_SPLASH_IS_OPEN_FOREGROUND = "dsp_preference_splash_is_open_foreground";

		private static final String DSP_PREFERENCE_SPLASH_RESTART_PAUSE_INTERVAL_TIME = "dsp_preference_splash_restart_pause_interval_time";

		private static final String DSP_PREFERENCE_SPLASH_REQUEST_INTERVAL_TIME = "dsp_preference_splash_request_interval_time";

		@SerializedName("cover")
		boolean isCover = true;

		@SerializedName("logo")
		int logoResouceId = 0;

		@SerializedName("foreground")
		boolean isOpenForeground = false;

		@SerializedName("restart")
		long restartPauseIntervalTime = defaultRestartPauseIntervalTime;

		@SerializedName("request")
		long requestIntervalTime = defaultRequestIntervalTime;

		/**
		 * A null context falls back to the application from AppConfig5. Every value starts from
		 * its field default, and stored values replace it.
		 */
		static OptionCache get(Context context) {
			if (context == null) {
				context = AppConfig5.getInstance().getApplication();
			}
			OptionCache o = new OptionCache();
			PreferenceHelper helper = PreferenceHelper.getInstance(context);
			o.isCover = helper.getBoolean(DSP_PREFERENCE_SPLASH_IS_COVER_SHOW, o.isCover);
			o.isOpenForeground = helper.getBoolean(DSP_PREFERENCE_SPLASH_IS_OPEN_FOREGROUND, o.isOpenForeground);
			o.logoResouceId = helper.getInt(DSP_PREFERENCE_SPLASH_LOG_RES_ID, o.logoResouceId);

			// A stored value of 0 or less, including an absent key read as 0, keeps the default.
			// For example, 0 leaves 300000 ms in place.
			long requestIntervalTime = helper.getLong(DSP_PREFERENCE_SPLASH_REQUEST_INTERVAL_TIME, 0);
			if (requestIntervalTime > 0) {
				o.requestIntervalTime = requestIntervalTime;
			}
			long restartPauseIntervalTime = helper.getLong(DSP_PREFERENCE_SPLASH_RESTART_PAUSE_INTERVAL_TIME, 0);
			if (restartPauseIntervalTime > 0) {
				o.restartPauseIntervalTime = restartPauseIntervalTime;
			}
			return o;
		}

		/**
		 * Writes the five preference keys that get reads back. With a null context or null
		 * options, nothing is written.
		 */
		static void save(Context context, SplashOptions options) {
			if (context == null || options == null) {
				return;
			}
			PreferenceHelper helper = PreferenceHelper.getInstance(context);
			helper.putBoolean(DSP_PREFERENCE_SPLASH_IS_COVER_SHOW, options.isFullScreen());
			helper.putInt(DSP_PREFERENCE_SPLASH_LOG_RES_ID, options.getRetryCount());
			helper.putBoolean(DSP_PREFERENCE_SPLASH_IS_OPEN_FOREGROUND, options.isSkipEnabled());
			helper.putLong(DSP_PREFERENCE_SPLASH_RESTART_PAUSE_INTERVAL_TIME, options.getExpireTime());
			helper.putLong(DSP_PREFERENCE_SPLASH_REQUEST_INTERVAL_TIME, options.getLastShowTime());
		}

	}

}
