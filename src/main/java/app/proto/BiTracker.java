/*
 * Process-wide facade for analytics: a shared instance, created with the class, forwards each call
 * to its current BiBackend, which starts as BiBackend.DEFAULT_BACKEND and can be swapped with
 * setBackend. Tracker method names often differ from the backend methods they call, so check the
 * target of each forward before changing one. Most Context overloads drop a call with a null
 * context before it reaches the backend. trackErrorReport is the one method that builds data
 * itself, packing its arguments into a params map for trackErrorCode.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class BiTracker {
    private static BiTracker instance = new BiTracker();

    /**
     * Never null, because setBackend ignores null, so every forward below can call backend
     * directly.
     */
    private BiBackend backend = BiBackend.DEFAULT_BACKEND;

    public static BiTracker getInstance() {
        return instance;
    }

    /**
     * A replacement affects every later call through the shared instance; passing null keeps the
     * current backend.
     */
    public void setBackend(BiBackend backend) {
        if(backend != null) {
            this.backend = backend;
        }
    }

    @Deprecated
    public void trackActivityEndLegacy(Context context, String page) {
        backend.trackActivityEnd(page);
    }

    public void trackActivityEnd(String page) {
        backend.trackActivityEnd(page);
    }

    /**
     * Calls backend.trackActivityEvent, while trackPageStart below calls
     * backend.trackActivityStart.
     */
    public void trackActivityStart(String page) {
        backend.trackActivityEvent(page);
    }

    public void trackPageStart(String page) {
        backend.trackActivityStart(page);
    }

    /**
     * Goes to trackPageExitByName, which the default backend sends as an activity record with
     * empty extra data.
     */
    public void trackPageEnd(String page) {
        backend.trackPageExitByName(page);
    }

    public void trackEventWithMap(String page, HashMap<String, String> params) {
        backend.trackActivityEventWithParams(page, params);
    }

    /**
     * Forwards to trackPageEventWithLabel, which in the default backend records page and method
     * through recordEvent.
     */
    public void trackEvent(String page, String method) {
        backend.trackPageEventWithLabel(page, method);
    }

    public void trackEventWithLabel(String page, String event) {
        backend.trackEventWithLabel(page, event);
    }

    public void trackEventWithParams(String page, String event, HashMap<String, String> params) {
        backend.trackEventWithMap(page, event, params);
    }

    public void onPageResume(Context context) {
        // This null check repeats the default backend's own check, so a custom backend never gets
        // a null context from this path.
        if (context != null) {
            backend.onPageResume(context);
        }
    }

    public void onPageExit(Context context) {
        if (context != null) {
            backend.onPageExit(context);
        }
    }

    public void trackActivityWithParams(Context context, HashMap<String, String> value) {
        if (context != null) {
            backend.trackActivityWithParams(context, value);
        }
    }

    public void trackContextEvent(Context context, String value) {
        if (context != null) {
            backend.trackPageEnd(context, value);
        }
    }

    public void trackContextLabel(Context context, String value) {
        if (context != null) {
            backend.trackPageEvent(context, value);
        }
    }

    public void trackContextWithMap(Context context, String event, HashMap<String, String> value) {
        if (context != null) {
            backend.trackEventWithParams(context, event, value);
        }
    }

    public void trackErrorCode(String tag, int code, String value, HashMap<String, String> params) {
        backend.trackErrorCode(tag, code, value, params);
    }

    public void trackThrowable(String tag, int code, Throwable throwable, HashMap<String, String> hashMap) {
        backend.trackThrowable(tag, code, throwable, hashMap);
    }

    public void trackErrorReport(String packageName, String module, String errorCode, String errorInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", module);
        params.put("error_code", errorCode);
        params.put("error_info", errorInfo);
        // A null or empty package name becomes the tag null_context, and the code 100 and empty
        // text are fixed. For example, UpgradeLogger.reportEvent("E1", "r") sends tag null_context
        // with params module set to upgradePackageName, error_code E1 and error_info r.
        trackErrorCode(TextUtils.isEmpty(packageName) ? "null_context" : packageName, 100, "", params);
    }

    public void trackPageEventByName(String page, String event) {
        // Ends in the backend's trackLinkEvent, with the event as its link argument.
        backend.trackActivityEventWithLabel(page, event);
    }

    public void trackPageEventWithLabel(String page, String event) {
        // Goes to backend.trackEvent, which the default backend sends as a BuddyNotify journal
        // record.
        backend.trackEvent(page, event);
    }

    public void trackEventTimed(String page, String event, long interval) {
        backend.trackEventTimed(page, event, interval);
    }

    public void trackRangeTimed(String page, String event, long begin, long end) {
        backend.trackRange(page, event, begin, end);
    }

    public void trackRangeWithParams(String page, String event, Long begin, Long interval, HashMap<String, String> params) {
        backend.trackRangeWithParams(page, event, begin, interval, params);
    }

    public void trackEventWithParamsMap(String page, String event, HashMap<String, String> params) {
        backend.trackEventWithPageMap(page, event, params);
    }

    public void trackEventWithJson(String page, String event, JSONObject json) {
        backend.trackEventWithJsonData(page, event, json);
    }

    public void trackDetailedEvent(String page, String group, String essential, String order, String occur, String custom, HashMap<String, String> config) {
        backend.trackDetailedEvent(page, group, essential, order, occur, custom, config);
    }

    @Deprecated
    public void trackContextWithArgs(Context context, HashMap<String, String> config, String... args) {
        if (context != null) {
            String event_essential = null;
            String event_group = null;
            String event_order = null;
            String event_occur = null;
            String event_custom = null;
            if (args != null) {
                event_essential = (args.length > 0) ? args[0] : null;
                event_group = (args.length > 1) ? args[1] : null;
                event_order = (args.length > 2) ? args[2] : null;
                event_occur = (args.length > 3) ? args[3] : null;
                event_custom = (args.length > 4) ? args[4] : null;
            }
            backend.trackDetailedEvent(context.getClass().getName(), event_essential, event_group, event_order, event_occur, event_custom, config);
        }
    }

    public void trackContextStart(Context context, String value) {
        if (context != null) {
            backend.trackContextStart(context, value);
        }
    }

    public void trackContextDuration(Context context, String value, long duration) {
        if (context != null) {
            backend.trackDuration(context, value, duration);
        }
    }

    public void trackContextRange(Context context, String value, long start, long duration) {
        if (context != null) {
            backend.trackRangeTimed(context, value, start, duration);
        }
    }

    public void trackContextRangeWithParams(Context context, String value, Long start, Long duration, HashMap<String, String> params) {
        if (context != null) {
            backend.trackRangeEventWithParams(context, value, start, duration, params);
        }
    }

    public void trackContextWithParams(Context context, String value, HashMap<String, String> params) {
        if (context != null) {
            backend.trackEventWithContext(context, value, params);
        }
    }

    public void trackContextJson(Context context, String value, JSONObject param) {
        if (context != null) {
            backend.trackEventWithJson(context, value, param);
        }
    }

    public void onPageReset(Context context) {
        // No null check here; the default backend ignores the context and only logs.
        backend.onPageReset(context);
    }

    public void trackContextEventSingle(Context context, String value) {
        // The value is used as a file path by the default backend's sendFile, and the context is
        // not checked for null here.
        backend.sendFile(context, value);
    }

    public void trackEventWithValue(String value, String link, String method) {
        backend.trackEventWithValue(value, link, method);
    }

    public void trackEventWithValueParams(String value, String link, String method, HashMap<String, String> params) {
        // Same target as trackEventWithValue, but with a params map added to the extra data.
        backend.trackLinkEvent(value, link, method, params);
    }

    public void trackContextExit(Context context, String link) {
        if (context != null) {
            // Reaches trackLinkEvent through trackPageExit and then trackActivityEventWithLabel.
            backend.trackPageExit(context, link);
        }
    }

    public void trackContextWithValue(Context context, String link, String method) {
        if (context != null) {
            backend.trackEventWithExtra(context, link, method);
        }
    }

    public void trackContextWithValueParams(Context context, String link, String method, HashMap<String, String> params) {
        if (context != null) {
            backend.trackLinkEventWithParams(context, link, method, params);
        }
    }
}
