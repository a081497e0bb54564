package app.proto;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static facade over Tracker2; every call builds a fresh Tracker2, so nothing is kept between
 * calls.
 */
public class AnalyticsTracker {

    public static void reportEvent(Context context, String id, HashMap<String, Object> extValues) {
        // An empty or null map takes the builder path, which needs a Context; a null context means
        // commit sends nothing.
        if (extValues == null || extValues.size() == 0) {
            //事件不带参数
            Tracker2.create().begin(context, id).commit();
            return;
        }

        //-------------------------init json object
        JSONObject extContent = new JSONObject();
        // A JSONException stops the loop, and the entries already put are still sent.
        try {
            for (HashMap.Entry<String, Object> entry : extValues.entrySet()) {
                extContent.put(entry.getKey(), entry.getValue());
            }//for
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //------------------------create event json
        String json = extContent.toString();
        // Here id goes in the eventId slot with a null eventType, unlike reportPageEvent, which
        // puts pageName in eventType.
        Tracker2.create().sendEvent(getContextName(context), null, id, null, null, json, null);
    }

    public static void reportEventJson(Context context, String id, String accKey, String json) {
        Tracker2.create().sendEvent(getContextName(context), id, accKey, null, null, json, null);
    }

    public static void reportRaw(String threadName, String id, String msg, String format) {
        Tracker2.create().sendEvent(threadName, id, msg, null, null, format, null);
    }

    public static void reportPageEvent(Context context, String pageName, String event, HashMap<String, Object> extValues) {
        // With no page name this falls back to reportEvent, so an empty map then goes through the
        // builder path.
        if (TextUtils.isEmpty(pageName)) {
            reportEvent(context, event, extValues);
            return;
        }

        //-------------------------init json object
        JSONObject extContent = new JSONObject();
        try {
            // Unlike reportEvent, a null map still sends, with "{}" as the JSON.
            if (extValues != null) {
                for (HashMap.Entry<String, Object> entry : extValues.entrySet()) {
                    extContent.put(entry.getKey(), entry.getValue());
                }//for
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //------------------------create event json
        String json = extContent.toString();
        Tracker2.create().sendEvent(getContextName(context), pageName, event, null, null, json, null);
    }

    public static void startPage(Context context) {
        startPageByName(getContextName(context));
    }

    public static void startPageByName(String pageName) {
        Tracker2.create().startPageByName(pageName);
    }

    public static void endPage(Context context) {
        endPageByName(getContextName(context));
    }

    public static void endPageByName(String pageName) {
        Tracker2.create().endPageByName(pageName);
    }

    public static void reportExtras(Context context, HashMap<String, String> extraMap) {
        Tracker2.create().startPageWithParams(getContextName(context), extraMap);
    }

    private static String getContextName(Context context) {
        // A null context gives "" as the name instead of throwing.
        if (context == null) return "";
        return context.getClass().getName();
    }

    public static void reportResource(Context context, String key, int resourceId) {
        // Throws on a null context, since getString is called on it.
        Tracker2.create().reportStringValue(context, key, context.getString(resourceId));
    }

    public static void reportDuration(Context context, String key, long durationMS) {
        Tracker2.create().reportLongValue(context, key, durationMS);
    }
}
