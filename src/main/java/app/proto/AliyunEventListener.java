/*
 * Adapts connection, warning and error callbacks from the Aliyun RTC engine to the library's
 * MediaEventListener. Each override first calls the superclass. When a listener is set, it then
 * sends the listener a log line and, except for leaving a channel, the matching event. Finally it
 * writes a logcat line when debug is on.
 */
package app.proto;

import android.util.Log;

import com.alivc.rtc.AliRtcEngineEventListener;

public class AliyunEventListener extends AliRtcEngineEventListener {

    static final String TAG = "c.h.medialibrary.Aliyun";
    /**
     * May be null; every override checks it before forwarding, so with null no event reaches the
     * app.
     */
    MediaEventListener listener;
    private boolean debug;

    AliyunEventListener(MediaEventListener listener, boolean debug) {
        this.listener = listener;
        this.debug = debug;
    }
    @Override
    public void onLeaveChannelResult(int i) {
        super.onLeaveChannelResult(i);
        if (listener != null) {
            listener.onLog(1,"onLeaveChannelResult:"+i);
            // Unlike the other overrides, this debug line sits inside the listener check, so
            // nothing is printed when listener is null.
            if (debug) Log.d(TAG, " onLeaveChannelResult:" + i);
        }
    }

    @Override
    public void onOccurWarning(int i) {
        super.onOccurWarning(i);
        if (listener != null) {
            listener.onLog(2,"onWarning:"+i);
            listener.onWarning(i);
        }
        if (debug) Log.d(TAG, " onWarning:" + i);
    }

    @Override
    public void onOccurError(int i) {
        super.onOccurError(i);
        if (listener != null) {
            listener.onLog(3,"onError:"+i);
            listener.onError(i);
        }
        if (debug) Log.d(TAG, " onError:" + i);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        if (listener != null) {
            listener.onLog(1,"onConnectionLost");
            listener.onConnectionLost();
        }
        if (debug) Log.d(TAG, " onConnectionLost:");
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        if (listener != null) {
            listener.onLog(1,"onTryToReconnect");
            listener.onReconnecting();
        }
        if (debug) Log.d(TAG, " onConnectionInterrupted:");
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        if (listener != null) {
            listener.onLog(1,"onConnectionRecovery");
            // The SDK callback has no parameters, so the fixed values "0", 0 and 0 are forwarded
            // as channel name and numbers.
            listener.onRecovered("0",0,0);
        }
        if (debug) Log.d(TAG, " onConnectionRecovery:");
    }
}
