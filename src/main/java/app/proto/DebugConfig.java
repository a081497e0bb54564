/*
 * Sends analytics calls from the app to two sinks: BiBackend.DEFAULT_BACKEND for events, and
 * MobclickAgent for page start, end, resume and pause. When the shared enabled flag is set, it
 * also logs through Logger.d. Each Context-based overload takes the simple class name of the
 * context as the page name and hands off to a String-based overload. Several overloads chain
 * through defaults, for example trackEvent to trackEventTimed with 0, and
 * trackActivityEventWithLabel to trackEventWithValue to trackLinkEvent. Many forwarding methods
 * skip a null first argument and catch backend exceptions, printing the stack trace rather than
 * passing them on.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.bisdk.analytics.constant.EVENT_TYPE;
import com.quavivik.bisdk.model.EventExtraData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 统计事件处理实现
 */
public class DebugConfig implements ExtendedBiHandler {
    /**
     * Tag used for every Logger.d call in this class.
     */
    private static final  String TAG = "BIHandlerImpl";

    /**
     * Static, so it is shared by every instance. Each constructor call overwrites it, and the most
     * recently built instance decides logging for all of them.
     */
    private static boolean enabled = false;

    public DebugConfig() {
        // The no-argument form turns logging on.
        this(true);
    }

