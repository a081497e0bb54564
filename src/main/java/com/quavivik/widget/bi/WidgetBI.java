/*
 * Reports widget events to BiTracker as detailed events of type 5600, with this class's name as
 * the first argument and a JSON string of parameters. The three statisticsEvent overloads differ
 * only in how that string is built: from key/value arrays, from a BIParameter, or from both. Each
 * returns early on an empty eid and catches every exception, so reporting never throws into the
 * caller.
 */
package com.quavivik.widget.bi;

import android.text.TextUtils;

import app.proto.BiTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetBI {
    public static final String EVENT_TYPE = "5600";

    public static void statisticsEvent(String eid, String[] pkey, String[] pval) {
        try {
            if (TextUtils.isEmpty(eid)) {
                return;
            }
            String params = getParametersByString(pkey, pval, null);
            BiTracker.getInstance().trackDetailedEvent(WidgetBI.class.getName(), EVENT_TYPE, eid, "", "", params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null parameter the extension is "{}".
     */
    public static void statisticsEvent(String eid, BIParameter parameter) {
        try {
            if (TextUtils.isEmpty(eid)) {
                return;
            }
            JSONObject params = new JSONObject();
            params = addDefaultParameter(params, parameter);
            String ext = params.toString();
            BiTracker.getInstance().trackDetailedEvent(WidgetBI.class.getName(), EVENT_TYPE, eid, "", "", ext, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void statisticsEvent(String eid, String[] pkey, String[] pval, BIParameter parameter) {
        try {
            if (TextUtils.isEmpty(eid)) {
                return;
            }
            String params = getParametersByString(pkey, pval, parameter);
            BiTracker.getInstance().trackDetailedEvent(WidgetBI.class.getName(), EVENT_TYPE, eid, "", "", params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null arrays or unequal lengths return null, which also drops the default fields. Empty keys
     * are skipped, and JSONObject.put removes a key whose value is null, so {"method",""} with
     * {"getInfo","x"} yields {"method":"getInfo"} before defaults. If a put throws, the keys added
     * so far are still returned.
     */
    private static String getParametersByString(String[] pkey, String[] pval, BIParameter parameter) {
        if (pkey == null || pval == null) {
            return null;
        }
        if (pkey.length != pval.length) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            int length = pkey.length;
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty(pkey[i])) {
                    json.put(pkey[i], pval[i]);
                }
            }
            json = addDefaultParameter(json, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A null parameter leaves json untouched; otherwise devType is always "android".
     */
    private static JSONObject addDefaultParameter(JSONObject json, BIParameter parameter) throws JSONException {
        if (parameter == null) {
            return json;
        }
            json.put("devType","android");
            json.put("ctxId", parameter.getWidgetKey());
            json.put("sceneType",parameter.getSceneType());
            json.put("sceneId",parameter.getSceneId());
            json.put("bizType",parameter.getBusinessType());
            json.put("bizId",parameter.getBusinessId());
        return json;
    }
}
