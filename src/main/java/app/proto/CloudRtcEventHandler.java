/*
 * Implements the CloudRtcHandler callback interface and relays its events to a MediaEventListener
 * in the same pattern as AgoraEventHandler: onLog lines at level 1, with warnings at 2 and errors
 * at 3, plus calls to listener methods named differently from the callbacks. The statistics and
 * last-mile quality reports pass through 200-second throttles held in per-instance timestamp
 * fields. Each listener call is skipped when the listener is null. Android debug logging is on
 * from the start, since debugLogging begins true and nothing in this class sets it to false.
 */
package app.proto;

import android.util.Log;

import com.quavivik.ralnotor.cloudrtc.CloudRtcHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CloudRtcEventHandler implements CloudRtcHandler {

    final static String TAG = "c.h.c.cloudrtc";
    boolean debugLogging = true;
    /**
     * Assigned only by the constructor; each callback reads it and forwards nothing when it is
     * null.
     */
    MediaEventListener listener;

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (debugLogging) {
            Log.d(TAG, " join channel success channel:" + channel + " uid:" + uid);
        }

        if (listener != null) {
            listener.onJoinChannel(channel, uid, elapsed);
            listener.onLog(1, "onJoinChannelSuccess channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (debugLogging) {
            Log.e(TAG, " onUserJoined:" + uid);
        }

        if (listener != null) {
            // onUserJoined and onUserOffline both call listener.onNetworkQuality, passing elapsed
            // or reason respectively as the second argument.
            listener.onNetworkQuality(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (listener != null) {
            listener.onNetworkQuality(uid, reason);
        }
    }

    @Override
    public void onUserMuteVideo(int i, boolean b) {

    }

    @Override
    public void onApiCallExecuted(String s, int i) {
        if (listener != null) {
            listener.onLog(1, "onApiCallExecuted api:" + s + " code:" + i);
        }
        if (debugLogging) {
            Log.d(TAG, " onApiCallExecuted api:" + s + " code:" + i);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

        // Only logs. Unlike AgoraEventHandler, which also calls onRecovered here, no listener
        // state method is called.
        if (listener != null) {
            listener.onLog(1, "onRejoinChannelSuccess channel:" + channel + " uid:" + uid + " elapsed:" + elapsed);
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
    public void onConnectionInterrupted() {
        if (listener != null) {
            // Only logs. AgoraEventHandler additionally calls onReconnecting for this event.
            listener.onLog(1, "onConnectionInterrupted");
        }
        if (debugLogging) {
            Log.d(TAG, " onConnectionInterrupted");
        }
    }

    @Override
    public void onConnectionLost() {
        if (listener != null) {
            listener.onLog(1, "onConnectionLost");
            listener.onConnectionLost();
        }
        if (debugLogging) {
            Log.d(TAG, " onConnectionLost");
        }
    }

    public CloudRtcEventHandler(MediaEventListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 0, so the first report passes. After that, because toSeconds truncates, the gap
     * must be at least 201,000 ms.
     */
    long lastRtcStatsTime = 0;

    @Override
    public void onRtcStats(RtcStats stats) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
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

    /**
     * Kept apart from lastRtcStatsTime, so the two throttles never hold back each other's reports.
     */
    long lastLastMileTime = 0;

    @Override
    public void onLastMileQuality(int quality) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastLastMileTime) > 200) {
                listener.onLog(1, "onLastMileQuality:" + quality);
                lastLastMileTime = currentTime;
                // The quality value goes to listener.onUserJoined only when the throttle passes.
                listener.onUserJoined(quality);
            }
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {

        if (listener != null) {
            // Logged on every leave, with no throttle. The debug mirror is inside the listener
            // check, so a null listener silences it as well.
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
    public void onAudioVolumeIndication(AudioVolume[] speakers, int speakerNumber, int totalVolume) {
        List<MediaEventListener.StreamSlot> streamSlots = new ArrayList<>(totalVolume);
        // Builds one slot per element of speakers, in array order, even when the listener is null.
        for (AudioVolume aSpeaker : speakers) {
            streamSlots.add(new MediaEventListener.StreamSlot(aSpeaker.getUid(), aSpeaker.getVolume()));
        }
        if (listener != null) {
            listener.onStreamsUpdated(streamSlots, totalVolume);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(final int width, final int height, int elapsed) {
        if (listener != null) {
            // Only elapsed goes to onMessage; the frame size reaches the listener only inside the
            // log text.
            listener.onMessage(elapsed);
            listener.onLog(1, "onFirstLocalVideoFrame width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
        if (debugLogging) {
            Log.e(TAG, "onFirstLocalVideoFrame width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, final int width, final int height, int elapsed) {
        if (listener != null) {
            // Only the uid goes to onCustomMessage; the other values appear only in the log text.
            listener.onCustomMessage(uid);
            listener.onLog(1, "onFirstRemoteVideoFrame uid:" + uid + " width:" + width + " height:" + height + " elapsed:" + elapsed);
        }

        if (debugLogging) {
            Log.e(TAG, "onFirstRemoteVideoFrame uid:" + uid + " width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
    }

    @Override

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (listener != null) {
            listener.onLog(1, "onFirstRemoteVideoDecoded uid:" + uid + " width:" + width + " height:" + height + " elapsed:" + elapsed);
        }
    }
}