    public DebugConfig(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void trackActivityEnd(String s) {
        if (enabled) {
            Logger.d(TAG,"bindUserId: userId = " + s);
        }
    }

    @Override
    public void trackActivityEvent(String s) {
        // Forwards with no null check and no try/catch, so any exception from the backend reaches
        // the caller.
        BiBackend.DEFAULT_BACKEND.trackActivityEvent(s);
        if (enabled) {
            Logger.d(TAG,"bindLoginType: type = " + s);
        }
    }

    @Override
    public void trackActivityStart(String s) {
        // A null page name skips both the backend and MobclickAgent, so no page start is recorded.
        if (s == null) {
            return;
        }
        BiBackend.DEFAULT_BACKEND.trackActivityStart(s);
        MobclickAgent.onPageStart(s);
        if (enabled) {
            Logger.d(TAG,"onResume: activityName = " + s);
        }
    }

    @Override
    public void trackPageExitByName(String s) {
        // Ending a page by name is the params variant with a null map, which also closes the
        // MobclickAgent page.
        trackActivityEventWithParams(s,null);
    }

    @Override
    public void trackActivityEventWithParams(String s, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        // The backend call is guarded so that MobclickAgent.onPageEnd below still runs if it
        // throws, keeping page start and end paired.
        try {
            BiBackend.DEFAULT_BACKEND.trackActivityEventWithParams(s, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd(s);
        if (enabled) {
            Logger.d(TAG,"onPause: activityName = " + s);
        }
    }

    @Override
    public void trackPageEventWithLabel(String s, String s1) {
        if (s == null) {
            return;
        }
        BiBackend.DEFAULT_BACKEND.trackPageEventWithLabel(s,s1);
        // MobclickAgent gets the label s1 as the page name, while the backend receives both s and
        // s1.
        MobclickAgent.onPageStart(s1);
        if (enabled) {
            Logger.d(TAG,"onSceneStart: activityName = " + s);
        }
    }

    @Override
    public void trackEventWithLabel(String s, String s1) {
        trackEventWithMap(s,s1,null);
    }

    @Override
    public void trackEventWithMap(String s, String s1, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        try {
            BiBackend.DEFAULT_BACKEND.trackEventWithMap(s, s1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends the MobclickAgent page under s1, the same name trackPageEventWithLabel used to
        // start it.
        MobclickAgent.onPageEnd(s1);
        if (enabled) {
            Logger.d(TAG,"onSceneEnd: activityName = " + s + ", s = " + s1);
        }
    }

    @Override
    public void trackErrorCode(String s, int i, String s1, HashMap<String, String> hashMap) {
        try {
            BiBackend.DEFAULT_BACKEND.trackErrorCode(s, i, s1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackThrowable(String s, int i, Throwable throwable, HashMap<String, String> hashMap) {
        try {
            BiBackend.DEFAULT_BACKEND.trackThrowable(s, i, throwable, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEvent(String s, String s1) {
        // A plain event is recorded as a timed event with duration 0.
        trackEventTimed(s,s1,0);
    }

    @Override
    public void trackEventTimed(String s, String s1, long l) {
        if (s == null) {
            return;
        }
        try {
            BiBackend.DEFAULT_BACKEND.trackEventTimed(s, s1, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackRange(String s, String s1, long l, long l1) {
        if (s == null) {
            return;
        }
        try {
            BiBackend.DEFAULT_BACKEND.trackRange(s, s1, l, l1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackRangeWithParams(String s, String s1, Long aLong, Long aLong1, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        try {
            BiBackend.DEFAULT_BACKEND.trackRangeWithParams(s, s1, aLong, aLong1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEventWithPageMap(String s, String s1, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        try {
            BiBackend.DEFAULT_BACKEND.trackEventWithPageMap(s, s1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEventWithJsonData(String s, String s1, JSONObject jsonObject) {
        if (s == null) {
            return;
        }
        try {
            BiBackend.DEFAULT_BACKEND.trackEventWithJsonData(s, s1, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackDetailedEvent(String s, String s1, String s2, String s3, String s4, String s5, HashMap<String, String> hashMap) {
        // TextUtils.isEmpty covers both null and an empty string, so either one falls back to the
        // common-click event type.
        if (TextUtils.isEmpty(s1)) {
            s1 = EVENT_TYPE.T_COMMON_CLICK.toString();
        }
        try {
            // The map goes through the EventExtraData builder and its data is read back before
            // forwarding. A failure in that step or in the backend is caught, so the log line
            // below still runs.
            EventExtraData extraData = EventExtraData.newBuilder().setData(hashMap).build();
            BiBackend.DEFAULT_BACKEND.trackDetailedEvent(s, s1, s2, s3, s4, s5, extraData.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enabled) {
            Logger.d(TAG,"onEvent: activityName = " + s + ", eventId = " + s2 + ", eventJson = " + s5);
        }
    }

    @Override
    public void onPageReset(Context context) {
        // When logging is on, the log line calls getClass() on context, so context must be
        // non-null then.
        BiBackend.DEFAULT_BACKEND.onPageReset(context);
        if (enabled) {
            Logger.d(TAG,"onCrashLog: context = " + context.getClass().getSimpleName());
        }
    }

    @Override
    public void sendFile(Context context, String s) {
        BiBackend.DEFAULT_BACKEND.sendFile(context, s);
        if (enabled) {
            Logger.d(TAG,"onCrashLog: context = " + context.getClass().getSimpleName() +", s = " + s);
        }
    }

    @Override
    public void trackActivityEventWithLabel(String s, String s1) {
        if (s == null) {
            return;
        }

        // The value argument defaults to an empty string.
        trackEventWithValue(s,s1,"");
    }

    @Override
    public void trackEventWithValue(String s, String s1, String s2) {
        // A fresh empty map is passed, so this path never hands the backend a null map.
        trackLinkEvent(s,s1,s2,new HashMap<String, String>());
    }

    @Override
    public void trackLinkEvent(String s, String s1, String s2, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }

        // Logging comes before the backend call and there is no catch, so the log line appears
        // even when the backend throws and the exception then propagates.
        if (enabled) {
            Logger.d(TAG,"onSocialShareEvent: activityName = " + s + ", platform = " + s1 + ", link = " + s2);
        }

        BiBackend.DEFAULT_BACKEND.trackLinkEvent(s, s1, s2, hashMap);
    }

    @Override
    public void onPageResume(Context context) {
        if (context == null) {
            return;
        }
        // MobclickAgent.onResume runs first. trackActivityStart then adds the backend record and
        // MobclickAgent.onPageStart under the class's simple name, for example MainActivity.
        MobclickAgent.onResume(context);
        String s = context.getClass().getSimpleName();
        trackActivityStart(s);
    }

    @Override
    public void onPageExit(Context context) {
        if (context == null) {
            return;
        }
        // Mirrors onPageResume: onPause first, then trackPageExitByName, which reaches onPageEnd
        // under the same simple class name.
        MobclickAgent.onPause(context);
        String s = context.getClass().getSimpleName();
        trackPageExitByName(s);
    }

    @Override
    public void trackActivityWithParams(Context context, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }
        // This is the same as onPageExit, but the params map is carried through to the backend.
        MobclickAgent.onPause(context);
        String s = context.getClass().getSimpleName();
        trackActivityEventWithParams(s,hashMap);
    }

    @Override
    public void trackPageEnd(Context context, String s) {
        if (context == null) {
            return;
        }
        // The page name comes from the context's simple class name; the caller's string becomes
        // the label.
        String s1 = context.getClass().getSimpleName();
        trackPageEventWithLabel(s1, s);
    }

    @Override
    public void trackPageEvent(Context context, String s) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        trackEventWithLabel(s1, s);
    }

    @Override
    public void trackEventWithParams(Context context, String s, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        trackEventWithMap(s1,s,hashMap);
    }

    @Override
    public void trackContextStart(Context context, String s) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        trackEvent(s1, s);
    }

    @Override
    public void trackDuration(Context context, String s, long l) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        trackEventTimed(s1, s, l);
    }

    @Override
    public void trackRangeTimed(Context context, String s, long l, long l1) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        trackRange(s1, s, l, l1);
    }

    @Override
    public void trackRangeEventWithParams(Context context, String s, Long aLong, Long aLong1, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        trackRangeWithParams(s1, s, aLong, aLong1, hashMap);
    }

    @Override
    public void trackEventWithContext(Context context, String s, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        trackEventWithPageMap(s1, s, hashMap);
    }

    @Override
    public void trackEventWithJson(Context context, String s, JSONObject jsonObject) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        trackEventWithJsonData(s1, s, jsonObject);
    }

    @Override
    public void trackPageExit(Context context, String s) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        trackActivityEventWithLabel(s1, s);
    }

    @Override
    public void trackEventWithExtra(Context context, String s, String s1) {
        if (context == null) {
            return;
        }

        String s2 = context.getClass().getSimpleName();
        trackEventWithValue(s2, s, s1);
    }

    @Override
    public void trackLinkEventWithParams(Context context, String s, String s1, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }

        String s2 = context.getClass().getSimpleName();
        trackLinkEvent(s2, s, s1, hashMap);
    }

    @Override
    public void trackExtra(String s) {
        if (enabled) {
            Logger.d(TAG,"bindCCUserId: userId = " + s);
        }
        // This is the only path that forwards to the backend's trackActivityEnd.
        BiBackend.DEFAULT_BACKEND.trackActivityEnd(s);
    }

    @Override
    public void trackStringValue(Context context, String s, String s1) {
        if (enabled) {
            Logger.d(TAG,"onUmengEvent: eventType = " + s + ", eventId = " + s1);
        }
        // Goes only to MobclickAgent.onEvent; nothing is sent to the backend.
        MobclickAgent.onEvent(context, s, s1);
    }

    @Override
    public void trackLongValue(Context context, String s, long l) {
        if (enabled) {
            Logger.d(TAG,"onFileEvent: filePath = " + s + ", delay = " + l);
        }
        // A new MediaLogFileProcessor is built from the context, the string and the long on each
        // call and is started at once; no reference to it is kept.
        MediaLogFileProcessor processor = new MediaLogFileProcessor(context, s, l);
        processor.start();
    }
}
