/*
 * Java front end to a native real-time audio and video engine, kept as one process-wide instance.
 * create loads the native libraries, builds the instance, asks for coarse location permission and
 * obtains a native handle that every later call passes back; destroy releases that handle and
 * drops the instance. Each public engine operation checks the handle first and returns 7 without
 * calling native code when it is zero. Engine events arrive through the private callback relay,
 * which forwards them to whichever handler create last received.
 */
package com.quavivik.ralnotor.cloudrtc;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.quavivik.ralnotor.cloudrtc.video.VideoCanvas;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.Locale;

import app.proto.PermissionCallback2;
import app.proto.PermissionRequester;

public class CloudRtcService {
    private static final String TAG = "CloudRtcService";

    public static synchronized CloudRtcService create(Context context, String appId, boolean enableTraceLog,
                                                      CloudRtcHandler h, int flag) {
        // If the libraries fail to load, nothing is built and the current instance is returned,
        // which is null if none exists yet. On a repeat call with the libraries loaded, the
        // existing instance is reused and only its handler changes.
        if (initializeNativeLibs()) {
            if (mInstance == null) {
                mInstance = new CloudRtcService(context, appId, enableTraceLog, h, flag);
            } else {
                mInstance.reInitialize(appId, enableTraceLog, h, flag);
            }
        }
        return mInstance;
    }

    public static synchronized void destroy() {
        // The handle is released while the instance is still reachable; a second destroy finds
        // null and does nothing. System.gc only asks the runtime to collect the dropped object.
        if (mInstance != null) {
            mInstance.doDestroy();
            mInstance = null;
            System.gc();
        }
    }
    /**
     * Builds a new TextureView on every call without touching the native engine, so it works
     * before create.
     */
    public static View CreateRendererView(Context context) {
        return new TextureView(context);
    }


    public int leaveChannel() {
        // Zero means create never produced an engine or destroy has already run.
        if (nativeService != 0) {
            return nativeLeaveChannel(nativeService);
        }
        return 7;
    }

    private CloudRtcService(Context context,
                            String appId,
                            boolean enableTraceLog,
                            final CloudRtcHandler h,
                            int flag) {
        // The permission request is not awaited: its outcome is only logged, and nativeInit runs
        // whether or not the permission is granted.
        requestPermission(context);
        // The handler is stored before nativeInit so that events raised during initialization
        // already reach it through the relay.
        mHandler = h;
        // callback is an instance field initialized before this constructor body runs, so native
        // code receives the relay and never null. The returned handle goes into the static
        // nativeService used by every call.
        nativeService = nativeInit(context, appId, enableTraceLog, callback, flag);
    }


    private void reInitialize(String appId, boolean enableTraceLog, CloudRtcHandler h, int flag) {
        // Only the app handler is swapped; the native engine and its registered relay stay as they
        // are, so the relay starts forwarding to h at once.
        mHandler = h;
    }

    private void doDestroy() {
        // nativeService is reset to 0 here, so after destroy later calls fail the nonzero check
        // and return 7.
        if (nativeService != 0) {
            nativeRelease(nativeService);
            nativeService = 0;
        }
    }


