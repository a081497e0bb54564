/*
 * Sends journal data to the server through JournalCenter, choosing an action name per request
 * type. Plain posts carry a JSON string, while crash logs and common files go as multipart
 * requests with the file attached. When the content is empty, each method fails at once through
 * the caller's callback with status -1. Otherwise it wraps the callback in an anonymous adapter
 * that forwards success and failure unchanged. A null callback is accepted everywhere, and its
 * results are then dropped.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.bisdk.api.model.BILogType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class JournalUploader2 {
    /**
     * Action names passed to JournalCenter. postLog chooses among the post actions through
     * actionForLogType.
     */
    private static final String UPLOAD_LOG_ACTION = "bi-upload-log";
    private static final String POST_CLIENT_DATA_ACTION = "bi-post-client-data";
    private static final String POST_EVENT_ACTION = "bi-post-event";
    private static final String POST_ACTIVITY_LOG_ACTION = "bi-post-activity-log";
    private static final String POST_ERROR_LOG_ACTION = "bi-post-error-log";
    private static final String UPLOAD_COMMON_FILE_ACTION = "bi-upload-common-file";
    private static final String UPLOAD_CRASH_LOG_ACTION = "bi-upload-crash-log";

    private static final String GET_LOG_CONFIG_ACTION = "bi-get-log-config";

    /**
     * Form keys used in the multipart parameter maps below.
     */
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CRASH_INFO = "crashinfo";
    public static final String KEY_FILE = "file";

    /**
     * Posts a pre-serialised data string under the upload-log action, whatever its log type.
     */
    static void uploadLog(final Context context, String data, final RequestCallback2<BIResponse> callback) {
        if (TextUtils.isEmpty(data)) {
            // The "data is null" message is passed in onFail's last parameter, the trace id slot.
            if (callback != null) callback.onFail(-1, null, null, false, 0, "data is null");
            return;
        }

        // The anonymous callback only relays each result to the caller's callback, and skips it
        // when that is null.
        JournalCenter.post(context, UPLOAD_LOG_ACTION, data, BIResponse.class, new RequestCallback2<BIResponse>() {
            @Override
            public void onSuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                notifySuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            @Override
            public void onFail(final int statusCode, final BIResponse errorResponse, final Map<String, String> headers,
                               final boolean isNetError, final long cacheTime, final String traceId) {
                notifyFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }

            public void notifySuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                if (callback != null) callback.onSuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            public void notifyFail(final int statusCode, final BIResponse errorResponse, final Map<String, String> headers,
                               final boolean isNetError, final long cacheTime, final String traceId) {
                if (callback != null) callback.onFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }
        });
    }

    /**
     * Like uploadLog, but the action comes from the log type. For example, ERROR posts under the
     * error-log action and UPLOAD_FILE under the crash-log action.
     */
    static void postLog(final Context context, String data, final BILogType logType, final RequestCallback2<BIResponse> callback) {
        if (TextUtils.isEmpty(data)) {
            if (callback != null) callback.onFail(-1, null, null, false, 0, "data is null");
            return;
        }

        // actionForLogType switches on logType, so a null logType throws NullPointerException at
        // this point, after the empty-data check has passed.
        JournalCenter.post(context, actionForLogType(logType), data, BIResponse.class, new RequestCallback2<BIResponse>() {
            @Override
            public void onSuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                notifySuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            @Override
            public void onFail(final int statusCode, final BIResponse errorResponse, final Map<String, String> headers,
                               final boolean isNetError, final long cacheTime, final String traceId) {
                notifyFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }

            public void notifySuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                if (callback != null) callback.onSuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            public void notifyFail(final int statusCode, final BIResponse errorResponse, final Map<String, String> headers,
                               final boolean isNetError, final long cacheTime, final String traceId) {
                if (callback != null) callback.onFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }
        });
    }

    /**
     * Only the content is checked for emptiness. The crash file goes into the multipart map as
     * given, without a check.
     */
    public static void uploadCrashLog(Context context, String content, File crashFile, final RequestCallback2<BIResponse> callback) {
        if (TextUtils.isEmpty(content)) {
            if (callback != null) callback.onFail(-1, null, null, false, 0, "data is null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_CONTENT, content);
        params.put(KEY_CRASH_INFO, crashFile);

        JournalCenter.postMultipart(context, UPLOAD_CRASH_LOG_ACTION, params, BIResponse.class, new RequestCallback2<BIResponse>() {
            @Override
            public void onSuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                notifySuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            @Override
            public void onFail(int statusCode, BIResponse errorResponse, Map<String, String> headers, boolean isNetError, long cacheTime, String traceId) {
                notifyFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }

            public void notifySuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                if (callback != null) callback.onSuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            public void notifyFail(final int statusCode, final BIResponse errorResponse, final Map<String, String> headers,
                                   final boolean isNetError, final long cacheTime, final String traceId) {
                if (callback != null) callback.onFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }
        });
    }

    public static void uploadCommonFile(Context context, final String type, File file, final RequestCallback2<BIResponse> callback) {
        // The content comes from the current API's common data rather than from the caller, so the
        // empty check below guards that serialised common data.
        String content = JsonUtils2.toJson(BIDispatcher.getApi().getCommonData(context));

        if (TextUtils.isEmpty(content)) {
            if (callback != null) callback.onFail(-1, null, null, false, 0, "data is null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_CONTENT, content);
        params.put(KEY_TYPE, type);
        params.put(KEY_FILE, file);

        JournalCenter.postMultipart(context, UPLOAD_COMMON_FILE_ACTION, params, BIResponse.class, new RequestCallback2<BIResponse>() {
            @Override
            public void onSuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                notifySuccess(statusCode, response, headers, isCache, cacheTime, traceId);
            }

            @Override
            public void onFail(int statusCode, BIResponse errorResponse, Map<String, String> headers, boolean isNetError, long cacheTime, String traceId) {
                notifyFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
            }

            public void notifySuccess(int statusCode, BIResponse response, Map<String, String> headers, boolean isCache, long cacheTime, String traceId) {
                if (callback != null) {
                    callback.onSuccess(statusCode, response, headers, isCache, cacheTime, traceId);
                }
            }

            public void notifyFail(final int statusCode, final BIResponse errorResponse, final Map<String, String> headers,
                                   final boolean isNetError, final long cacheTime, final String traceId) {
                if (callback != null) {
                    callback.onFail(statusCode, errorResponse, headers, isNetError, cacheTime, traceId);
                }
            }
        });
    }

    /**
     * Maps each log type to its post action. UPLOAD_FILE maps to the crash-log action, and any
     * type not listed falls back to the event action.
     */
    private static String actionForLogType(BILogType logType) {
        String action;

        switch (logType) {
            case EVENT:
                action = POST_EVENT_ACTION;
                break;

            case ACTIVITY:
                action = POST_ACTIVITY_LOG_ACTION;
                break;

            case CLIENT:
                action = POST_CLIENT_DATA_ACTION;
                break;

            case ERROR:
                action = POST_ERROR_LOG_ACTION;
                break;

            case UPLOAD_FILE:
                action = UPLOAD_CRASH_LOG_ACTION;
                break;

            default:
                action = POST_EVENT_ACTION;
                break;
        }

        return action;
    }
}
