/*
 * Static helpers for reading links: the scheme prefix, a query parameter looked up ignoring case,
 * and the key used to route a link to a processor.
 */
package app.proto;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class UriUtils {

    /**
     * @return scheme://
     */
    public static String getSchemePrefix() {
        return new StringBuilder(SchemeConstants.SCHEME).append(SchemeConstants.SCHEME_SEPARATOR).toString();
    }

    public static String getQueryParam(Uri uri, String paramName) {
        if (uri == null || TextUtils.isEmpty(paramName)) {
            return "";
        }
        Set<String> params = uri.getQueryParameterNames();
        String key = paramName;
        for (String k : params) {
            // Finds the link's own spelling of the name, such as "ID" when "id" is asked for; if
            // none matches, the name as given is queried and the result may be null.
            if (TextUtils.equals(k.toLowerCase(), paramName.toLowerCase())) {
                key = k;
                break;
            }
        }
        return uri.getQueryParameter(key);
    }

    /**
     * 得到 uri 的最后一段路径，没有时取 host
     *
     * @param uri
     * @return
     */
    public static String getUriKey(Uri uri) {
        if (uri == null) {
            return "";
        }
        String pathName = uri.getLastPathSegment();
        String host = uri.getHost();
        if (!TextUtils.isEmpty(pathName)) {
            host = pathName;
        } else if (TextUtils.isEmpty(host) || SchemeConstants.HOST.equals(host)) {
            host = "";
        }
        return host;
    }
}
