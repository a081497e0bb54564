/*
 * Turns a PostInfo into a JSON object with short two-character keys, and optionally into an
 * encrypted string. The first convert maps each getter to a fixed key. The second serialises that
 * object, logs its length, and passes it through AnalyticsCrypto.encrypt when asked.
 */
package com.quavivik.pushsdk.analytic.model;

import android.util.Log;

import com.quavivik.pushsdk.constant.Constants;
import com.quavivik.pushsdk.utils.AnalyticsCrypto;

import org.json.JSONException;
import org.json.JSONObject;

public class PostInfoConvertor {
    private final static String FIELD_APP_KEY = "c0";
    private final static String FIELD_OS_VERSION = "c1";
    private final static String FIELD_DEVICE_ID = "c2";
    private final static String FIELD_RESOLUTION = "c3";
    private final static String FIELD_DEVICE_NAME = "c4";
    private final static String FIELD_APP_VERSION = "c5";
    private final static String FIELD_NETWORK = "c6";
    private final static String FIELD_USERID = "c7";
    private final static String FIELD_TIME = "c8";
    private final static String FIELD_MCC_MNC = "c9";
    private final static String FIELD_CHANNEL = "ca";
    private final static String FIELD_TIMESTAMP = "cb";
    private final static String FIELD_EVENT_TYPE = "a1";
    private final static String FIELD_EVENT_ID = "a2";
    private final static String FIELD_EVENT_JSON = "a3";
    private final static String FIELD_EVENT_LABEL = "a4";
    private final static String FIELD_EVENT_ACTIVITY = "a5";
    private final static String FIELD_EVENT_ACC = "a6";

    /**
     * Android's JSONObject.put removes a key when the value is null, so any null String field is
     * left out of the object rather than written as null. An example is a deviceId that setDefault
     * never filled. The int and long fields are always present; for example, acc 0 gives "a6":0.
     */
    public static JSONObject convert(PostInfo postInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(FIELD_APP_KEY, postInfo.getAppkey());
        json.put(FIELD_OS_VERSION, postInfo.getOsVersion());
        json.put(FIELD_DEVICE_ID, postInfo.getDeviceId());
        json.put(FIELD_RESOLUTION, postInfo.getResolution());
        json.put(FIELD_DEVICE_NAME, postInfo.getDeviceName());
        json.put(FIELD_APP_VERSION, postInfo.getAppVersion());
        json.put(FIELD_NETWORK, postInfo.getNetwork());
        json.put(FIELD_USERID, postInfo.getUserId());
        json.put(FIELD_TIME, postInfo.getTime());
        json.put(FIELD_MCC_MNC, postInfo.getMccmnc());
        json.put(FIELD_CHANNEL, postInfo.getChannel());
        json.put(FIELD_TIMESTAMP, postInfo.getTimestamp());
        json.put(FIELD_EVENT_TYPE, postInfo.getEventType());
        json.put(FIELD_EVENT_ID, postInfo.getEventId());
        json.put(FIELD_EVENT_JSON, postInfo.getEventJson());
        json.put(FIELD_EVENT_LABEL, postInfo.getLabel());
        json.put(FIELD_EVENT_ACTIVITY, postInfo.getActivity());
        json.put(FIELD_EVENT_ACC, postInfo.getAcc());
        return json;
    }

    /**
     * Returns the empty string when postInfo is null or the JSON conversion throws, because json
     * is still "" at that point. If only encryption throws, json already holds the plain JSON
     * text, and that text is returned. With isEncrett false, the plain JSON is returned.
     */
    public static String convert(PostInfo postInfo, boolean isEncrett) {
        String json = "";
        try {
            json = convert(postInfo).toString();
            // Logs the plain payload length at error level, before any encryption.
            Log.e(Constants.TAG, "payload length " + json.length());
            if (isEncrett) {
                // The encrypted result replaces json and is then logged in full at error level.
                json = AnalyticsCrypto.encrypt("com.quavivik.pushsdk", json);
                Log.e(Constants.TAG, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;

    }
}
