/*
 * Wraps the Alibaba feedback SDK's FeedbackAPI behind static calls that all depend on init. init
 * sets the initialized flag only in the main process, and every other method does nothing, or
 * returns null, until that flag is set. Extra app info can reach the SDK as a JSONObject or
 * through ExtInfoBuilder, whose string map applyExtInfo turns into JSON before the feedback screen
 * or fragment opens. The callback variants adapt the SDK's Callable and IUnreadCountCallback hooks
 * to the small interfaces declared here, and tolerate null listeners.
 */
package app.proto;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装反馈SDK一些静态方法。
 */
public class FeedbackHelper {

    /**
     * volatile, so a flag set by init on one thread is seen by helper calls made on other threads.
     */
    private static volatile boolean initialized = false;

    public static void init(Application application, String appKey, String appSecret) {
        // In any process other than the main one, the SDK is never initialized, and all later
        // helper calls there are no-ops.
        if (ProcessUtils.isMainProcess(application)) {
            FeedbackAPI.init(application, appKey, appSecret);
            initialized = true;
        }
    }

    public static void openFeedback() {
        if (initialized) {
            FeedbackAPI.openFeedbackActivity();
        }
    }

    public static void openFeedbackWithInfo(ExtInfoBuilder builder) {
        if (initialized) {
            // Extra info is applied before the activity opens, so the opened screen gets it; a
            // null builder sets no new extra info.
            applyExtInfo(builder);
            FeedbackAPI.openFeedbackActivity();
        }
    }

    public static void openFeedbackWithJson(JSONObject extInfo) {
        if (initialized) {
            FeedbackAPI.setAppExtInfo(extInfo);
            FeedbackAPI.openFeedbackActivity();
        }
    }

    public static void openFeedbackWithCallbacks(final OpenCallback openCallback, final CloseCallback closeCallback) {
        if (initialized) {
            // The SDK receives Callables for open and close; each calls the matching listener if
            // one was given and returns null.
            FeedbackAPI.openFeedbackActivity(new Callable() {
                @Override
                public Object call() throws Exception {
                    if (openCallback != null) {
                        openCallback.onOpen();
                    }
                    return null;
                }
            }, new Callable() {
                @Override
                public Object call() throws Exception {
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                    return null;
                }
            });
        }
    }

    public static void openFeedbackWithInfoAndCallbacks(ExtInfoBuilder builder, final OpenCallback openCallback, final CloseCallback closeCallback) {
        if (initialized) {
            applyExtInfo(builder);
            FeedbackAPI.openFeedbackActivity(new Callable() {
                @Override
                public Object call() throws Exception {
                    if (openCallback != null) {
                        openCallback.onOpen();
                    }
                    return null;
                }
            }, new Callable() {
                @Override
                public Object call() throws Exception {
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                    return null;
                }
            });
        }
    }

    public static void openFeedbackWithJsonAndCallbacks(JSONObject extInfo, final OpenCallback openCallback, final CloseCallback closeCallback) {
        if (initialized) {
            FeedbackAPI.setAppExtInfo(extInfo);
            FeedbackAPI.openFeedbackActivity(new Callable() {
                @Override
                public Object call() throws Exception {
                    if (openCallback != null) {
                        openCallback.onOpen();
                    }
                    return null;
                }
            }, new Callable() {
                @Override
                public Object call() throws Exception {
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                    return null;
                }
            });
        }
    }

    @Deprecated
    public static Fragment getFeedbackFragment() {
        // Callers must handle null, which is returned whenever init has not run in this process.
        if (initialized) {
            return FeedbackAPI.getFeedbackFragment();
        } else {
            return null;
        }
    }

    @Deprecated
    public static Fragment getFeedbackFragmentWithJson(JSONObject extInfo) {
        if (initialized) {
            FeedbackAPI.setAppExtInfo(extInfo);
            return FeedbackAPI.getFeedbackFragment();
        } else {
            return null;
        }
    }

