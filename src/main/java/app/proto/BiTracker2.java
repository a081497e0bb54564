/*
 * Singleton facade over two analytics paths: the BiBackend delegate and BiTracker.getInstance().
 * It builds one pending event at a time. An init method creates a PendingEvent, or a
 * PendingFragmentEvent for the fragment variants; addParam or addParams fills it; then sendEvent
 * or trackShare delivers it and clears it. Because only one event is held, a new init drops any
 * unsent one. Page, context, fragment and error methods go straight to BiTracker, while
 * trackEvent, trackShare, trackCustom and trackCustomEnd use the delegate, so setDelegate with a
 * non-null backend must come first or those calls throw NullPointerException.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BiTracker2 {
    public static final BiTracker2 INSTANCE = new BiTracker2();
    private static final String TAG = "BIHammer";
    private static final String DEFAULT_ID = "2500";
    /**
     * 当前待发送的事件
     */
    private PendingEvent currentEvent;
    /**
     * Backend for trackEvent, trackShare, trackCustom and trackCustomEnd; it stays null until
     * setDelegate receives a non-null value.
     */
    private BiBackend delegate;

    @Deprecated
    public static BiTracker2 getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument is ignored and the current backend kept; a non-null one is also passed to
     * BiTracker.setBackend, so both paths report to the same backend.
     */
    public void setDelegate(BiBackend delegate) {
        if (delegate != null) {
            this.delegate = delegate;
            BiTracker.getInstance().setBackend(delegate);
        }
    }

    private BiTracker2() {
    }

    /**
     * 初始化BI统计类
     *
     * @param context
     * @param eventKey 事件名称
     */
    public BiTracker2 init(Context context, String eventKey) {
        return initWithChannel(context, eventKey, null, null);
    }

    /**
     * 包含门道初始化
     *
     * @param context
     * @param eventKey    事件名称
     * @param paramKey    渠道key 不确定就填写null
     * @param channelCode 渠道号
     * @return
     */
    public BiTracker2 initWithChannel(Context context, String eventKey, String paramKey, String channelCode) {
        // Replaces any pending event, sent or not. An empty or null paramKey returns without
        // adding a param; otherwise addParam runs, and putParam still drops the pair if
        // channelCode is empty.
        currentEvent = new PendingEvent(context, eventKey);

        if (TextUtils.isEmpty(paramKey)) {
            return this;
        }
        return addParam(paramKey, channelCode);
    }

    /**
     * fragment初始化
     *
     * @param context
     * @param eventKey
     * @return
     */
    public BiTracker2 initFragment(Context context, String eventKey) {
        return initFragmentWithChannel(context, eventKey, null, null);
    }

    /**
     * fragment初始化 加渠道
     *
     * @param context
     * @param eventKey
     * @param paramKey
     * @param channelCode
     * @return
     */
    public BiTracker2 initFragmentWithChannel(Context context, String eventKey, String paramKey, String channelCode) {
        // There is no empty check here, but putParam ignores an empty key or value, so a null
        // paramKey adds nothing. sendEvent later discards this fragment event without sending it.
        currentEvent = new PendingFragmentEvent(context, eventKey);
        return addParam(paramKey, channelCode);
    }

    /**
     * 添加一个参数
     *
     * @param paramKey   参数名
     * @param paramValue 参数值
     * @return
     */
    public BiTracker2 addParam(String paramKey, String paramValue) {
        // With no pending event, meaning before any init or after a send, the pair is silently
        // dropped.
        if (null != currentEvent) {
            currentEvent.putParam(paramKey, paramValue);
        }
        return this;
    }

    /**
     * 批量添加
     *
     * @param params
     * @return
     */
    public BiTracker2 addParams(HashMap<String, String> params) {
        if (null != currentEvent) {
            // Swaps in the caller's map by reference, so later addParam calls write into that same
            // map. After addParams(null), addParam throws NullPointerException, and sendEvent
            // sends "" as the JSON because the failure is caught there.
            currentEvent.setParams(params);
        }
        return this;
    }

    /**
     * 用户自定义event的统计方法
     *
     * @param context       当前所方的context，可以是activity上下文，或者any other context like fragment
     * @param eventId
     * @param eventCategory
     * @param eventName
     * @param condition
     * @param kvs
     * @param params
     */
    public void trackEvent(String context,
                           String eventId,
                           String eventCategory,
                           String eventName,
                           String condition,
                           String kvs,
                           HashMap<String, String> params) {
        // Every null is turned into "" and params into an empty map, so neither the log line nor
        // the delegate sees null.
        if (eventId == null) {
            eventId = "";
        }
        if (eventCategory == null) {
            eventCategory = "";
        }
        if (eventName == null) {
            eventName = "";
        }
        if (condition == null) {
            condition = "";
        }
        if (kvs == null) {
            kvs = "";
        }
        if (params == null) {
            params = new HashMap<>();
        }
        Logger.i(String.format("activityName=%s, eventType=%s, eventId=%s, eventAcc=%s, eventLabel=%s, eventJson=%s, extData=%s",
                context, eventId, eventCategory, eventName, condition, kvs, params.toString()));
        // context here is a name, not a Context; sendEvent passes the class name of the event's
        // Context.
        delegate.trackDetailedEvent(context, eventId, eventCategory, eventName, condition, kvs, params);
    }

    /**
     * 错误log
     *
     * @param eventCode 错误码
     * @param reason    异常发生位置
     * @param message   异常信息
     * @param json      附加信息
     */
    public void trackClick(String eventCode, String reason, String message, String json) {
        BiTracker.getInstance().trackErrorReport(eventCode, reason, message, json);
    }

    /**
     * 推送event
     */
    public void sendEvent() {
        // Does nothing unless an event with a non-null Context is pending.
        if (null != currentEvent && null != currentEvent.getContext()) {
            // Fragment events are dropped here without being sent, but they are still cleared
            // below.
            if (!(currentEvent instanceof BiTracker2.PendingFragmentEvent)) {
                JSONObject jsonExtra = new JSONObject();
                String extraJson;
                try {
                    // Params become one JSON object; for example, {ch=a} becomes {"ch":"a"}. Any
                    // exception, including a null map, is logged, and "" is sent instead.
                    for (Map.Entry<String, String> entry : currentEvent.getParams().entrySet()) {
                        jsonExtra.put(entry.getKey(), entry.getValue());
                    }
                    extraJson = jsonExtra.toString();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    extraJson = "";
                }
                // The event key goes into the eventCategory slot and the JSON into kvs. eventId,
                // eventName and condition are null, so trackEvent sends them as "".
                this.trackEvent(currentEvent.getContext().getClass().getName(), null, currentEvent.getEventKey(), null, null, extraJson, null);
            }
            // Clearing means a second sendEvent without a new init sends nothing.
            currentEvent = null;
        }
    }

    /**
     * 推送分享
     */
    public void trackShare(String linkType, String linkAddress) {
        // Unlike sendEvent, this sends fragment events too, and it passes the params map as is
        // rather than as JSON.
        if (null != currentEvent && null != currentEvent.getContext()) {
            Log.i(TAG, this.currentEvent.toString() + " platform=" + linkType + " link=" + linkAddress);
            delegate.trackLinkEvent(currentEvent.getContext().getClass().getName(), linkType, linkAddress, currentEvent.getParams());
            currentEvent = null;
        }
    }

    /**
     * activity停止
     *
     * @param activity
     */
    public void pageEnd(Activity activity) {
        BiTracker.getInstance().onPageExit(activity);
    }

    /**
     * activity开始
     *
     * @param activity
     */
    public void pageStart(Activity activity) {
        BiTracker.getInstance().onPageResume(activity);
    }

    /**
     * 带参数
     *
     * @param activity
     * @param key
     * @param value
     */
    public void pageStartWithParam(Activity activity, String key, String value) {
        // Wraps the single pair in a new map and uses the multi-param path.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        this.pageStartWithParams(activity, map);
    }

    /**
     * 带多个参数
     *
     * @param activity
     * @param params
     */
    public void pageStartWithParams(Activity activity, HashMap<String, String> params) {
        BiTracker.getInstance().trackActivityWithParams(activity, params);
    }

    /**
     * context启动
     *
     * @param context
     * @param customId
     */
    public void contextStart(Context context, String customId) {
        BiTracker.getInstance().trackContextEvent(context, customId);
    }

    public void contextStartWithParams(Context context, String customId, HashMap<String, String> params) {
        BiTracker.getInstance().trackContextWithMap(context, customId, params);
    }

    /**
     * fragment启动
     *
     * @param fragmentName
     * @param fragment
     */
    public void startFragment(Activity fragmentName, Fragment fragment) {
        // The Activity is the context, and the fragment's simple class name is the custom id; for
        // example, a fragment of class ProfileFragment is tracked as "ProfileFragment".
        this.contextStart(fragmentName, fragment.getClass().getSimpleName());
    }

    public void startFragmentWithoutParams(Activity fragmentName, Fragment fragment) {
        // Passes a new empty map so the call goes through the with-params path.
        this.startFragmentWithParams(fragmentName, fragment, new HashMap<>());
    }

    public void startFragmentWithParams(Activity fragmentName, Fragment fragment, HashMap<String, String> params) {
        this.contextStartWithParams(fragmentName, fragment.getClass().getSimpleName(), params);
    }

    /**
     * Same as startFragment, for framework android.app.Fragment instances.
     */
    public void startNativeFragment(Activity fragmentName, android.app.Fragment fragment) {
        this.contextStart(fragmentName, fragment.getClass().getSimpleName());
    }

    public void startNativeFragmentWithoutParams(Activity fragmentName, android.app.Fragment fragment) {
        this.startNativeFragmentWithParams(fragmentName, fragment, new HashMap<>());
    }

    public void startNativeFragmentWithParams(Activity fragmentName, android.app.Fragment fragment, HashMap<String, String> params) {
        this.contextStartWithParams(fragmentName, fragment.getClass().getSimpleName(), params);
    }

    /**
     * 点击事件统计
     *
     * @param eventKey
     */
    public void trackCustom(String eventKey) {
        // Needs a delegate from setDelegate; with none set, this throws NullPointerException, and
        // so does trackCustomEnd.
        delegate.trackActivityEnd(eventKey);
    }

    /**
     * 结束的事件统计
     *
     * @param eventKey
     */
    public void trackCustomEnd(String eventKey) {
        delegate.trackActivityEvent(eventKey);
    }

    /**
     * Inner class holding a Context, an event key and a param map that starts empty.
     */
    class PendingEvent {
        protected Context context;
        protected String eventKey;
        protected HashMap<String, String> eventParams;

        PendingEvent(Context context, String eventKey) {
            this.context = context;
            this.eventKey = eventKey;
            this.eventParams = new HashMap<>();
        }

        /**
         * Skips the pair if the key or value is null or empty, so ("ch", "") adds nothing; a
         * repeated key overwrites the earlier value.
         */
        void putParam(String paramKey, String paramValue) {
            if (!TextUtils.isEmpty(paramKey) && !TextUtils.isEmpty(paramValue)) {
                eventParams.put(paramKey, paramValue);
            }
        }

        void setParams(HashMap<String, String> params) {
            this.eventParams = params;
        }

        public Context getContext() {
            return context;
        }

        public String getEventKey() {
            return eventKey;
        }

        public HashMap<String, String> getParams() {
            return eventParams;
        }

        @Override
        public String toString() {
            // Prints "" for a null map, which addParams(null) can leave behind.
            return "mEventKey = " + eventKey + "  " + "mEventParams = " + (eventParams == null ? "" : eventParams.toString());
        }
    }

    /**
     * Marker subtype: sendEvent tells fragment events apart from other events by this type and
     * skips sending them.
     */
    class PendingFragmentEvent extends PendingEvent {
        PendingFragmentEvent(Context context, String eventKey) {
            super(context, eventKey);
        }
    }
}
