/*
 * Handler that forwards each message to a callback held only through a weak reference, so the
 * handler does not keep the callback alive. Once the callback has been collected, incoming
 * messages are silently dropped.
 */
package app.proto;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    WeakReference<MessageCallback> callbackRef = null;

    public interface MessageCallback {
        void onMessageReceived(Message msg);
    }

    public WeakHandler(MessageCallback callback) {
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onMessageReceived(msg);
        }
    }
}
