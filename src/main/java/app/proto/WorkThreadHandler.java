/*
 * Runs messages and Runnables on a dedicated background thread. The constructor starts a
 * HandlerThread and binds a Handler to its looper. Subclasses override onLooperPrepared2, called
 * on the new thread before its loop starts, and handleMessage2, called there for each message. The
 * other methods forward to that Handler, and close ends the thread.
 */
package app.proto;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

@SuppressWarnings("WeakerAccess")
public class WorkThreadHandler {

    private Handler handler;
    private HandlerThread thread;

    private static final String DEFAULT_THREAD_NAME = "work_thread_handler_default";

    public WorkThreadHandler() {
        this(DEFAULT_THREAD_NAME);
    }

    public WorkThreadHandler(String threadName) {
        // A null or empty name falls back to the default thread name.
        if (TextUtils.isEmpty(threadName)) {
            threadName = DEFAULT_THREAD_NAME;
        }
        // Both hooks run on the new thread and can be called before a subclass constructor has
        // finished, because the thread starts inside this constructor. Subclass fields that the
        // hooks read may not be set yet.
        thread = new HandlerThread(threadName) {
            @Override
            protected void onLooperPrepared() {
                onLooperPrepared2();
            }
        };
        // The thread must start before getLooper, which blocks until the new thread has prepared
        // its looper.
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMessage2(msg);
            }
        };
    }

    protected void onLooperPrepared2() {

    }

    /**
     * Runs handleMessage2, or the message's own callback, at once on the calling thread rather
     * than on the work thread.
     */
    public void dispatch(Message msg) {
        handler.dispatchMessage(msg);
    }

    protected void handleMessage2(Message msg) {
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Puts the Runnable ahead of every queued Runnable and message.
     */
    public void postAtFrontOfQueue(Runnable r) {
        handler.postAtFrontOfQueue(r);
    }

    public void postAtTime(Runnable r, long uptimeMillis) {
        handler.postAtTime(r, uptimeMillis);
    }

    /**
     * The token lets removeCallbacksWithToken or removeCallbacksAndMessages cancel this Runnable
     * later.
     */
    public void postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        handler.postAtTime(r, token, uptimeMillis);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public boolean hasMessagesWithToken(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public Message obtainMessage() {
        return handler.obtainMessage();
    }

    public Message obtainMessageWhat(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtainMessageArgs(int what, int arg1, int arg2) {
        return handler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessageFull(int what, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    public Message obtainMessageWithObj(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendEmptyMessageAtTime(int what, long uptimeMillis) {
        handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public void sendMessageAtFront(Message msg) {
        handler.sendMessageAtFrontOfQueue(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendMessageAtTime(Message msg, long uptimeMillis) {
        handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void removeMessagesWithToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void removeCallbacksWithToken(Runnable r, Object token) {
        handler.removeCallbacks(r, token);
    }

    /**
     * A null token removes every pending Runnable and message.
     */
    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * quit drops all pending work, including delayed messages, and anything posted afterwards is
     * not run.
     */
    public void close() {
        thread.quit();
    }

}
