/*
 * Declares the analytics calls the tracker forwards to, and supplies DEFAULT_BACKEND, which turns
 * each call into a record and hands it to BIDispatcher.getApi(). Most calls that take a Context do
 * nothing for a null context. Otherwise they use the context's runtime class name as the page and
 * delegate to the matching method that takes a String page. Maps and JSON objects are copied key
 * by key into a BIExtraData before the record is built. Many events go through recordJournal with
 * a BuddyNotify builder, while activity, parent-event, error and file records use their own
 * builders and dispatch calls.
 */
package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIExtraData;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public interface BiBackend {

    /**
     * Keeps no fields of its own; each record method calls BIDispatcher.getApi() at the time of
     * the call instead of holding the api.
     */
    public static final BiBackend DEFAULT_BACKEND = new BiBackend() {

        @Override
        public void trackActivityEnd(String page) {
            BIDispatcher.getApi().setUserId(page);
        }

        @Override
        public void trackActivityEvent(String page) {
            // Only the page name is passed on; no BIData record is built here.
            BIDispatcher.getApi().recordSimple(page);
        }

        @Override
        public void trackActivityStart(String page) {
            // Records the page by name through recordActivity, with no extra data attached.
            BIDispatcher.getApi().recordActivity(page);
        }

        @Override
        public void trackPageExitByName(String page) {
            // With a null map the record is built with an empty BIExtraData, so a page exit
            // becomes an activity record with no extra keys.
            trackActivityEventWithParams(page, (HashMap<String, String>) null);
        }

        @Override
        public void trackActivityEventWithParams(String page, HashMap<String, String> params) {
            // Each map entry is copied one at a time, and a null map is skipped, so the record
            // still gets an empty extra data object rather than failing.
            BIExtraData config = new BIExtraData();
            if (null != params) {
                for (String key : params.keySet()) {
                    config.put(key, params.get(key));
                }
            }
            BIData output = new BIData.ActivityBuilder(page).addExtraData(config).build();
            BIDispatcher.getApi().recordData(null, output);
        }

        @Override
        public void trackPageEventWithLabel(String page, String label) {
            // The page and label are passed through as given.
            BIDispatcher.getApi().recordEvent(page, label);
        }

        @Override
        public void trackEventWithLabel(String page, String event) {
            // Delegates with a null map, so the event goes through ParentBuilder with empty extra
            // data.
            trackEventWithMap(page, event, null);
        }

        @Override
        public void trackEventWithMap(String page, String event, HashMap<String, String> params) {
            BIExtraData config = new BIExtraData();
            if (null != params) {
                for (String key : params.keySet()) {
                    config.put(key, params.get(key));
                }
            }
            // The event name, not the page, goes into the builder; the page is passed separately
            // to recordEventWithData.
            BIData output = new BIData.ParentBuilder(event).addExtraData(config).build();
            BIDispatcher.getApi().recordEventWithData(page, output);
        }

        @Override
        public void trackErrorCode(String event, int code, String text, HashMap<String, String> hashMap) {
            BIExtraData eventMap = new BIExtraData();
            if (null != hashMap) {
                for (String key : hashMap.keySet()) {
                    eventMap.put(key, hashMap.get(key));
                }
            }
            // The numeric code is turned into its decimal string, so 7 becomes "7", and the text
            // is stored as the stack trace.
            BIData output = new BIData.ErrorBuilder(event).setStacktrace(text).addExtraData(eventMap).setErrorProjectType(String.valueOf(code)).build();
            BIDispatcher.getApi().recordLog((Context) null, output);
        }

        @Override
        public void trackThrowable(String page, int code, Throwable throwable, HashMap<String, String> hashMap) {
            // The throwable must be non-null because getMessage is called on it; a throwable with
            // no message passes a null text.
            trackErrorCode(page, code, throwable.getMessage(), hashMap);
        }

        @Override
        public void trackEvent(String page, String label) {
            // Page and label fill the two BuddyNotify fields, with no extra data or duration.
            BIData output = new BIData.BuddyNotify(page, label).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackEventTimed(String page, String event, long duration) {
            // The same record as trackEvent, with the interval attached through setDuration.
            BIData output = new BIData.BuddyNotify(page, event).setDuration(duration).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackRange(String page, String event, long start, long duration) {
            BIData output = new BIData.BuddyNotify(page, event).setDuration(start).setCount(duration).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackRangeWithParams(String page, String event, Long rangeStart, Long duration, HashMap<String, String> params) {
            BIExtraData config = new BIExtraData();
            if (null != params) {
                for (String key : params.keySet()) {
                    config.put(key, params.get(key));
                }
            }
            // The same record as trackRange, with the params map first copied into the extra data.
            BIData output = new BIData.BuddyNotify(page, event).setExtraData(config).setDuration(rangeStart).setCount(duration).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackEventWithPageMap(String page, String event, HashMap<String, String> params) {
            BIExtraData config = new BIExtraData();
            if (null != params) {
                for (String key : params.keySet()) {
                    config.put(key, params.get(key));
                }
            }
            // Unlike trackEventWithMap, this uses BuddyNotify and recordJournal and keeps the page
            // inside the record.
            BIData output = new BIData.BuddyNotify(page, event).setExtraData(config).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackEventWithJsonData(String page, String event, JSONObject value) {
            BIExtraData config = new BIExtraData();
            if (null != value) {
                // Keys are read with the JSONObject iterator; a key whose get throws JSONException
                // is logged and left out, and the remaining keys are still copied. Values are put
                // as the objects the JSONObject holds, not as strings.
                Iterator<String> iterable = value.keys();
                while (iterable.hasNext()) {
                    String key = iterable.next();
                    try {
                        config.put(key, value.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            BIData output = new BIData.BuddyNotify(page, event).setExtraData(config).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackDetailedEvent(String page, String group, String essential , String order, String occur, String custom, HashMap<String, String> config) {
            BIExtraData eventMap = new BIExtraData();
            if (null != config) {
                for (String key : config.keySet()) {
                    eventMap.put(key, config.get(key));
                }
            }
            // The essential value becomes the event name, and group, order and occur fill the
            // event type, label and trigger count. The custom string is parsed as JSON into a
            // BIExtraData for the extra data, while the config map becomes the event data.
            BIData output = new BIData.BuddyNotify(page, essential)
                    .setEventType(group)
                    .setEventLabel(order)
                    .setEventTriggerCount(occur)
                    .setExtraData(JsonUtils2.fromJson(custom, BIExtraData.class))
                    .setEventData(eventMap).build();
            BIDispatcher.getApi().recordJournal(null, output);
        }

        @Override
        public void trackDuration(Context context, String event, long duration) {
            if (context != null) {
                // The page becomes the fully qualified class name, so an activity of class
                // a.b.MainActivity is tracked as a.b.MainActivity.
                trackEventTimed(context.getClass().getName(), event, duration);
            }
        }

        @Override
        public void onPageResume(Context context) {
            if (context != null) {
                // A page resume becomes trackActivityStart with the class name, which ends in
                // recordActivity.
                trackActivityStart(context.getClass().getName());
            }
        }

        @Override
        public void onPageExit(Context context) {
            if (context != null) {
                trackPageExitByName(context.getClass().getName());
            }
        }

        @Override
        public void trackActivityWithParams(Context context, HashMap<String, String> hashMap) {
            if (context != null) {
                trackActivityEventWithParams(context.getClass().getName(), hashMap);
            }
        }

        @Override
        public void trackPageEnd(Context context, String event) {
            if (context != null) {
                // Ends in recordEvent through trackPageEventWithLabel, not in trackActivityEnd.
                trackPageEventWithLabel(context.getClass().getName(), event);
            }
        }

        @Override
        public void trackPageEvent(Context context, String label) {
            if (context != null) {
                trackEventWithLabel(context.getClass().getName(), label);
            }
        }

        @Override
        public void trackEventWithParams(Context context, String event, HashMap<String, String> hashMap) {
            if (context != null) {
                trackEventWithMap(context.getClass().getName(), event, hashMap);
            }
        }

        @Override
        public void trackContextStart(Context context, String event) {
            if (context != null) {
                trackEvent(context.getClass().getName(), event);
            }
        }

        // A range event is sent. BiTracker passes (start, duration), so its start value lands in
        // the duration slot and is sent as the range start.
        @Override
        public void trackRangeTimed(Context context, String event, long duration, long rangeStart) {
            if (context != null) {
                trackRange(context.getClass().getName(), event, duration, rangeStart);
            }
        }

        // Both range values and the params map are forwarded as given, without unboxing.
        @Override
        public void trackRangeEventWithParams(Context context, String event, Long duration, Long rangeStart, HashMap<String, String> hashMap) {
            if (context != null) {
                trackRangeWithParams(context.getClass().getName(), event, duration, rangeStart, hashMap);
            }
        }

        @Override
        public void trackEventWithContext(Context context, String event, HashMap<String, String> hashMap) {
            if (context != null) {
                trackEventWithPageMap(context.getClass().getName(), event, hashMap);
            }
        }

        @Override
        public void trackEventWithJson(Context context, String event, JSONObject value) {
            if (context != null) {
                trackEventWithJsonData(context.getClass().getName(), event, value);
            }
        }

        @Override
        public void trackPageExit(Context context, String event) {
            if (context != null) {
                // Goes through trackActivityEventWithLabel, so it ends in trackLinkEvent with the
                // event as its second argument and no method or params.
                trackActivityEventWithLabel(context.getClass().getName(), event);
            }
        }

        @Override
        public void trackEventWithExtra(Context context, String link, String method) {
            if (context != null) {
                // Ends in trackLinkEvent with the link and method passed on and no extra params.
                trackEventWithValue(context.getClass().getName(), link, method);
            }
        }

        @Override
        public void trackLinkEventWithParams(Context context, String link, String method, HashMap<String, String> hashMap) {
            if (context != null) {
                trackLinkEvent(context.getClass().getName(), link, method, hashMap);
            }
        }

        @Override
        public void onPageReset(Context context) {
            // Only logs; nothing is recorded.
            Logger.e("Deprecated, empty implementation.");
        }

        @Override
        public void sendFile(Context context, String path) {
            // The path must be non-null because new File(null) throws NullPointerException; the
            // same context goes to both the builder and recordCommon.
            BIData output = new BIData.FileBuilder(context, new File(path)).build();
            BIDispatcher.getApi().recordCommon(context, output);
        }

        @Override
        public void trackActivityEventWithLabel(String page, String label) {
            // The label lands in the second slot of trackLinkEvent, so it is stored under the
            // platform key and the link key is set to null.
            trackLinkEvent(page, label, null, null);
        }

        @Override
        public void trackEventWithValue(String event, String link, String method) {
            // Keeps the event as the page and passes link and method on unchanged.
            trackLinkEvent(event, link, method, null);
        }

        @Override
        public void trackLinkEvent(String page, String link, String method, HashMap<String, String> param) {
            BIExtraData extra = new BIExtraData();
            // The second argument is stored under the platform key and the third under the link
            // key. Params are put afterwards, so for a params entry named platform or link, the
            // params value is the later put.
            extra.put("platform", link);
            extra.put("link", method);
            if (param != null) {
                for (String key : param.keySet()) {
                    extra.put(key, param.get(key));
                }
            }
            // Every link event uses the same fixed event id and event type shown here, with the
            // page as the BuddyNotify page.
            BIData output = new BIData.BuddyNotify(page, "300001").setExtraData(extra).setEventType("3000").build();
            BIDispatcher.getApi().recordJournal(null, output);
        }
    };

    public void trackActivityEnd(String page);

    public void trackActivityEvent(String page);

    public void trackActivityStart(String page);

    public void trackActivityEventWithParams(String page, HashMap<String, String> params);

    public void trackEventWithLabel(String page, String event);

    public void trackEventWithMap(String page, String event, HashMap<String, String> params);

    public void trackPageExitByName(String page);

    public void trackActivityEventWithLabel(String page, String label);

    public void trackPageEventWithLabel(String page, String label);

    public void trackErrorCode(String page, int code, String text, HashMap<String, String> map);

    public void trackThrowable(String page, int code, Throwable throwable, HashMap<String, String> hashMap);

    public void trackEvent(String page, String event);

    public void trackEventTimed(String page, String event, long interval);

    public void trackRange(String page, String event, long begin, long end);

    public void trackRangeWithParams(String page, String event, Long begin, Long end, HashMap<String, String> params);

    public void trackEventWithPageMap(String page, String event, HashMap<String, String> params);

    public void trackEventWithJsonData(String page, String event, JSONObject value);

    public void trackDetailedEvent(String page, String event_group , String event_essential, String event_order, String event_occur, String event_custom, HashMap<String, String> config);

    public void trackDuration(Context context, String event, long duration);

    public void onPageResume(Context context);

    public void onPageExit(Context context);

    public void trackActivityWithParams(Context context, HashMap<String, String> hashMap);

    public void trackPageEnd(Context context, String event);

    public void trackPageEvent(Context context, String label);

    public void trackEventWithParams(Context context, String event, HashMap<String, String> hashMap);

    public void trackContextStart(Context context, String event);

    public void trackRangeTimed(Context context, String event, long duration, long rangeStart);

    public void trackRangeEventWithParams(Context context, String event, Long duration, Long rangeStart, HashMap<String, String> hashMap);

    public void trackEventWithContext(Context context, String event, HashMap<String, String> hashMap);

    public void trackEventWithJson(Context context, String event, JSONObject value);

    public void onPageReset(Context context);

    public void sendFile(Context context, String path);

    public void trackPageExit(Context context, String event);

    public void trackEventWithValue(String event, String link, String method);

    public void trackLinkEvent(String event, String link, String method, HashMap<String, String> param);

    public void trackEventWithExtra(Context context, String link, String method);

    public void trackLinkEventWithParams(Context context, String link, String method, HashMap<String, String> hashMap);

}
