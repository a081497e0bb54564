/*
 * Receives RTC engine callbacks and relays them to one MediaEventListener. Most become onLog text
 * lines at level 1, with warnings at 2 and errors at 3; some also call a listener method whose
 * name differs from the callback's own. Statistics and quality callbacks are throttled through
 * per-callback timestamp fields, so each kind reaches the listener at most once per window, while
 * the other callbacks pass straight through. Every listener call is skipped when the listener is
 * null, and a debugLogging flag fixed at construction mirrors many events to the Android log.
 */
package app.proto;

import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    private final static String TAG = "c.h.medialibrary.Agora";
    /**
     * Package-visible and not final, so same-package code can replace or clear it; each callback
     * reads it afresh and skips all forwarding when it is null.
     */
    MediaEventListener listener;
    /**
     * Set once in the constructor; it gates only the Android Log output, never the onLog calls
     * made to the listener.
     */
    private boolean debugLogging;

    AgoraEventHandler(MediaEventListener listener, boolean debugLogging) {
        this.listener = listener;
        this.debugLogging = debugLogging;
    }

    /**
     * Wall-clock millisecond stamps of the last forwarded event, one per throttled callback.
     * Starting at 0 lets the first event through, because the gap is then the whole current epoch
     * time. A stamp is shared across all uids, so a report for one uid can hold back a report for
     * another inside the same window.
     */
    long lastAudioQualityTime = 0;
    long lastRtcStatsTime = 0;
    long lastRemoteVideoStatsTime = 0;
    long lastLocalVideoStatsTime = 0;
    long lastNetworkQualityTime = 0;
    long lastLastmileQualityTime = 0;

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (listener != null) {
            listener.onJoinChannel(channel, uid, elapsed);
            listener.onLog(1, "onJoinChannelSuccess channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
        }
        if (debugLogging) {
            Log.d(TAG, " join channel success channel:" + channel + " uid:" + uid);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (listener != null) {
            listener.onLog(1, "onRejoinChannelSuccess channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
            listener.onRecovered(channel, uid, elapsed);
        }
        if (debugLogging) {
            Log.d(TAG, " rejoin channel success channel:" + channel + " uid:" + uid);
        }
    }

    @Override
    public void onWarning(int err) {
        if (listener != null) {
            listener.onLog(2, "onWarning:" + err);
            listener.onWarning(err);
        }
        if (debugLogging) {
            Log.d(TAG, " onWarning:" + err);
        }
    }

    @Override
    public void onError(int err) {
        if (listener != null) {
            listener.onLog(3, "onError:" + err);
            listener.onError(err);
        }
        if (debugLogging) {
            Log.d(TAG, " onError:" + err);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (listener != null) {
            // Forwards to the listener's onNetworkQuality, with the offline reason as the second
            // argument; nothing goes to onLog here.
            listener.onNetworkQuality(uid, reason);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {

        if (listener != null) {
            // Built and logged on every call, with no throttle. The debug mirror sits inside the
            // listener check, so with a null listener nothing is logged even when debugLogging is
            // on.
            StringBuffer sb = new StringBuffer();
            sb.append("totalDuration:");
            sb.append(stats.totalDuration);
            sb.append(" txBytes:");
            sb.append(stats.txBytes);
            sb.append(" rxBytes:");
            sb.append(stats.rxBytes);
            sb.append(" txKBitRate:");
            sb.append(stats.txKBitRate);
            sb.append(" rxKBitRate:");
            sb.append(stats.rxKBitRate);
            sb.append(" txAudioKBitRate:");
            sb.append(stats.txAudioKBitRate);
            sb.append(" txVideoKBitRate:");
            sb.append(stats.txVideoKBitRate);
            sb.append(" rxVideoKBitRate:");
            sb.append(stats.rxVideoKBitRate);
            sb.append(" users:");
            sb.append(stats.users);
            sb.append(" cpuTotalUsage:");
            sb.append(stats.cpuTotalUsage);
            sb.append(" cpuAppUsage:");
            sb.append(stats.cpuAppUsage);

            listener.onLog(1, "onLeaveChannel:" + sb.toString());
            if (debugLogging) {
                Log.d(TAG, " onLeaveChannel:" + sb.toString());
            }
        }
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
            boolean moreThanTwoSeconds;
            // good quality is logged at most every 20 s, anything worse every 200 s
            if (quality < 2) {
                // toSeconds truncates, so "greater than 20" needs a gap of at least 21,000 ms. A
                // gap of 20,999 ms gives 20 and is skipped, while 21,000 ms gives 21 and is
                // logged. One stamp serves all uids and both quality bands.
                moreThanTwoSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime - lastAudioQualityTime) > 20;
            } else {
                moreThanTwoSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime - lastAudioQualityTime) > 200;
            }
            if (moreThanTwoSeconds) {
                listener.onLog(1, "onAudioQuality uid:" + uid + " quality:" + quality + " delay:" + delay + " lost:" + lost);
                // The stamp moves only when a line is actually logged, so skipped reports do not
                // push the window forward.
                lastAudioQualityTime = currentTime;
            }
        }
    }


    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        // Runs the base implementation first, then the optional debug log; nothing is forwarded to
        // the listener.
        super.onLocalAudioStats(stats);
        if (debugLogging) {
            Log.d(TAG, "onLocalAudioStats sentBitrate: " + stats.sentBitrate + "| sentSampleRate: " + stats.sentSampleRate + " numChannels: " + stats.numChannels);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        if (debugLogging) {
            Log.d(TAG, "onRemoteAudioStats sentBitrate: " + stats.receivedBitrate + "| sentSampleRate: " + stats.receivedSampleRate + " numChannels: " + stats.numChannels);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
            // Same truncating check as the other throttles: the gap must reach 201,000 ms, so
            // 200,999 ms yields 200 and the report is dropped.
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastRtcStatsTime) > 200) {
                StringBuffer sb = new StringBuffer();
                sb.append("totalDuration:");
                sb.append(stats.totalDuration);
                sb.append(" txBytes:");
                sb.append(stats.txBytes);
                sb.append(" rxBytes:");
                sb.append(stats.rxBytes);
                sb.append(" txKBitRate:");
                sb.append(stats.txKBitRate);
                sb.append(" rxKBitRate:");
                sb.append(stats.rxKBitRate);
                sb.append(" txAudioKBitRate:");
                sb.append(stats.txAudioKBitRate);
                sb.append(" txVideoKBitRate:");
                sb.append(stats.txVideoKBitRate);
                sb.append(" rxVideoKBitRate:");
                sb.append(stats.rxVideoKBitRate);
                sb.append(" users:");
                sb.append(stats.users);
                sb.append(" cpuTotalUsage:");
                sb.append(stats.cpuTotalUsage);
                sb.append(" cpuAppUsage:");
                sb.append(stats.cpuAppUsage);
                listener.onLog(1, "onRtcStats:" + sb.toString());
                lastRtcStatsTime = currentTime;
            }
        }
    }

    @Override
    public void onConnectionInterrupted() {
        if (listener != null) {
            listener.onLog(1, "onConnectionInterrupted");
            listener.onReconnecting();
        }
        if (debugLogging) {
            Log.d(TAG, " onConnectionInterrupted:");
        }
    }

    @Override
    public void onConnectionLost() {
        if (listener != null) {
            listener.onLog(1, "onConnectionLost");
            listener.onConnectionLost();
        }
        if (debugLogging) {
            Log.d(TAG, " onConnectionLost:");
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (debugLogging) {
            Log.e(TAG, " onUserJoined:" + uid);
        }

        if (listener != null) {
            listener.onStreamChanged(uid, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (listener != null) {
            // Forwarded on every report, without throttling; only the log line below uses the
            // 200-second window.
            listener.onVolumeChanged(stats.uid, stats.receivedBitrate, stats.rendererOutputFrameRate, stats.delay);
            long currentTime = System.currentTimeMillis();
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastRemoteVideoStatsTime) > 200) {
                StringBuffer sb = new StringBuffer();
                sb.append("uid:");
                sb.append(stats.uid);
                sb.append(" delay:");
                sb.append(stats.delay);
                sb.append(" width:");
                sb.append(stats.width);
                sb.append(" height:");
                sb.append(stats.height);
                sb.append(" receivedBitrate:");
                sb.append(stats.receivedBitrate);
                sb.append(" decoderOutputFrameRate:");
                sb.append(stats.decoderOutputFrameRate);
                sb.append(" rendererOutputFrameRate:");
                sb.append(stats.rendererOutputFrameRate);
                sb.append(" rxStreamType:");
                sb.append(stats.rxStreamType);
                listener.onLog(1, "onRemoteVideoStats" + sb.toString());
                lastRemoteVideoStatsTime = currentTime;
            }
        }
        // Outside the listener check, so this debug line is written even when the listener is
        // null.
        if (debugLogging) {
            Log.d(TAG, "onRemoteVideoStats receivedFrameRate: " + stats.rendererOutputFrameRate + "|" + stats.decoderOutputFrameRate + " receivedBitrate: " + stats.receivedBitrate + " rxStreamType: " + stats.rxStreamType);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        if (listener != null) {
            // Passes -1 where the remote variant passes stats.uid and 0L where it passes
            // stats.delay, so local reports reach the listener through the same method.
            listener.onVolumeChanged(-1, stats.sentBitrate, stats.sentFrameRate, 0L);
            long currentTime = System.currentTimeMillis();
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastLocalVideoStatsTime) > 200) {
                listener.onLog(1, "onLocalVideoStats sentBitrate:" + stats.sentBitrate + " sentFrameRate:" + stats.sentFrameRate);
                lastLocalVideoStatsTime = currentTime;
            }
            if (debugLogging) {
                Log.d(TAG, "onLocalVideoStats sentFrameRate: " + stats.sentFrameRate + " sentBitrate: " + stats.sentBitrate);
            }
        }
    }

    /**
     * The throttle reads and writes lastNetworkQualityTime, so this forwards at most once per 201
     * whole seconds.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastNetworkQualityTime) > 200) {
                // The stamp is updated before the listener call, so an exception thrown by
                // onVideoSizeChanged still uses up the window.
                lastNetworkQualityTime = currentTime;
                listener.onVideoSizeChanged(uid, txQuality, rxQuality);
            }
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastLastmileQualityTime) > 200) {
                listener.onLog(1, "onLastmileQuality:" + quality);
                lastLastmileQualityTime = currentTime;
                // The quality value reaches listener.onUserJoined only when the throttle passes;
                // any changes within the window never reach the listener.
                listener.onUserJoined(quality);
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // Builds one slot per speakers entry, in array order, even when the listener is null.
        List<MediaEventListener.StreamSlot> streamSlots = new ArrayList<>(totalVolume);
        for (AudioVolumeInfo aSpeaker : speakers) {
            streamSlots.add(new MediaEventListener.StreamSlot(aSpeaker.uid, aSpeaker.volume));
        }
        if (listener != null) {
            listener.onStreamsUpdated(streamSlots, totalVolume);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, final int width, final int height, int elapsed) {
        if (listener != null) {
            // Only the uid goes to onCustomMessage; width, height and elapsed reach the listener
            // only inside the log text.
            listener.onCustomMessage(uid);
            listener.onLog(1, "onFirstRemoteVideoFrame uid:" + uid + " width:" + width + " height:" + height + " elapsed:" + elapsed);
        }

        if (debugLogging) {
            Log.e(TAG, "onFirstRemoteVideoFrame uid:" + uid + " width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(final int width, final int height, int elapsed) {
        if (listener != null) {
            // Only elapsed goes to onMessage; the frame size appears only in the log text.
            listener.onMessage(elapsed);
            listener.onLog(1, "onFirstLocalVideoFrame width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
        if (debugLogging) {
            Log.e(TAG, "onFirstLocalVideoFrame width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (listener != null) {
            // Log-only. Apart from onLog, no listener method is called, and there is no debug
            // mirror.
            listener.onLog(1, "onFirstRemoteVideoDecoded uid:" + uid + " width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
    }

    @Override
    public void onCameraReady() {
        if (listener != null) {
            // This callback, onVideoStopped and onClientRoleChanged reach the listener only as
            // onLog text.
            listener.onLog(1, "onCameraReady");
        }
        if (debugLogging) {
            Log.e(TAG, "onCameraReady");
        }
    }

    @Override
    public void onVideoStopped() {
        if (listener != null) {
            listener.onLog(1, "onVideoStopped");
        }
        if (debugLogging) {
            Log.e(TAG, "onVideoStopped");
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if (listener != null) {
            listener.onLog(1, "onClientRoleChanged oldRole: " + oldRole + " newRole: " + newRole);
        }
        if (debugLogging) {
            Log.e(TAG, "onClientRoleChanged oldRole: " + oldRole + " newRole: " + newRole);
        }
    }
}
