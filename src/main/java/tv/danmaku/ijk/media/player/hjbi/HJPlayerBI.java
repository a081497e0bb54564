/*
 * Sends player events to the app's tracker under one fixed event type, each with a JSON string of
 * parameters. Both statisticsEvent forms add the device type, the shared session ID and the user
 * agent; the array form first copies name-value pairs. Empty event names are dropped, and
 * exceptions are printed instead of thrown, so a reporting failure does not reach the caller.
 * refreshSessonID swaps the session ID, and every later event carries the new value.
 */
package tv.danmaku.ijk.media.player.hjbi;

import android.text.TextUtils;

import java.util.UUID;

import app.proto.AppConfig5;
import app.proto.BiTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器BI上报工具类
 */

public class HJPlayerBI {

    public static final String EVENT_TYPE = "5500";
    /**
     * Created once when the class loads and shared by all events until refreshSessonID replaces
     * it.
     */
    public static String mPlayerSessonID = UUID.randomUUID().toString();

    public static void statisticsEvent(final String eventName) {
        try {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }

            JSONObject object = new JSONObject();
            object = addDefaultParameter(object);
            String params = object.toString();
            BiTracker.getInstance().trackDetailedEvent(HJPlayerBI.class.getName(), EVENT_TYPE, eventName, "", "", params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * paramsName and params are paired by position; if either is null or their lengths differ, the
     * params string passed to the tracker is null instead of JSON.
     */
    public static void statisticsEvent(final String event, String[] paramsName, String[] params) {
        try {
            if (TextUtils.isEmpty(event)) {
                return;
            }

            String params1 = getParametersByString(paramsName, params);
            BiTracker.getInstance().trackDetailedEvent(HJPlayerBI.class.getName(), EVENT_TYPE, event, "", "", params1, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshSessonID() {
        mPlayerSessonID = UUID.randomUUID().toString();
    }

    private static JSONObject addDefaultParameter(JSONObject object) throws JSONException {
        object.put("devType", "android");
        object.put("playerSessonID", mPlayerSessonID);
        object.put("UserAgent", AppConfig5.getInstance().getUserAgent());
        return object;
    }

    /**
     * Pairs whose name is null or empty are skipped, and a repeated name keeps its last value:
     * names {"a",""} with values {"1","2"} give only a=1 plus the defaults. If a put throws, the
     * pairs added so far are returned, possibly without the default fields.
     */
    private static String getParametersByString(String[] paramsName, String[] params) {
        if (paramsName == null || params == null) {
            return null;
        } else if (paramsName.length != params.length) {
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < paramsName.length; i++) {
                if (TextUtils.isEmpty(paramsName[i])) {
                    continue;
                }
                object.put(paramsName[i], params[i]);
            }
            object = addDefaultParameter(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }


}
