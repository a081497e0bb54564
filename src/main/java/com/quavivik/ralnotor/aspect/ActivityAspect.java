/*
 * Hooks activity lifecycle and key handling through AspectJ around-advice; each advice does its
 * work and then calls proceed so the original method still runs, except where it returns early.
 * Within AbstractActivity it releases the user session on resume and handles the back and volume
 * keys. For the player wrapper activities it sets the shared study-playing and notified flags on
 * create, clears them on destroy, and refreshes the chat service each time. On create it also
 * mutes remote media and leaves the current group when login is valid.
 */
package com.quavivik.ralnotor.aspect;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Window;

import com.quavivik.hjplayer.sdk.services.MediaPlayerService;

import app.proto.UserManager;
import app.proto.AppContext;
import app.proto.ActivityNavigator;
import app.proto.ChatManager;
import app.proto.EventObserver;
import app.proto.GroupEventListener;
import app.proto.GroupModel;
import app.proto.GroupServiceImpl;
import app.proto.LoginStateHolder;
import app.proto.Logger;
import app.proto.MediaServiceImpl;
import app.proto.ProxyFactory;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.support.annotation.Nullable;

@Aspect
public class ActivityAspect {

	private static final String TAG = "CCActivityAspect";

	/**
	 * Created eagerly, so aspectOf never returns null and every woven call shares this one aspect.
	 */
	private static final ActivityAspect INSTANCE = new ActivityAspect();

	/**
	 * The one instance the woven code (the wrapper activities' onCreate/onDestroy) hands its join
	 * points to.
	 */
	public static ActivityAspect aspectOf() {
		return INSTANCE;
	}

	@Pointcut("execution(* android.app.Activity.onResume(..)) && within(com.quavivik.ralnotor.uikit.AbstractActivity)")
	public void pointcutActivityOnResume() {
	}

	@Around("pointcutActivityOnResume()")
	public Object adviceActivityOnResume(ProceedingJoinPoint joinPoint)
			throws Throwable {
		// releaseSession runs before the original onResume, since proceed comes last.
		Activity activity = (Activity) joinPoint.getTarget();
		UserManager.getInstance().releaseSession(
				activity.getApplication());
		Logger.d(TAG, "OnResume: execute");
		return joinPoint.proceed();
	}

	@Pointcut("execution(* android.app.Activity.onKeyDown(..)) && within(com.quavivik.ralnotor.uikit.AbstractActivity)")
	public void pointcutActivityOnKeyDown() {
	}

	@Around("pointcutActivityOnKeyDown()")
	public Object adviceActivityOnKeyDown(ProceedingJoinPoint joinPoint)
			throws Throwable {
		Activity activity = (Activity) joinPoint.getTarget();
		// A call that does not carry exactly two arguments passes straight through unchanged.
		if (joinPoint.getArgs() == null || joinPoint.getArgs().length != 2) {
			return joinPoint.proceed();
		}
		Logger.d(TAG, "onKeyDown: execute");
		try {

			int keyCode = (Integer) joinPoint.getArgs()[0];
			KeyEvent event = (KeyEvent) joinPoint.getArgs()[1];
			// Returns true without calling proceed, so the activity's own onKeyDown never receives
			// the back key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				activity.finish();
				ActivityNavigator.closeActivity(activity);
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// Headset mode is changed only during an active video or audio call, while no
				// study playback runs and media has been entered.
				if (!ChatManager.getInstance().isPlayingStudy()
						&& (ChatManager.getInstance().isVideoCallActive() || ChatManager.getInstance()
								.isAudioCallActive())
						&& MediaServiceImpl.INSTANCE.isMediaEnter()) {
					AudioManager audioManager = (AudioManager) activity
							.getApplicationContext().getSystemService(
									Context.AUDIO_SERVICE);
					if (audioManager != null
							&& android.media.AudioManager.MODE_IN_COMMUNICATION == audioManager
									.getMode()) {
						final int currentVolume = audioManager
								.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
						Logger.d("AudioManager", "currentVolume:"
								+ currentVolume);
						// Example: during a call at voice-call volume 0, volume down turns headset
						// mode off and volume up turns it on; at volume 3 neither branch runs. In
						// every case proceed still runs the original key handling.
						if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
								&& currentVolume == 0) {
							MediaServiceImpl.INSTANCE.setHeadsetMode(false);
						} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
								&& currentVolume == 0) {
							MediaServiceImpl.INSTANCE.setHeadsetMode(true);
						}
					}
				}
				return joinPoint.proceed();
			}
		} catch (Exception e) {
			return joinPoint.proceed();
		}

		// Keys other than back and volume reach this point and run unchanged.
		return joinPoint.proceed();
	}

	@Pointcut("execution(* com.quavivik.ocs.player.wrapper.OCSPlayerWrapperLandActivity.onCreate(..))")
	public void pointcutOCSPlayerWrapperLandActivityOnCreate() {
	}

	@Around("pointcutOCSPlayerWrapperLandActivityOnCreate()")
	public Object adviceOCSPlayerWrapperLandActivityOnCreate(
			ProceedingJoinPoint joinPoint) throws Throwable {
		Logger.d(TAG, "adviceOCSPlayerWrapperLandActivityOnCreate");
		Activity activity = (Activity) joinPoint
				.getTarget();
		Window window = activity != null ? activity.getWindow() : null;

		// These flags are set before the original onCreate runs, so code inside it already sees
		// study playback as active.
		AppContext.getInstance().setNotified(true);
		ChatManager.getInstance().setPlayingStudy(true);
		ProxyFactory.getInstance().getChatService().refresh();
		if (LoginStateHolder.INSTANCE.isValid(0L)) {
			MediaServiceImpl.INSTANCE.setRemoteMuted(true);
			MediaServiceImpl.INSTANCE.initialize();
			GroupServiceImpl.INSTANCE.exitGroup(LoginStateHolder.INSTANCE.getCurrentGroupId(), new EventObserver() {
				@Override
				public void onNext(@Nullable GroupModel groupModel) {
					// A null group model or a next type of 9 stops background playing by clearing
					// the current player; any other next type closes the group activity instead.
					if (groupModel != null && groupModel.getNextType() != 9) {
						GroupServiceImpl.INSTANCE.closeActivity(LoginStateHolder.INSTANCE.getCurrentGroupId(), (GroupEventListener) null);
					} else {
						Logger.d("ActivityAspect", "stop background playing...");
						MediaPlayerService.setCurrentPlayer((IMediaPlayer) null);
					}
				}
			});
		}
		return joinPoint.proceed();
	}

	@Pointcut("execution(* com.quavivik.ocs.player.wrapper.OCSPlayerWrapperActivity.onDestroy())")
	public void pointcutOCSPlayerWrapperActivityOnDestroy() {
	}

	@Around("pointcutOCSPlayerWrapperActivityOnDestroy()")
	public Object adviceOCSPlayerWrapperActivityOnDestroy(
			ProceedingJoinPoint joinPoint) throws Throwable {
		Logger.d(TAG, "adviceOCSPlayerWrapperActivityOnDestroy");
		Activity activity = (Activity) joinPoint
				.getTarget();
		Window window = activity != null ? activity.getWindow() : null;

		// Reverses the flags set on create, again before the original onDestroy runs.
		AppContext.getInstance().setNotified(false);
		ChatManager.getInstance().setPlayingStudy(false);
		ProxyFactory.getInstance().getChatService().refresh();
		return joinPoint.proceed();
	}
}
