/*
 * Forwards RTC engine callbacks to a MediaEventListener and, while debugLogging is true (its
 * default), logs them at error level. Each override calls the superclass first and skips
 * forwarding when no listener was given. Remote user ids arrive as strings and are parsed with
 * Integer.parseInt, so a non-numeric id throws a NumberFormatException out of the callback.
 */
package app.proto;

import android.util.Log;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;

public class RtcNotifyHandler extends AliRtcEngineNotify {

    static final String LOG_TAG = "c.h.medialibrary.Aliyun";

    boolean debugLogging = true;

    MediaEventListener listener;

    public RtcNotifyHandler(MediaEventListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onRemoteUserOnLineNotify(String s) {
        super.onRemoteUserOnLineNotify(s);
        if (debugLogging)
            Log.e(LOG_TAG, " onRemoteUserOnLineNotify:" + s);

        // A user coming online is forwarded as onStreamChanged with the parsed uid and 0.
        if (listener != null)
            listener.onStreamChanged(Integer.parseInt(s), 0);
    }

    @Override
    public void onRemoteUserOffLineNotify(String s) {
        super.onRemoteUserOffLineNotify(s);
        // A user going offline is forwarded through onNetworkQuality with the parsed uid and 0.
        if (listener != null)
            listener.onNetworkQuality(Integer.parseInt(s), 0);
        if (debugLogging)
            Log.e(LOG_TAG, " onRemoteUserOffLineNotify:" + s);
    }

    @Override
    public void onFirstRemoteVideoFrameDrawn(String s, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        super.onFirstRemoteVideoFrameDrawn(s, aliRtcVideoTrack);
        if (debugLogging)
            Log.e(LOG_TAG, "onFirstRemoteVideoFrameDrawn uid:" + s);
        if (listener != null) {
            // The first remote frame passes the parsed uid to onCustomMessage, then sends a log
            // line.
            listener.onCustomMessage(Integer.valueOf(Integer.parseInt(s)));
            listener.onLog(1, "onFirstRemoteVideoFrameDrawn uid:" + s);
        }
    }

    @Override
    public void onFirstLocalVideoFrameDrawn() {
        super.onFirstLocalVideoFrameDrawn();
        if (listener != null) {
            // The first local frame passes 0 to onMessage, then sends a log line.
            listener.onMessage(Integer.valueOf(0));
            listener.onLog(1, "onFirstLocalVideoFrameDrawn");
        }
        if (debugLogging)
            Log.e(LOG_TAG, "onFirstLocalVideoFrameDrawn");
    }
}
