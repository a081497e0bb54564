/*
 * Wraps a native media engine, loaded from three shared libraries, behind Java calls for channel
 * entry, muting, render-view binding, camera switching and audio-level queries. init must succeed
 * before any method that runs checkIsInit, which otherwise throws IllegalStateException. release
 * returns the object to the uninitialised state, after which init may run again. Init, release and
 * the methods that check init all hold one lock, so those native calls never overlap one another.
 * Entering a channel also switches device audio to communication mode and follows headset plugs
 * through a broadcast receiver, and leaving or releasing undoes both.
 */
package com.quavivik.ralnotor.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

public class MediaService {
	
	/**
	 * Route codes passed to audioRoute, which only tells ROUTE_SPEAKER apart: speakerphone goes on
	 * for it and off for any other code.
	 */
	private static final int ROUTE_SPEAKER = 0;
	private static final int ROUTE_HEADSET = 1;
	private static final int ROUTE_BLUETOOTH = 2;
	
	private final String TAG = "c.h.c.MediaService";
	

	static {
		// Loaded in this order when the class is first initialised; if a library is missing, class
		// initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("ijkffmpeg");
		System.loadLibrary("avengine");
		System.loadLibrary("ccmedia");
	}

	private Boolean isInit = false;
	/**
	 * Guards isInit and serialises the native calls made by the public methods.
	 */
	private final Object lock = new Object();
	protected AudioManager mAudioManager;
	private int uid;
	private Context mContext;

	/**
	 * Runs after a successful channel entry. It fetches the AudioManager if needed and switches to
	 * communication mode. It then picks the headset route if a wired headset is already on and the
	 * speaker otherwise, and registers headsetReceiver so later plugs and unplugs change the
	 * route. Without a context it does nothing.
	 */
	private void checkAudioMode() {
		if(mContext != null){
			if(mAudioManager == null){
				mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
			}
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			
			boolean headsetIsOpen = mAudioManager.isWiredHeadsetOn();
			int route = headsetIsOpen ? ROUTE_HEADSET: ROUTE_SPEAKER;
			audioRoute(route);
			
			IntentFilter filter= new IntentFilter("android.intent.action.HEADSET_PLUG");
			mContext.registerReceiver(headsetReceiver, filter);
		}
	}
		
	/**
	 * Undoes checkAudioMode. Unregistering throws when the receiver is not registered, for example
	 * on leaveChannel without a prior successful entry, so the exception is dropped and the mode
	 * reset still runs.
	 */
	private void resetAudioMode(){
		if(mContext != null){
			try{
				mContext.unregisterReceiver(headsetReceiver);
			}catch (Exception e){}
		}
		if(mAudioManager != null){
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
	
	/**
	 * Sets speakerphone on only for ROUTE_SPEAKER, so headset and any other code both turn it off;
	 * with no AudioManager nothing happens.
	 */
	private void audioRoute(int route){
		if(mAudioManager != null){
			mAudioManager.setSpeakerphoneOn(route == ROUTE_SPEAKER);
			Log.e(TAG, "audio manager set route:" + route);
		}
	}

	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A plug broadcast carries 0 for unplugged and 1 for plugged; -1 marks a missing
            // extra, and any value other than 0 or 1 is ignored.
            int state = intent.getIntExtra("state", -1);
            if(Intent.ACTION_HEADSET_PLUG.equals(action) && state != -1){
            	Log.d(TAG, "headset plug state value:" + state);
            	if(state == 0){
            		audioRoute(ROUTE_SPEAKER);
            	} else if(state == 1){
            		audioRoute(ROUTE_HEADSET);
            	}
            }
        }
    };
	
	/**
	 * Reads isInit without taking the lock itself; every caller already holds it.
	 */
	private void checkIsInit() throws IllegalStateException {
		if (!isInit) {
			throw new IllegalStateException("media is not init!!!");
		}
	}

	public boolean isInit() {
		synchronized (lock) {
			return isInit;
		}
	}

	/**
	 * get version
	 * 
	 * @return the current media version
	 */
	public String getVersion() {
		// Takes neither the lock nor the init check, so it can be called before init.
		return nativeGetVersion();
	}

	/**
	 * init ccmedia
	 * 
	 * @return whether init success or not
	 */
	public boolean init(int uid, String conf, boolean record_mp4, Context context) throws IllegalStateException {
		// A second init without release throws, and a null context throws NullPointerException at
		// getSystemService.
		synchronized (lock) {
			if (isInit) {
				throw new IllegalStateException("media is init already !!!");
			}
			this.uid = uid;
			this.mContext = context;
			
			this.mAudioManager = (AudioManager)this.mContext.getSystemService(Context.AUDIO_SERVICE);
			
			// A native result of zero or more counts as success; on failure isInit stays false, so
			// init can be retried.
			isInit = nativeInit(uid, conf, record_mp4, context) >= 0;
			return isInit;
		}
	}

