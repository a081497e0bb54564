/*
 * Listens for broadcasts about web-page requests and reports failed requests whose URL contains
 * "login", in any letter case, as error events to the analytics tracker. Start and success
 * broadcasts are matched but do nothing. On failure the URL, HTTP code and message are read from
 * the intent extras, and uploadBI flattens the code and message, plus a timestamp, into a
 * "key:value;" string for the report.
 */
package com.quavivik.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.proto.BiTracker;
import app.proto.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * JS 请求错误记录
 */
public class JSRequestReceiver extends BroadcastReceiver
{
    public static final String ERROR_MODULE      = "com.quavivik.account.h5";

    /**
     * Sent as a string next to ERROR_MODULE with each report.
     */
    public static final int    ERROR_MODULE_CODE = 109;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("com.quavivik.js.on_request_start".equals(intent.getAction()))
        {

        }
        else if ("com.quavivik.js.on_request_success".equals(intent.getAction()))
        {

        }
        else if ("com.quavivik.js.on_request_error".equals(intent.getAction()))
        {
            String url = intent.getStringExtra("url");
            String contain = "login";
            if (url.toLowerCase(Locale.getDefault()).contains(contain))
            {
                // -1 is reported when the intent has no "http_code" extra.
                int errorCode = intent.getIntExtra("http_code", -1);
                String message = intent.getStringExtra("http_message");
                uploadBI(context, errorCode, message);
            }
        }
    }

    private void uploadBI(Context context, int code, String message)
    {
        try
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("http_code", String.valueOf(code));
            map.put("request_message", message);
            map.put("network_time", String.valueOf(System.currentTimeMillis()));
            StringBuilder builder = new StringBuilder();
            // HashMap keeps no key order, so the three pairs can come out in any sequence, e.g.
            // "http_code:500;network_time:...;request_message:...;".
            for (String key : map.keySet())
            {
                builder.append(key);
                builder.append(":");
                builder.append(map.get(key));
                builder.append(";");
            }
            // The component reported is the class name of the context that received the broadcast,
            // not a fixed value.
            BiTracker.getInstance().trackErrorReport(context.getClass().getName(), ERROR_MODULE, String.valueOf(ERROR_MODULE_CODE),
                    builder.toString());
            Logger.i("错误码上报:" + context.getClass().getName() + ERROR_MODULE_CODE + ERROR_MODULE + map);
        }
        catch (Exception e)
        {
            // An exception while building or sending the report is printed and swallowed, so
            // onReceive still returns normally.
            e.printStackTrace();
        }
    }
}
