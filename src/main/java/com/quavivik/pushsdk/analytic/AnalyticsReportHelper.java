package com.quavivik.pushsdk.analytic;

import android.content.Context;

import com.quavivik.pushsdk.analytic.model.PostInfo;
import com.quavivik.pushsdk.analytic.model.PostInfoConvertor;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.proto.Logger;

/**
 * Reports a push event (arrived, showed, opened) with the device's defaults as a PostInfo. The
 * analytics host is kept encoded in Constants, so the report goes to the log only.
 */
public class AnalyticsReportHelper {

    public static void report(Context context, AnalyticType type, String userId, String activity,
                              String msgId, int mode, int sdkType, String extra) {
        try {
            JSONObject event = new JSONObject();
            event.put("msg_id", msgId);
            event.put("mode", mode);
            event.put("sdk_type", sdkType);
            event.put("extra", extra);
            long now = System.currentTimeMillis();
            PostInfo.Builder builder = new PostInfo.Builder(context, type.getEventId(), userId, activity,
                    event.toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)), now);
            builder.setDefault();
            Logger.d("PushSDK", "report " + type + ": " + PostInfoConvertor.convert(builder.build()));
        } catch (JSONException e) {
            Logger.e("PushSDK", "report " + type + " failed: " + e.getMessage());
        }
    }
}