	public boolean enterChannel(long classId, String channelKey, short opt,
			boolean audioOnly) throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			// A null or empty key returns false before the native engine is touched, leaving audio
			// mode unchanged.
			if (TextUtils.isEmpty(channelKey)) {
				Log.d(TAG, "ip is null");
				return false;
			}
			
			boolean enterChannel = nativeEnterChannel(classId, channelKey, opt,
					audioOnly) >= 0;
			
			// Audio mode and the headset receiver are set up only when the native entry succeeded.
			if(enterChannel){
				checkAudioMode();
			}
			
			return enterChannel;
		}

	}

	public boolean leaveChannel() throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			// Audio is reset before the native leave and whatever its result.
			resetAudioMode();
			return nativeLeaveChannel() >= 0;
		}
	}

	public boolean muteLocalAudioStream(boolean enabled)
			throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeMuteLocalAudioStream(enabled) >= 0;
		}
	}

	public boolean muteLocalVideoStream(boolean enabled, MediaType type)
			throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			// The MediaType ordinal is what the native side receives (video 0, desktop 1, file 2,
			// audio 3), so reordering that enum changes the values sent; a null type throws
			// NullPointerException.
			return nativeMuteLocalVideoStream(enabled, type.ordinal()) >= 0;
		}
	}

	public boolean muteRemoteAudioStream(int uid, boolean enabled)
			throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeMuteRemoteAudioStream(uid, enabled) >= 0;
		}
	}

	public boolean muteRemoteVideoStream(final int uid, final boolean enabled,
			final MediaType type) throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeMuteRemoteVideoStream(uid, enabled, type.ordinal()) >= 0;
		}
	}

	public View createRenderView(Context context) {
		// Builds the view for bindRenderView without touching the native engine, so it needs no
		// init or lock.
		return new TextureView(context);
	}

	public boolean bindRenderView(View renderView, int uid, MediaType type)
			throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeBindRenderView(uid, renderView, type.ordinal()) >= 0;
		}
	}

	public boolean unbindRenderView(int uid, MediaType type)
			throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeUnbindRenderView(uid, type.ordinal()) >= 0;
		}
	}

	public boolean switchCamera() throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeSwitchCamera() >= 0;
		}
	}

	/**
	 * Returns the raw native value instead of mapping it to true or false as the boolean methods
	 * do.
	 */
	public int getRemoteAudioIndication(int ip)
			throws IllegalStateException {
		// The init check and the native read both run under the lock.
		synchronized (lock) {
			checkIsInit();
			return nativeGetRemoteAudioIndication(ip);
		}
	}
	
	public int getLocalAudioIndication()
			throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeGetLocalAudioIndication();
		}
	}
	
	public boolean muteMicroPhone(boolean mute) throws IllegalStateException {
		synchronized (lock) {
			checkIsInit();
			return nativeMuteMicroPhone(mute) >= 0;
		}
	}

	public void release() {
		synchronized (lock) {
			// Repeated calls do nothing; clearing isInit lets init be called again.
			if (isInit) {
				resetAudioMode();
				nativeRelease();
				isInit = false;
			}
		}

	}

	/**
	 * Native entry points in the loaded libraries; the boolean-returning callers treat an int
	 * result of 0 or more as success.
	 */
	private native void nativeRelease();

	private native String nativeGetVersion();

	private native int nativeInit(int uid, String conf, boolean rec_mp4, Object context);

	private native int nativeEnterChannel(long classId, String channelKey,
			short opt, boolean audioOnly);

	private native int nativeLeaveChannel();

	private native int nativeMuteLocalAudioStream(boolean enabled);

	private native int nativeMuteLocalVideoStream(boolean enabled, int type);

	private native int nativeMuteRemoteAudioStream(int uid, boolean enabled);

	private native int nativeMuteRemoteVideoStream(final int uid,
			final boolean enabled, final int type);

	private native int nativeSwitchCamera();

	private native int nativeGetRemoteAudioIndication(int ip);
	
	private native int nativeGetLocalAudioIndication();

	private native int nativeBindRenderView(int uid, final Object renderView,
			int type);

	private native int nativeUnbindRenderView(int uid, int type);
	
	private native int nativeMuteMicroPhone(boolean mute);
}
