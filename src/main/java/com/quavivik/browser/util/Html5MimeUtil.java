/*
 * Lazily parses the asset mime.txt into a static map shared by all callers and returns that map.
 * The file is read only while the map is empty, so a file with no usable entries is read again on
 * every call.
 */
package com.quavivik.browser.util;

import android.content.Context;

import java.util.HashMap;

public class Html5MimeUtil {

    public static HashMap<String, String> sMimeTypeMaps = new HashMap<String, String>();
    public static final String MIME_TXT_NAME = "mime.txt";

    public static HashMap<String, String> getMimeContentType(Context context, String name) {
        if (sMimeTypeMaps.size() == 0) {
            String jsRawData = com.quavivik.doraemon.util.AssetUtils.getStringFromAssets(context, MIME_TXT_NAME);
            // The text is split into comma-separated key:value pieces. Each key loses its first
            // character, and only the text between the first and any second colon is kept as the
            // value; e.g. "xab:cd" maps ab to cd. Pieces without a colon are skipped.
            String[] mimeContentTypeNames = jsRawData.split(",", -1);

            for (int i = 0; i < mimeContentTypeNames.length; i++) {
                String[] m = mimeContentTypeNames[i].split(":");
                if (m.length > 1) {
                    int s = m[0].length();
                    String k = m[0].substring(1, s);
                    sMimeTypeMaps.put(k, m[1]);
                }

            }
        }
        return sMimeTypeMaps;
    }
}
