/*
 * Parses and strips URL query strings and tests for an http or https scheme; null or empty input
 * is treated as having no query.
 */
package app.proto;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {
    public static Map<String, Object> parseQueryParams(String uri) {
        Map<String, Object> queryMap = new LinkedHashMap<String, Object>();
        if (!TextUtils.isEmpty(uri)) {
            // Only the text after the first '?' is parsed; keys keep insertion order, and a
            // repeated key keeps its last value.
            int start = uri.indexOf('?');
            if (start != -1) {
                String query = uri.substring(start + 1);
                String[] params = query.split("&");
                for (String param : params) {
                    // Nothing is percent-decoded; a key without a value maps to "", and for
                    // "a=b=c" only "b" is kept.
                    String[] keyVal = param.split("=");
                    queryMap.put(keyVal[0], keyVal.length > 1 ? keyVal[1] : "");
                }
            }
        }

        return queryMap;
    }

    public static String stripQuery(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // Returns everything before the first '?', or the input unchanged when there is no '?'
            // or the input is null or empty.
            int index = uri.indexOf('?');
            if (index == -1) {
                return uri;
            }
            return uri.substring(0, index);
        }

        return uri;
    }

    public static boolean isHttpUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        uri = uri.toLowerCase();
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

}
