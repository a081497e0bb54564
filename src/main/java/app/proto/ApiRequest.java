/*
 * Describes one HTTP call. The constructor fixes the URL by joining a base url and an optional
 * path. Callers then fill query params, form params, headers, a suffix and a tag, and the
 * executing client reads the same maps back through the getters.
 */
package app.proto;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class ApiRequest {

    private static final String TAG = "APIRequest";

    public static final String PATH_SEPARATOR = "/";

    private String url;

    private String serviceName = "";

    private HashMap<String, Object> requestParams = new HashMap<>();

    private HashMap<String, Object> formParams = new HashMap<>();

    private HashMap<String, String> headers = new HashMap<>();
    private String suffix = "";

    private Object tag; //用于给request设置一个自定义对象

    /**
     * A null url throws IllegalArgumentException. A null or empty path leaves url as given; any
     * other path is joined with PATH_SEPARATOR by StringUtils5.joinWithSeparator. serviceName
     * replaces its "" default even when null.
     */
    public ApiRequest(String url, String path, String serviceName) {

        if (url == null) {
            throw new IllegalArgumentException("url should not be null");
        }

        this.url = url;

        if (!TextUtils.isEmpty(path)) {
            this.url = StringUtils5.joinWithSeparator(PATH_SEPARATOR, this.url, path);
        }

        this.serviceName = serviceName;

    }

    public String getUrl() {
        return url;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Logs the map at debug level on each call and returns the live map, so request params are
     * added by putting entries into the returned map.
     */
    public HashMap<String, Object> getRequestParams() {
        Log.d(TAG, "mRequestParams = " + requestParams);
        return requestParams;
    }


    public HashMap<String, Object> getFormParams() {
        return formParams;
    }

    /**
     * Chains for fluent building; a repeated key replaces the earlier value, as in any HashMap.
     */
    public ApiRequest putFormParam(String key, Object value) {
        formParams.put(key, value);
        return this;
    }

    /**
     * Same rule as form params: the last value put for a header name wins.
     */
    public ApiRequest putHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public ApiRequest setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public String getSuffix() {
        return suffix;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 给request设置一个自定义的对象，方便以后标识
     *
     * @param tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

}
