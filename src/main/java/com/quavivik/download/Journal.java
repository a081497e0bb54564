/*
 * Sends one error report to BiTracker as a JSON string that holds the current network type, HTTP
 * status, error message, URL and free text; the Network enum turns NetworkUtils' integer code into
 * a name.
 */
package com.quavivik.download;

import android.content.Context;

import com.google.gson.JsonObject;

import app.proto.AndroidSdkNames;
import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.BiTracker;
import app.proto.ErrorCodes;
import app.proto.NetworkUtils;

public class Journal
{
    public static final String LOG_TAG = "com.quavivik.download";

    public static void reportEvent(int httpStatus, int errorCode, String url, String message)
    {
        JsonObject jo = new JsonObject();

        Context context = AppConfig5.getInstance().getContext();
        if (context != null)
        {
            // The network entry is added only when AppConfig5 has a context; a code that matches
            // no constant is reported as NETWORK_INVALID.
            jo.addProperty("network", Network.valueOf(NetworkUtils.getNetworkType(context)).name());
        }
        jo.addProperty("http_status", httpStatus);

        // The error code is stored as its text from ErrorCodes.MESSAGES, and the same text is
        // passed to trackErrorReport next to LOG_TAG.
        jo.addProperty("error_code", ErrorCodes.MESSAGES.get(errorCode));
        jo.addProperty("url", url);
        jo.addProperty("info", message);

        BiTracker.getInstance().trackErrorReport(null, LOG_TAG, ErrorCodes.MESSAGES.get(errorCode), jo.toString());
    }

    public enum Network
    {
        NETWORK_INVALID(-1),
        NETWORK_WAP(0),
        NETWORK_2G(1),
        NETWORK_3G(2),
        NETWORK_4G(3),
        NETWORK_WIFI(10);

        private int mValue = -1;

        Network(int value)
        {
            this.mValue = value;
        }

        public int getValue()
        {
            return this.mValue;
        }

        /**
         * Searches the constants one by one and never returns null; it overloads the built-in
         * valueOf(String) rather than replacing it.
         */
        public static Network valueOf(int value)
        {
            for (Network network : values())
            {
                if (network.getValue() == value)
                {
                    return network;
                }
            }
            return NETWORK_INVALID;
        }
    }

}
