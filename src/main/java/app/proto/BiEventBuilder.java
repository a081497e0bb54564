/*
 * Collects one BI event at a time and hands it to the registered BI handler. A begin method stores
 * a PendingEvent or ShareEvent with its context, key, optional label and parameter map; addParam
 * and addParams fill it; commit or commitShare then sends it and clears it, so a second commit
 * sends nothing. getInstance returns a fresh builder on each call, so a pending event lives only
 * in the chain that made it. The page, activity and fragment methods, sendRaw and the report
 * methods leave the pending event alone and forward straight to BiTracker or the handler.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * BI 工具类
 * <p/>
 * 单次请求调用
 * --- BiEventBuilder.getInstance().begin(context, eventKey).commit();
 * --- 更多参数通过addParam设置
 * <p/>
 */

public class BiEventBuilder {

    //基本事件代码
    private static final String REPORT_CODE = "2500";
    //统一使用这个tag
    private static final String LOG_TAG = "BIReportHammer";

    /**
     * The event waiting for commit or commitShare; null before any begin and after a send, when
     * addParam and addParams do nothing.
     */
    private PendingEvent event;

    /**
     * @return 一个没有设置事件的新实例
     */
    public static BiEventBuilder getInstance() {
        return new BiEventBuilder();
    }

    private BiEventBuilder() {
    }

    /**
     * @param eventKey 事件的key
     * @return 一个设置好eventKey的集合
     */
    public BiEventBuilder begin(Context context, String eventKey) {
        // Passes a null parameter key, so the event starts with no parameters and no label.
        return beginWithAcc(context, eventKey, null, null);
    }

    /**
     * @param eventKey    页面的name叫该事件的key
     * @param eventAccKey 点击具体内容的key
     * @return 一个设置好eventKey,label的集合
     */
    public BiEventBuilder beginWithLabel(Context context, String eventKey, String eventAccKey) {
        // No parameter is added; the label is stored on the event itself rather than in its
        // parameter map, so it is not part of the JSON.
        return initEvent(context, eventKey, eventAccKey, null, null);
    }

    /**
     * @param eventKey    页面的name叫该事件的key
     * @param paramKey    参数的Key 如果传null或""则不设值
     * @param paramValue  参数的值 传null则不设值
     * @return 一个设置好eventKey和paramKey<>paramValue的集合
     */
    public BiEventBuilder beginWithAcc(Context context, String eventKey, String paramKey, String paramValue) {
        return initEvent(context, eventKey, null, paramKey, paramValue);
    }

    /**
     * Replaces any event begun earlier and not yet sent. The parameter is added only when paramKey
     * is non-empty, and addParam itself also drops a null value.
     */
    public BiEventBuilder initEvent(Context context, String eventKey, String eventAccKey, String paramKey, String paramValue) {
        event = new PendingEvent(context, eventKey, eventAccKey);
        if (TextUtils.isEmpty(paramKey)) {
            return this;
        }
        event.addParam(paramKey, paramValue);
        return this;
    }

    /**
     * 持有事件等待确认分享平台调用commitShare方法
     */
    public BiEventBuilder beginShare(Context context, String eventKey) {
        return beginShareWithLink(context, eventKey, null, null);
    }

    public BiEventBuilder beginShareWithLink(Context context, String eventKey, String paramKey, String paramValue) {
        event = new ShareEvent(context, eventKey);
        // beginShare passes a null key and value, which addParam ignores, so the share event
        // starts with no parameters.
        event.addParam(paramKey, paramValue);
        return this;
    }

    public BiEventBuilder addParam(String key, Object value) {
        if (event != null)
            event.addParam(key, value);
        return this;
    }

    public BiEventBuilder addParams(HashMap<String, String> params) {
        // Replaces the whole parameter map rather than merging, so params added before are
        // dropped; a null map gives an empty one.
        if (event != null)
            event.setEventParams(toObjectMap(params));
        return this;
    }