    @Deprecated
    public static Fragment getFeedbackFragmentWithInfo(ExtInfoBuilder builder) {
        if (initialized) {
            applyExtInfo(builder);
            return FeedbackAPI.getFeedbackFragment();
        } else {
            return null;
        }
    }

    @Deprecated
    public static void fetchUnreadCount(IUnreadCountCallback callback) {
        if (initialized) {
            FeedbackAPI.getFeedbackUnreadCount(callback);
        }
    }

    public static void fetchUnreadCountWithListener(final UnreadCountCallback listener) {
        if (initialized) {
            // Passes the SDK's count and error code and message through to the listener; a null
            // listener makes both callbacks no-ops.
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onSuccess(int i) {
                    if (listener != null) {
                        listener.onCountLoaded(i);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (listener != null) {
                        listener.onCountError(i, s);
                    }
                }
            });
        }
    }

    public static void setHistoryTextSize(int sizeInSp) {
        if (initialized) {
            FeedbackAPI.setHistoryTextSize(sizeInSp);
        }
    }

    public static void setBackIcon(int resId) {
        if (initialized) {
            FeedbackAPI.setBackIcon(resId);
        }
    }

    public static void setTranslucent(boolean translucent) {
        if (initialized) {
            FeedbackAPI.setTranslucent(translucent);
        }
    }

    public static void setDefaultContactInfo(String userContactInfo) {
        if (initialized) {
            FeedbackAPI.setDefaultUserContactInfo(userContactInfo);
        }
    }

    public static void setTitleBarHeight(int value) {
        if (initialized) {
            // The value is given in dp and converted to pixels before it reaches the SDK.
            FeedbackAPI.setTitleBarHeight(DensityUtils2.dpToPx(value));
        }
    }

    public interface OpenCallback {
        void onOpen();
    }

    public interface CloseCallback {
        void onClose();
    }

    public interface UnreadCountCallback {
        void onCountLoaded(int count);

        void onCountError(int errorCode, String msg);
    }

    /**
     * Copies every builder entry into one JSONObject and sets it as the SDK's extra app info.
     */
    private static void applyExtInfo(ExtInfoBuilder builder) {
        if (builder == null) {
            return;
        }

        JSONObject extInfo = new JSONObject();
        try {
            // A failing put, such as one with a null key, stops the copy; the entries copied so
            // far are still sent below.
            for (Map.Entry<String, String> entry : builder.entries.entrySet()) {
                extInfo.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // ignore
            e.printStackTrace();
        }

        FeedbackAPI.setAppExtInfo(extInfo);
    }

    public static class ExtInfoBuilder {
        /**
         * Package-private, so applyExtInfo can read it; as a HashMap, a repeated key keeps only
         * its last value.
         */
        Map<String, String> entries = new HashMap<>();

        /**
         * Private, so instances come only from create().
         */
        private ExtInfoBuilder() {

        }

        public static ExtInfoBuilder create() {
            return new ExtInfoBuilder();
        }

        public ExtInfoBuilder putString(String key, String value) {
            entries.put(key, value);
            return this;
        }

        public ExtInfoBuilder putInt(String key, int value) {
            // Numbers and booleans are stored as their string forms, so every value reaches the
            // SDK as a JSON string.
            entries.put(key, Integer.toString(value));
            return this;
        }

        public ExtInfoBuilder putLong(String key, long value) {
            entries.put(key, Long.toString(value));
            return this;
        }

        public ExtInfoBuilder putFloat(String key, float value) {
            entries.put(key, Float.toString(value));
            return this;
        }

        public ExtInfoBuilder putDouble(String key, double value) {
            entries.put(key, Double.toString(value));
            return this;
        }

        public ExtInfoBuilder putBoolean(String key, boolean value) {
            entries.put(key, Boolean.toString(value));
            return this;
        }

        public ExtInfoBuilder putObject(String key, Object value) {
            // Stores value.toString(), so a null value throws a NullPointerException here.
            entries.put(key, value.toString());
            return this;
        }
    }
}
