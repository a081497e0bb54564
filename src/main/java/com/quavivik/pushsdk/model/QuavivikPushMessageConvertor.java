/*
 * Two convert methods fill a QuavivikPushMessage from JSON text. One reads a single payload; the
 * other reads a title, a content string and an extra string, with later sources overriding earlier
 * ones. Both read keys with optString and optInt, so a missing key gives an empty string or 0, and
 * both map the flags text through parseFlags.
 */
package com.quavivik.pushsdk.model;

import android.text.TextUtils;
import android.util.Log;

import com.quavivik.pushsdk.constant.Constants;
import com.quavivik.pushsdk.model.QuavivikPushMessage.Flags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds QuavivikPushMessage objects from the JSON payloads delivered by the push providers.
 */
public class QuavivikPushMessageConvertor implements Convertor<QuavivikPushMessage, String> {


    public static final String KEY_ICON = "icon";
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_FLAGS = "flags";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_WEB_URL = "web_uri";
    public static final String KEY_ACTION = "action";
    public static final String KEY_VERSION = "version";
    public static final String KEY_MODE = "mode";
    public static final String KEY_TRACK = "track";

    /**
     * Returns null when data is not valid JSON, since msg is created only after parsing. An
     * unknown flag name makes parseFlags throw IllegalArgumentException, which this JSONException
     * catch does not cover, so the exception reaches the caller.
     */
    @Override
    public QuavivikPushMessage convert(String data) {
        Log.e(Constants.TAG, "QuavivikPushMessage.data => " + data);
        QuavivikPushMessage msg = null;
        try {
            JSONObject jsonObj = new JSONObject(data);
            msg = new QuavivikPushMessage();
            msg.setIcon(jsonObj.optString(KEY_ICON));
            msg.setAudio(jsonObj.optString(KEY_AUDIO));
            String action = jsonObj.optString(KEY_ACTION, "");
            msg.setAction(action);
            Flags flags = parseFlags(jsonObj.optString(KEY_FLAGS));
            msg.setFlags(flags);
            msg.setTitle(jsonObj.optString(KEY_TITLE));
            msg.setContent(jsonObj.optString(KEY_CONTENT, ""));
            msg.setWebUrl(jsonObj.optString(KEY_WEB_URL));
            msg.setMode(jsonObj.optInt(KEY_MODE, 0));
            msg.setTrack(jsonObj.optString(KEY_TRACK, ""));
            msg.setVersionCode(jsonObj.optString(KEY_VERSION, ""));
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * Fills the message in three stages. First the raw title and content are stored. If content
     * parses as JSON, its fields replace them. If extra parses, its icon, audio, action, flags,
     * web URL, mode, track and version replace those again, even when the keys are absent. For
     * example, content {"icon":"a"} with extra {} ends with icon "". If content is not JSON, flags
     * stays null unless extra supplies it. Any exception stops only its own stage, keeping the
     * fields set before it.
     */
    public QuavivikPushMessage convert(String title, String content, String extra) {
        QuavivikPushMessage msg = new QuavivikPushMessage();
        Flags flags;
        msg.setTitle(title);
        msg.setContent(content);
        try {
            JSONObject jsonObj = new JSONObject(content);
            // A non-empty title argument wins over the title in the content JSON; a null or empty
            // title takes the title from the content JSON.
            if (TextUtils.isEmpty(title)) {
                msg.setTitle(jsonObj.optString(KEY_TITLE));
            }
            // The raw content string is replaced by the JSON's content key, so content JSON
            // without that key leaves content empty.
            msg.setContent(jsonObj.optString(KEY_CONTENT));
            msg.setIcon(jsonObj.optString(KEY_ICON));
            msg.setAudio(jsonObj.optString(KEY_AUDIO));
            String action = jsonObj.optString(KEY_ACTION, "");
            msg.setAction(action);
            flags = parseFlags(jsonObj.optString(KEY_FLAGS));
            msg.setFlags(flags);
            msg.setWebUrl(jsonObj.optString(KEY_WEB_URL));
            msg.setMode(jsonObj.optInt(KEY_MODE, 0));
            msg.setTrack(jsonObj.optString(KEY_TRACK, ""));
            msg.setVersionCode(jsonObj.optString(KEY_VERSION, ""));
        } catch (Exception e) {
        }
        try {
            JSONObject extraObj = new JSONObject(extra);
            msg.setIcon(extraObj.optString(KEY_ICON));
            msg.setAudio(extraObj.optString(KEY_AUDIO));
            String action = extraObj.optString(KEY_ACTION, "");
            msg.setAction(action);
            flags = parseFlags(extraObj.optString(KEY_FLAGS));
            msg.setFlags(flags);
            msg.setWebUrl(extraObj.optString(KEY_WEB_URL));
            msg.setMode(extraObj.optInt(KEY_MODE, 0));
            msg.setTrack(extraObj.optString(KEY_TRACK, ""));
            msg.setVersionCode(extraObj.optString(KEY_VERSION, ""));
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Splits on the | character, escaped because split takes a regex, then trims each part and ORs
     * the masks. For example, "DEFAULT_SOUND | DEFAULT_LIGHT" gives 1|4 = 5, which is
     * DEFAULT_SOUND_LIGHT, and any DEFAULT_ALL part makes the mask -1. Each name must match a
     * constant exactly, or Flags.valueOf throws IllegalArgumentException. Null or empty input
     * gives DEFAULT_MUTE.
     */
    public static QuavivikPushMessage.Flags parseFlags(String value) {
        if (TextUtils.isEmpty(value))
            return Flags.DEFAULT_MUTE;
        String[] s = value.split("\\|");
        int iFlags = 0;
        for (String val : s) {
            iFlags |= Flags.valueOf(val.trim()).getMask();
        }
        return Flags.valueOfMask(iFlags);
    }
}