    /**
     * 发送基本的事件 null值以""或空map代替
     *
     * @param activityName 发送事件的Class Name
     * @param eventType    发送事件的类型
     * @param eventId      发送事件的ID
     * @param eventAcc     自定义KEY
     * @param eventLabel   自定义VALUE
     * @param eventJson    自定义JSON
     */
    public void sendEvent(String activityName, String eventType, String eventId, String eventAcc, String eventLabel, String eventJson, HashMap<String, String> extValues) {
        // Nulls become empty strings and a null map an empty map, so the handler gets non-null
        // values; activityName is passed on as given.
        eventType = eventType == null ? "" : eventType;
        eventId = eventId == null ? "" : eventId;
        eventAcc = eventAcc == null ? "" : eventAcc;
        eventLabel = eventLabel == null ? "" : eventLabel;
        eventJson = eventJson == null ? "" : eventJson;
        extValues = extValues == null ? new HashMap<String, String>() : extValues;

        Logger.i(String.format("activityName=%s, eventType=%s, eventId=%s, eventAcc=%s, eventLabel=%s, eventJson=%s, extData=%s", activityName, eventType, eventId, eventAcc, eventLabel, eventJson, extValues.toString()));

        // The call is made even when every argument was empty, so an empty event still reaches the
        // handler.
        ListenerRegistry5.INSTANCE.getBiHandler().trackDetailedEvent(activityName, eventType, eventId, eventAcc, eventLabel, eventJson, extValues);
    }

    public void sendRaw(String threadName, String id, String msg, String format) {
        // Bypasses any pending event; the four strings go straight to BiTracker's error report.
        BiTracker.getInstance().trackErrorReport(threadName, id, msg, format);
    }

