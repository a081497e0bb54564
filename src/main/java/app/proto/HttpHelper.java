/*
 * Both public calls go through request. It adds the params to the URL, sets both timeouts and the
 * given headers, then reads the status, the headers and, for anything but HEAD, the body. An
 * IOException is not thrown but becomes a result with code 0, no body or headers, and its message
 * and exception. Every result carries the elapsed milliseconds, and the connection is disconnected
 * in finally.
 */
package app.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls of the courseware decrypter. Params go into the query string; the result
 * carries the status code, the body text and the response headers (first value of each).
 */
public final class HttpHelper {

    /**
     * 15 seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT = 15000;

    private HttpHelper() {
    }

    public static ResponseResult<String> requestGet(String url, Map<String, String> params, Map<String, String> headers) {
        return request("GET", url, params, headers);
    }

    public static ResponseResult<String> requestHead(String url, Map<String, String> params, Map<String, String> headers) {
        return request("HEAD", url, params, headers);
    }

    private static ResponseResult<String> request(String method, String url, Map<String, String> params,
                                                  Map<String, String> headers) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            // Case-insensitive keys let callers find a header whatever case the server sent it in.
            Map<String, String> responseHeaders = new java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection files the status line under a null key, so that entry is
                // skipped; repeated headers keep only their first value.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            String body = null;
            if (!"HEAD".equals(method)) {
                // Codes 400 and up read the error stream, which can be null when there is no body;
                // the body then stays null.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? null : readText(in);
            }
            return new ResponseResult<String>(code, body, responseHeaders, false,
                    System.currentTimeMillis() - start, connection.getResponseMessage());
        } catch (IOException e) {
            return new ResponseResult<String>(0, null, null, false,
                    System.currentTimeMillis() - start, e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String withQuery(String url, Map<String, String> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // A URL that already has a query gets '&' instead of '?'. For example, "a?x=1" with y="b
        // c" gives "a?x=1&y=b+c".
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            // Keys and values are form-encoded as UTF-8, and a null value is sent empty, as "k=".
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares; the finally closes the
            // stream even when reading fails.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