    /*
     * Loads the native libraries once
     */
    private static synchronized boolean initializeNativeLibs() {
        // isLibLoaded becomes true only after both loads succeed. A failure prints the stack
        // trace, returns false and leaves the flag false, so the next call tries again.
        if (!isLibLoaded) {
            try {
                System.loadLibrary("ijkffmpeg");
                System.loadLibrary("cloud_rtc-jni");
                isLibLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return isLibLoaded;
    }

    private native long nativeInit(Context context,
                                   String appId,
                                   boolean enableTraceLog,
                                   CloudRtcHandler handler,
                                   int flag);

    private native void nativeRelease(long service);

    private native int nativeSetClientRole(long service, int role, String permissionKey);

    private native int nativeLeaveChannel(long service);

    private native int nativeSetupVideoLocal(long service, View view, int renderMode);

    private native int nativeSetupVideoRemote(long service, View view, int renderMode, int uid);

    private native int nativeSetVideoProfile(long service, int profile, boolean swapWidthAndHeight);

    private native int nativeMuteRemoteVideoStream(long service, int uid, boolean mute);

    private native int nativeEnableLocalVideo(long service, boolean enabled);

    private native int nativeStartPreview(long service);

    private native int nativeStopPreview(long service);

    private native int nativeEnableVideo(long service, boolean enabled);

    private native int nativeSwitchCamera(long service);

    private native int nativeSetRemoteRenderMode(long service, int uid, int mode);

    private native int nativeEnterChannel(long service, String channelKey, final String channelName, final String info, int uid);

    private native int nativeMuteLocalAudioStream(long service, boolean muted);

    private native int nativeMuteLocalVideoStream(long service, boolean muted);

    private native int nativeMuteAllRemoteAudioStreams(long service, boolean mute);

    private native int nativeMuteRemoteAudioStream(long service, int uid, boolean mute);

    private native int nativeMuteAllRemoteVideoStreams(long service, boolean muted);

    private native int nativeEnableAudioVolumeIndication(long service, int interval, int smooth);

    public int setClientRole(int role, String permissionKey) {
        if (nativeService != 0) {
            return nativeSetClientRole(nativeService, role, permissionKey);
        }
        return 7;
    }

    public int muteLocalAudioStream(boolean mute) {
        if (nativeService != 0) {
            return nativeMuteLocalAudioStream(nativeService, mute);
        }
        return 7;
    }

    public int muteRemoteAudioStream(int uid, boolean mute) {
        if (nativeService != 0) {
            return nativeMuteRemoteAudioStream(nativeService, uid, mute);
        }
        return 7;
    }

    public int setupLocalVideo(VideoCanvas local) {
        if (nativeService != 0) {
            // A null canvas still reaches native code, with a null view and render mode 1, instead
            // of returning 7 as setupRemoteVideo does.
            if (local == null) {
                return nativeSetupVideoLocal(nativeService, null, 1);
            } else {
                return nativeSetupVideoLocal(nativeService, local.view, local.renderMode);
            }
        }
        return 7;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        // Both a handle and a canvas are required, since the uid to bind is read from the canvas;
        // a null canvas gives 7.
        if (nativeService != 0 && remote != null) {
            return nativeSetupVideoRemote(nativeService, remote.view, remote.renderMode, remote.uid);
        }
        return 7;
    }

    public int muteRemoteVideoStream(int uid, boolean mute) {
        if (nativeService != 0) {
            return nativeMuteRemoteVideoStream(nativeService, uid, mute);
        }
        return 7;
    }

    public int switchCamera() {
        if (nativeService != 0) {
            return nativeSwitchCamera(nativeService);
        }
        return 7;
    }

    public int setLogFile(String filePath) {
        return setParameter("rtc.log_file", filePath);
    }

    /**
     * The profile is turned into text and wrapped by setParameter; for example, 1 is sent as
     * {"rtc.api.set_channel_profile":"1"}.
     */
    public int setChannelProfile(int profile) {
        return setParameter("rtc.api.set_channel_profile", Integer.toString(profile));
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return (nativeService != 0) ? nativeSetVideoProfile(nativeService, profile, swapWidthAndHeight) : 7;
    }

    public int setLocalRenderMode(int mode) {
        // The local view is addressed as uid 0 through the same native call that remote users use.
        return setRemoteRenderMode(0, mode);
    }

    public int setRemoteRenderMode(int uid, int mode) {
        return (nativeService != 0) ? nativeSetRemoteRenderMode(nativeService, uid, mode) : 7;
    }

    public static String getVersion() {
        // Needs only the libraries and no handle, so it works before create; "0" is returned when
        // the libraries cannot load.
        return initializeNativeLibs() ? nativeGetVersion() : "0";
    }

    public int setParameter(String key, String value) {
        // Builds a one-key JSON object, using Locale.US so the output does not depend on the
        // device locale. Key and value are inserted as given between quotes, so
        // setLogFile("/a.log") sends {"rtc.log_file":"/a.log"}.
        return (nativeService != 0) ? nativeSetParameters(nativeService, formatString("{\"%s\":\"%s\"}", key, value)) : 7;
    }

    public int setParameters(String options) {
        // The options text is sent unchanged, so the caller supplies the whole JSON object that
        // setParameter would otherwise build.
        return (nativeService != 0) ? nativeSetParameters(nativeService, options) : 7;
    }

    public int enterChannel(String channelKey, final String channelName, final String info, int userID) {
        return (nativeService != 0) ? nativeEnterChannel(nativeService, channelKey, channelName, info, userID) : 7;
    }
    public int muteLocalVideoStream(boolean muted) {
        return (nativeService != 0) ? nativeMuteLocalVideoStream(nativeService, muted) : 7;
    }

    public int enableLocalVideo(boolean enabled) {
        return (nativeService != 0) ? nativeEnableLocalVideo(nativeService, enabled) : 7;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return (nativeService != 0) ? nativeMuteAllRemoteAudioStreams(nativeService, muted) : 7;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return (nativeService != 0) ? nativeMuteAllRemoteVideoStreams(nativeService, muted) : 7;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return (nativeService != 0) ? nativeEnableAudioVolumeIndication(nativeService, interval, smooth) : 7;
    }
    public int startPreview() {
        return (nativeService != 0) ? nativeStartPreview(nativeService) : 7;
    }

    public int stopPreview() {
        return (nativeService != 0) ? nativeStopPreview(nativeService) : 7;
    }

    /**
     * enableVideo and disableVideo drive one native switch, passing true and false.
     */
    public int enableVideo() {
        return (nativeService != 0) ? nativeEnableVideo(nativeService, true) : 7;
    }

    public int disableVideo() {
        return (nativeService != 0) ? nativeEnableVideo(nativeService, false) : 7;
    }
    private static String formatString(String fmt, Object... args) {
        return String.format(Locale.US, fmt, args);
    }
    private static native String nativeGetVersion();
    private native int nativeSetParameters(long service, String options);

    /**
     * Static and changed only in the synchronized create and destroy, so at most one instance is
     * current for the process.
     */
    private static CloudRtcService mInstance;
    /**
     * Static handle: zero before create succeeds and reset to zero by doDestroy. It is set from
     * the constructor and read by every instance method.
     */
    private static long nativeService;
    /**
     * The app's handler. It may be null, and the relay then drops events.
     */
    private CloudRtcHandler mHandler;
    /**
     * Read and written only inside the synchronized initializeNativeLibs.
     */
    private static boolean isLibLoaded = false;
    /**
     * Relay handed to native code once, at init. Every override forwards to the current mHandler
     * only when it is set, so a handler swap needs no re-registration with native code, and events
     * arriving while no handler is set are dropped.
     */
    private CloudRtcHandler callback = new CloudRtcHandler() {
        @Override
        public void onError(int error) {
            if (mHandler != null) {
                mHandler.onError(error);
            }
        }

        @Override
        public void onJoinChannelSuccess(String s, int i, int i1) {
            if (mHandler != null) {
                mHandler.onJoinChannelSuccess(s, i, i1);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String s, int i, int i1) {
            if (mHandler != null) {
                mHandler.onRejoinChannelSuccess(s, i, i1);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            if (mHandler != null) {
                mHandler.onLeaveChannel(rtcStats);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolume[] audioVolumes, int totalVolume, int speakerCount) {
            if (mHandler != null) {
                mHandler.onAudioVolumeIndication(audioVolumes, totalVolume, speakerCount);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int i, int i1, int i2) {
            if (mHandler != null) {
                mHandler.onFirstLocalVideoFrame(i, i1, i2);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int i, int i1, int i2, int i3) {
            if (mHandler != null) {
                mHandler.onFirstRemoteVideoDecoded(i, i1, i2, i3);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int i, int i1, int i2, int i3) {
            if (mHandler != null) {
                mHandler.onFirstRemoteVideoFrame(i, i1, i2, i3);
            }
        }

        @Override
        public void onUserJoined(int i, int i1) {
            if (mHandler != null) {
                mHandler.onUserJoined(i, i1);
            }
        }

        @Override
        public void onUserOffline(int i, int i1) {
            if (mHandler != null) {
                mHandler.onUserOffline(i, i1);
            }
        }

        @Override
        public void onUserMuteVideo(int i, boolean b) {
            if (mHandler != null) {
                mHandler.onUserMuteVideo(i, b);
            }
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            if (mHandler != null) {
                mHandler.onRtcStats(rtcStats);
            }
        }

        @Override
        public void onLastMileQuality(int i) {
            if (mHandler != null) {
                mHandler.onLastMileQuality(i);
            }
        }

        @Override
        public void onConnectionLost() {
            if (mHandler != null) {
                mHandler.onConnectionLost();
            }
        }

        @Override
        public void onConnectionInterrupted() {
            if (mHandler != null) {
                mHandler.onConnectionInterrupted();
            }
        }

        @Override
        public void onWarning(int i) {
            if (mHandler != null) {
                mHandler.onWarning(i);
            }
        }

        @Override
        public void onApiCallExecuted(String s, int i) {
            if (mHandler != null) {
                mHandler.onApiCallExecuted(s, i);
            }
        }
    };

    private void requestPermission(Context context) {
        // Only coarse location is requested. The setting, denial and cancel texts come from the
        // app's string resources, and needGotoSetting(false) is passed on to the permission
        // library.
        PermissionItem locationPermission = new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermission.settingText(context.getString(R.string.rtc_permission_setting_text))
                .needGotoSetting(false)
                .deniedMessage(context.getString(R.string.rtc_permission_deny_text))
                .deniedButton(context.getString(R.string.rtc_permission_cancel_text));
        // The callback only logs the result; nothing in the service reacts to a denial.
        PermissionRequester.getInstance(context).requestPermission(locationPermission, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                Log.d(TAG, "ACCESS_COARSE_LOCATION granted");
            }

            @Override
            public void permissionDenied() {
                Log.w(TAG, "ACCESS_COARSE_LOCATION denied");
            }
        });
    }
}