    public void commit() {
        // With no context the event stays pending: nothing is sent and the field is not cleared.
        if (event != null && event.getContext() != null) {
            // A ShareEvent is not sent here, yet the field below is still cleared, so a share
            // begun with beginShare must go through commitShare before any commit.
            if (!(event instanceof ShareEvent)) {
                JSONObject paramContent = new JSONObject();
                String jsonParams = "";
                try {
                    // If put throws, jsonParams stays empty and the event is still sent, without
                    // any parameters.
                    for (HashMap.Entry<String, Object> entry : event.getEventParams().entrySet()) {
                        paramContent.put(entry.getKey(), entry.getValue());
                    }//for
                    jsonParams = paramContent.toString();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                // The basic event code goes in eventType, the key in eventId and the label in eventAcc;
                // for example beginWithLabel(ctx, "home", "btn") sends eventId "home", eventAcc "btn".
                sendEvent(event.getContext().getClass().getName(), REPORT_CODE, event.getEventKey(), event.getEventLabel(), null, jsonParams, null);
            }
            event = null;
        }
    }

    public void commitShare(String platformName, String returnLink) {
        if (event != null && event.getContext() != null) {
            Log.i(LOG_TAG, event.toString() + " platform=" + platformName + " link=" + returnLink);
            // Parameters go as strings through toStringMap, so a value 3 becomes "3"; the class
            // name of the event's context is sent as the page.
            ListenerRegistry5.INSTANCE.getBiHandler().trackLinkEvent(event.getContext().getClass().getName(), platformName, returnLink, toStringMap(event.getEventParams()));
            event = null;
        }
    }

    public void endActivity(Activity activity) {
        // An empty map, not null, is passed on.
        endActivityWithParams(activity, new HashMap<String, String>());
    }

    /**
     * 对应onPageResume事件
     */
    public void startActivity(Activity activity) {
        BiTracker.getInstance().onPageResume(activity);
    }

    /**
     * 对应onPageStart事件
     */
    public void startPageByName(String pageName) {
        BiTracker.getInstance().trackPageStart(pageName);
    }

    /**
     * 对应onPageEnd事件
     */
    public void endPageByName(String pageName) {
        BiTracker.getInstance().trackPageEnd(pageName);
    }

    /**
     * 以页面名称发送带参数的事件
     */
    public void startPageWithParams(String pageName, HashMap<String, String> params) {
        BiTracker.getInstance().trackEventWithMap(pageName, params);
    }

    /**
     * Wraps one pair in a new map; HashMap takes a null key or value as it is.
     */
    public void endActivityWithParam(Activity activity, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        endActivityWithParams(activity, params);
    }

    /**
     * 向Activity对应事件添加参数
     */
    public void endActivityWithParams(Activity activity, HashMap<String, String> params) {
        BiTracker.getInstance().trackActivityWithParams(activity, params);
    }

    public void endNamedPage(Context activity, String extValue) {
        BiTracker.getInstance().trackContextEvent(activity, extValue);
    }

    public void startNamedPage(Context activity, String extValue, HashMap<String, String> params) {
        BiTracker.getInstance().trackContextWithMap(activity, extValue, params);
    }

    public void endFragment(Activity activity, Fragment fragment) {
        // Fragments are reported under their simple class name with the activity as context, so
        // two fragment classes with the same simple name in different packages report alike.
        endNamedPage(activity, fragment.getClass().getSimpleName());
    }

    public void endFragmentNoParams(Activity activity, Fragment fragment) {
        endFragmentWithParams(activity, fragment, new HashMap<String, String>());
    }

    public void endFragmentWithParams(Activity activity, Fragment fragment, HashMap<String, String> params) {
        // Goes through startNamedPage, the variant that carries the parameter map.
        startNamedPage(activity, fragment.getClass().getSimpleName(), params);
    }

    public void endSystemFragment(Activity activity, android.app.Fragment fragment) {
        endNamedPage(activity, fragment.getClass().getSimpleName());
    }

    public void startSystemFragment(Activity activity, android.app.Fragment fragment) {
        endSystemFragmentWithParams(activity, fragment, new HashMap<String, String>());
    }

    public void endSystemFragmentWithParams(final Activity activity, android.app.Fragment fragment, HashMap<String, String> params) {
        startNamedPage(activity, fragment.getClass().getSimpleName(), params);
    }

    /**
     * Holder for one event; eventParams may be swapped whole by setEventParams.
     */
    class PendingEvent {

        protected Context context;
        protected String eventKey;
        protected String eventLabel;
        protected HashMap<String, Object> eventParams;

        PendingEvent(Context context, String key) {
            this(context, key, null);
        }

        PendingEvent(Context context, String key, String eventLabel) {
            this.context = context;
            this.eventKey = key;
            this.eventLabel = eventLabel;
            eventParams = new HashMap<>();
        }

        void addParam(String key, Object value) {
            // Empty keys and null values are skipped, so addParam("k", null) leaves the map
            // unchanged.
            if (!TextUtils.isEmpty(key) && value != null) {
                eventParams.put(key, value);
            }
        }

        void setEventParams(HashMap<String, Object> params) {
            // Keeps the given map itself; toObjectMap builds a fresh one for addParams.
            this.eventParams = params;
        }

        public Context getContext() {
            return context;
        }

        public String getEventKey() {
            return eventKey;
        }

        public String getEventLabel() {
            return eventLabel;
        }

        public HashMap<String, Object> getEventParams() {
            return eventParams;
        }

        @Override
        public String toString() {
            return "mEventKey = " + eventKey + "  mEventParams = " + (eventParams != null ? eventParams.toString() : "");
        }

    }

    /**
     * Only its type matters: commit skips sending it and commitShare sends it.
     */
    class ShareEvent extends PendingEvent {
        ShareEvent(Context context, String key) {
            super(context, key);
        }
    }

    /**
     * Copies string values into an Object map; null keys and values are copied too.
     */
    private HashMap<String, Object> toObjectMap(HashMap<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        String key;
        Object value;
        for (HashMap.Entry<String, String> entry : params.entrySet()) {
            try {
                key = entry.getKey();
                value = entry.getValue();
                map.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private HashMap<String, String> toStringMap(HashMap<String, Object> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        String key;
        String value;
        for (HashMap.Entry<String, Object> entry : params.entrySet()) {
            try {
                key = entry.getKey();
                // String.valueOf turns a null value into the text "null".
                value = String.valueOf(entry.getValue());
                map.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public void reportStringValue(Context context, String key, String value) {
        // Only a handler that is an ExtendedBiHandler takes these values; with any other handler
        // the call does nothing.
        BiBackend backend = ListenerRegistry5.INSTANCE.getBiHandler();
        if (backend instanceof ExtendedBiHandler) {
            ((ExtendedBiHandler) backend).trackStringValue(context, key, value);
        }
    }

    /**
     * Same check as reportStringValue, for long values.
     */
    public void reportLongValue(Context context, String key, long value) {
        BiBackend backend = ListenerRegistry5.INSTANCE.getBiHandler();
        if (backend instanceof ExtendedBiHandler) {
            ((ExtendedBiHandler) backend).trackLongValue(context, key, value);
        }
    }
}
