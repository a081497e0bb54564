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
     * Log tag only; it does not match the class name.
     */
    private static final  String TAG = "BIHandlerImpl";

    /**
     * Static, so each constructor call sets logging for every instance, and the last one built
     * wins.
     */
    private static boolean enabled = false;

    /**
     * Logging is on by default.
     */
    public DebugConfig() {
        this(true);
    }

    public DebugConfig(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void bindUserId(String s) {
        if (enabled) {
            Logger.d(TAG,"bindUserId: userId = " + s);
        }
    }

    @Override
    public void bindLoginType(String s) {
        AppEnvironment.bindLoginType(s);
        if (enabled) {
            Logger.d(TAG,"bindLoginType: type = " + s);
        }
    }

    /**
     * A null page name is ignored. Otherwise the page is reported to AppEnvironment and then to
     * MobclickAgent.
     */
    @Override
    public void onPageStart(String s) {
        // This must stay before both reports so that neither receives null.
        if (s == null) {
            return;
        }
        AppEnvironment.onPageStart(s);
        MobclickAgent.onPageStart(s);
        if (enabled) {
            Logger.d(TAG,"onResume: activityName = " + s);
        }
    }

    @Override
    public void onPageEnd(String s) {
        onPageEndWithData(s,null);
    }

    @Override
    public void onPageEndWithData(String s, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        // A failure in AppEnvironment is printed and swallowed, so MobclickAgent.onPageEnd still
        // runs. onPageStart has no such guard, and its exceptions reach the caller.
        try {
            AppEnvironment.onPageEnd(s, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd(s);
        if (enabled) {
            Logger.d(TAG,"onPause: activityName = " + s);
        }
    }

    /**
     * s is the page and s1 the scene. Only s is null-checked, and MobclickAgent sees the scene
     * name s1 as its page.
     */
    @Override
    public void onSceneStart(String s, String s1) {
        if (s == null) {
            return;
        }
        AppEnvironment.onSceneStart(s,s1);
        MobclickAgent.onPageStart(s1);
        if (enabled) {
            Logger.d(TAG,"onSceneStart: activityName = " + s);
        }
    }

    @Override
    public void onSceneEnd(String s, String s1) {
        onSceneEndWithData(s,s1,null);
    }

    @Override
    public void onSceneEndWithData(String s, String s1, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        try {
            AppEnvironment.onSceneEnd(s, s1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scene name is closed here, matching the s1 opened in onSceneStart.
        MobclickAgent.onPageEnd(s1);
        if (enabled) {
            Logger.d(TAG,"onSceneEnd: activityName = " + s + ", s = " + s1);
        }
    }

    /**
     * No null check. Any exception from AppEnvironment is printed and dropped.
     */
    @Override
    public void onErrorLog(String s, int i, String s1, HashMap<String, String> hashMap) {
        try {
            AppEnvironment.onErrorLog(s, i, s1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExceptionLog(String s, int i, Throwable throwable, HashMap<String, String> hashMap) {
        try {
            AppEnvironment.onExceptionLog(s, i, throwable, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A duration event with no value is sent with value 0.
     */
    @Override
    public void onDurationEvent(String s, String s1) {
        onDurationEventValue(s,s1,0);
    }

    @Override
    public void onDurationEventValue(String s, String s1, long l) {
        if (s == null) {
            return;
        }
        try {
            AppEnvironment.onDurationEvent(s, s1, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRangeEvent(String s, String s1, long l, long l1) {
        if (s == null) {
            return;
        }
        try {
            AppEnvironment.onRangeEvent(s, s1, l, l1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRangeEventWithData(String s, String s1, Long aLong, Long aLong1, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        try {
            AppEnvironment.onRangeEventWithData(s, s1, aLong, aLong1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventWithData(String s, String s1, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }
        try {
            AppEnvironment.onEventWithData(s, s1, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonEvent(String s, String s1, JSONObject jsonObject) {
        if (s == null) {
            return;
        }
        try {
            AppEnvironment.onJsonEvent(s, s1, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the event type s1 is null or empty, it falls back to T_COMMON_CLICK. s itself is not
     * null-checked here.
     */
    @Override
    public void onEventDetailed(String s, String s1, String s2, String s3, String s4, String s5, HashMap<String, String> hashMap) {
        if (TextUtils.isEmpty(s1)) {
            s1 = EVENT_TYPE.T_COMMON_CLICK.toString();
        }
        try {
            // The map is wrapped in EventExtraData inside the try, so a builder failure is also
            // swallowed.
            EventExtraData extraData = EventExtraData.newBuilder().setData(hashMap).build();
            AppEnvironment.onEvent(s, s1, s2, s3, s4, s5, extraData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enabled) {
            Logger.d(TAG,"onEvent: activityName = " + s + ", eventId = " + s2 + ", eventJson = " + s5);
        }
    }

    /**
     * context must be non-null when logging is on, because its class name is read for the log
     * line.
     */
    @Override
    public void onCrashContext(Context context) {
        AppEnvironment.onCrashLog(context);
        if (enabled) {
            Logger.d(TAG,"onCrashLog: context = " + context.getClass().getSimpleName());
        }
    }

    @Override
    public void onCrashLogWithTag(Context context, String s) {
        AppEnvironment.onCrashLogWithTag(context, s);
        if (enabled) {
            Logger.d(TAG,"onCrashLog: context = " + context.getClass().getSimpleName() +", s = " + s);
        }
    }

    /**
     * The null check runs before the link defaults to an empty string.
     */
    @Override
    public void onShareEventSimple(String s, String s1) {
        if (s == null) {
            return;
        }

        onShareEventWithLink(s,s1,"");
    }

    /**
     * This path has no null check of its own and relies on the one in onShareEvent. A fresh empty
     * map is passed when no data is given.
     */
    @Override
    public void onShareEventWithLink(String s, String s1, String s2) {
        onShareEvent(s,s1,s2,new HashMap<String, String>());
    }

    @Override
    public void onShareEvent(String s, String s1, String s2, HashMap<String, String> hashMap) {
        if (s == null) {
            return;
        }

        // This logs before sending, so the line appears even if AppEnvironment then throws.
        if (enabled) {
            Logger.d(TAG,"onSocialShareEvent: activityName = " + s + ", platform = " + s1 + ", link = " + s2);
        }

        AppEnvironment.onSocialShareEvent(s, s1, s2, hashMap);
    }

    /**
     * The page name is the context's simple class name, for example "MainActivity". MobclickAgent
     * gets both the context resume and a named page start.
     */
    @Override
    public void onResumeContext(Context context) {
        if (context == null) {
            return;
        }
        MobclickAgent.onResume(context);
        String s = context.getClass().getSimpleName();
        onPageStart(s);
    }

    @Override
    public void onPauseContext(Context context) {
        if (context == null) {
            return;
        }
        MobclickAgent.onPause(context);
        String s = context.getClass().getSimpleName();
        onPageEnd(s);
    }

    @Override
    public void onPauseContextWithData(Context context, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }
        MobclickAgent.onPause(context);
        String s = context.getClass().getSimpleName();
        onPageEndWithData(s,hashMap);
    }

    /**
     * The *Context variants below all skip null contexts and pass the simple class name as the
     * page name.
     */
    @Override
    public void onSceneStartContext(Context context, String s) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        onSceneStart(s1, s);
    }

    @Override
    public void onSceneEndContext(Context context, String s) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        onSceneEnd(s1, s);
    }

    @Override
    public void onSceneEndContextWithData(Context context, String s, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        onSceneEndWithData(s1,s,hashMap);
    }

    @Override
    public void onDurationEventContext(Context context, String s) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        onDurationEvent(s1, s);
    }

    @Override
    public void onDurationEventValueContext(Context context, String s, long l) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        onDurationEventValue(s1, s, l);
    }

    @Override
    public void onRangeEventContext(Context context, String s, long l, long l1) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        onRangeEvent(s1, s, l, l1);
    }

    @Override
    public void onRangeEventContextWithData(Context context, String s, Long aLong, Long aLong1, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }
        String s1 = context.getClass().getSimpleName();
        onRangeEventWithData(s1, s, aLong, aLong1, hashMap);
    }

    @Override
    public void onEventContextWithData(Context context, String s, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        onEventWithData(s1, s, hashMap);
    }

    @Override
    public void onJsonEventContext(Context context, String s, JSONObject jsonObject) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        onJsonEvent(s1, s, jsonObject);
    }

    @Override
    public void onPageEndContext(Context context, String s) {
        if (context == null) {
            return;
        }

        String s1 = context.getClass().getSimpleName();
        onShareEventSimple(s1, s);
    }

    @Override
    public void onShareEventContext(Context context, String s, String s1) {
        if (context == null) {
            return;
        }

        String s2 = context.getClass().getSimpleName();
        onShareEventWithLink(s2, s, s1);
    }

    @Override
    public void onShareEventContextWithData(Context context, String s, String s1, HashMap<String, String> hashMap) {
        if (context == null) {
            return;
        }

        String s2 = context.getClass().getSimpleName();
        onShareEvent(s2, s, s1, hashMap);
    }

    /**
     * Logged before binding, unlike bindLoginType, which binds first.
     */
    @Override
    public void bindCCUserId(String s) {
        if (enabled) {
            Logger.d(TAG,"bindCCUserId: userId = " + s);
        }
        AppEnvironment.bindCCUserId(s);
    }

    /**
     * Sent straight to MobclickAgent with no null checks and no AppEnvironment report.
     */
    @Override
    public void onUmengEvent(Context context, String s, String s1) {
        if (enabled) {
            Logger.d(TAG,"onUmengEvent: eventType = " + s + ", eventId = " + s1);
        }
        MobclickAgent.onEvent(context, s, s1);
    }

    @Override
    public void onFileEvent(Context context, String s, long l) {
        if (enabled) {
            Logger.d(TAG,"onFileEvent: filePath = " + s + ", delay = " + l);
        }
        MediaLogFileProcessor processor = new MediaLogFileProcessor(context, s, l);
        processor.cancel();
    }
}
