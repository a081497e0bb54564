/*
 * Helpers that build HTTP requests with the restvolley library and run them. GET, HEAD and POST go
 * through execute and return the body or headers only for status 200; download saves a response to
 * a path, and putFile sends a whole file as a PUT body and reports through a callback. Each call
 * takes its Context and user agent from AppConfig5. The fetch, post and download methods return
 * their result directly, so the calling thread waits for the response.
 */
package app.proto;

import android.content.Context;

import com.android.volley.Request;
import com.quavivik.restvolley.download.RestVolleyDownload;
import com.quavivik.restvolley.webapi.request.GetRequest;
import com.quavivik.restvolley.webapi.request.HeadRequest;
import com.quavivik.restvolley.webapi.request.PostRequest;
import com.quavivik.restvolley.webapi.request.PutRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class RestHelper {
    public static String fetchString(String url, Map<String, String> params, Map<String, String> headers) {
        ResponseResult<String> results = execute(url, params, headers, "get", null);
        // Any status other than 200, such as 204 or a redirect, and a null result all give null,
        // so callers see only null for every failure.
        if (results != null && results.code == 200) {
            return results.data;
        }
        return null;
    }

    public static Map<String, String> fetchHeaders(String url, Map<String, String> params, Map<String, String> headers) {
        ResponseResult<String> results = execute(url, params, headers, "head", null);
        if (results != null && results.code == 200) {
            return results.headers;
        }
        return null;
    }

    private static ResponseResult<String> execute(String url, Map<String, String> params, Map<String, String> headers,
                                                  String method, String body) {
        Context context = AppConfig5.getInstance().getContext();
        ApiRequest3 request;
        // Method names match case-insensitively; anything other than post or head, null included,
        // becomes a GET.
        if ("post".equalsIgnoreCase(method)) {
            request = new PostRequest(context);
        } else if ("head".equalsIgnoreCase(method)) {
            request = new HeadRequest(context);
        } else {
            request = new GetRequest(context);
        }
        // Every request gets the same settings: a 10 000 ms timeout, caching on, normal priority,
        // UTF-8 and the app's user agent.
        request.url(url)
                .setRetryPolicy(new UpgradeRetryPolicy())
                .setShouldCache(true)
                .setTimeout(10 * 1000L)
                .setPriority(Request.Priority.NORMAL)
                .setCharset("UTF-8")
                .addHeaders(headers)
                .setUserAgent(AppConfig5.getInstance().getUserAgent());

        if (params != null) {
            // Each entry is added one at a time; a null map adds none.
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }

        // A body is applied only to a POST; for GET and HEAD it is dropped.
        if (body != null) {
            if (request instanceof PostRequest) {
                PostRequest postRequest = (PostRequest) request;
                postRequest.setBody(body);
            }
        }

        return request.syncExecute();
    }

    public static String postString(String url, Map<String, String> params, Map<String, String> headers) {
        // Passes a null body, so only params and headers are sent.
        return postBody(url, params, headers, null);
    }

    public static String postBody(String url, Map<String, String> params, Map<String, String> headers, String body) {
        ResponseResult<String> results = execute(url, params, headers, "post", body);
        if (results != null && results.code == 200) {
            return results.data;
        }
        return null;
    }

    public static RestVolleyDownload.DownloadResponse download(String url, Map<String, String> params, String savePath) {
        Context context = AppConfig5.getInstance().getContext();
        RestVolleyDownload download = new RestVolleyDownload(context);
        if (params != null) {
            for (String key : params.keySet()) {
                download.addParam(key, params.get(key));
            }
        }
        // The connect timeout here is 30 000 ms, against the 10 000 ms timeout set in execute.
        return download
                .setUrl(url)
                .setConnectTimeout(30 * 1000)
                .setUserAgent(AppConfig5.getInstance().getUserAgent())
                .downloadSync(savePath);
    }

    /**
     * Uploads the file at filePath as the body of a PUT request.
     */
    public static void putFile(String url, String filePath, Map<String, String> params, Map<String, String> headers, RequestCallback2<String> callback) {
        Context context = AppConfig5.getInstance().getContext();

        PutRequest request = new PutRequest(context);
        request.url(url);

        //add header
        request.addHeaders(headers);

        //put body
        byte[] content = readFileBytes(filePath);
        // The whole file is held in memory as the body before the request starts.
        request.setBody(content);

        //add params
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }
        // Unlike the other methods, the result arrives through callback instead of being returned.
        request.execute(String.class, callback);
    }

    /**
     * read file to byte array, or null if it cannot be read
     */
    private static byte[] readFileBytes(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
            int i = -1;
            byte[] buffer = new byte[1024];
            try {
                // read returns the number of bytes filled, or -1 at end of file, and only that
                // count is copied. A 2500-byte file is read as 1024, 1024 and 452 bytes.
                while ((i = fileInputStream.read(buffer)) != -1) {
                    bytesStream.write(buffer, 0, i);
                }
            } finally {
                // Closes the file even when a read throws; the exception then reaches the catch
                // blocks below.
                fileInputStream.close();
            }
            bytesStream.close();
            return bytesStream.toByteArray();
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception, which has already been printed.
        return null;
    }

}
