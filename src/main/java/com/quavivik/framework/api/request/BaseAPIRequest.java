/*
 * Base for all request types: it builds the URL from base and path, and collects query parameters,
 * headers, an optional token and a user agent. Builder methods return this cast to the subclass
 * type T, so calls chain on the concrete request. Query parameters are written both to a loopj
 * RequestParams and to a plain map, and both go into hashCode.
 */
package com.quavivik.framework.api.request;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.proto.StringUtils5;
import app.proto.AppConfig5;

/**
 * api请求的基类
 */
@Deprecated
public class BaseAPIRequest<T extends BaseAPIRequest> implements Serializable {
    private static final String TAG = "APIRequest";
    /**
     * api url的分割符
     */
    public static final String URL_DELIMITER = "/";
    /**
     * application/json的ContentType
     */
    public static final String CONTENT_TYPE_JSON = "application/json";
    /**
     * A plain copy of every query parameter, kept in step with mRequestParams by addQueryParam, so
     * the values can be read back and hashed as a map.
     */
    private HashMap<String, Object> RequestParamsMap = new HashMap<>();
    /**
     * 请求参数
     */
    private RequestParams mRequestParams = new RequestParams();
    /**
     * 请求url
     */
    private String mUrl;
    /**
     * 请求的头
     */
    private HashMap<String, String> mHeaders = new HashMap<String, String>();
    /**
     * token的参数名
     */
    private String mTokenKey;
    /**
     * token的值
     */
    private String mAccessToken;

    /**
     * UA（user-agent）,默认取自AppConfig5
     * 在需要的时候就可以改动一下
     */
    private String mUserAgent = AppConfig5.getInstance().getUserAgent();

    /**
     * 设置URL
     *
     * @param BASE_URL 基URL
     * @param SUB_PATH 子路径
     */
    public BaseAPIRequest(final String BASE_URL, final String SUB_PATH) {
        // Only null is rejected; an empty base URL is accepted as is.
        if (null == BASE_URL) {
            throw new IllegalArgumentException("url should not be null");
        }
        mUrl = BASE_URL;
        // 需要检查路径是不是空的
        if (!TextUtils.isEmpty(SUB_PATH)) {
            mUrl = StringUtils5.joinWithSeparator(URL_DELIMITER, mUrl, SUB_PATH);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public RequestParams getRequestParams() {
        return mRequestParams;
    }

    public HashMap<String, Object> getRequestParamsMap() {
        return this.RequestParamsMap;
    }

    /**
     * Writes to both parameter stores so the map and RequestParams hold the same keys. A repeated
     * key overwrites the earlier value in the map.
     */
    public T addQueryParam(String key, Object value) {
        mRequestParams.put(key, value);
        RequestParamsMap.put(key, value);
        return (T) this;
    }

    public T addHeader(final String key, final String value) {
        mHeaders.put(key, value);
        return (T) this;
    }

    /**
     * putAll replaces any header already stored under the same key.
     */
    public T addHeader(final Map<String, String> header) {
        mHeaders.putAll(header);
        return (T) this;
    }

    /**
     * Returns the live map, so changes made by the caller affect this request and its hash.
     */
    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * The token is also sent as an ordinary query parameter. A second call with a different key
     * leaves the earlier key's parameter in place.
     */
    public T setToken(final String TOKEN_KEY, final String ACCESS_TOKEN) {
        this.mTokenKey = TOKEN_KEY;
        this.mAccessToken = ACCESS_TOKEN;
        addQueryParam(this.mTokenKey, this.mAccessToken);
        return (T) this;
    }

    public void setUserAgent(String ua) {
        mUserAgent = ua;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public String getTokenKey() {
        return mTokenKey;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public int hashCode() {
        // Combines URL, parameter map, headers, token key and value, user agent, and RequestParams
        // with the usual 31 multiplier, where null adds 0. RequestParams is hashed through its
        // toString text.
        int result = 0;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (RequestParamsMap != null ? RequestParamsMap.hashCode() : 0);
        result = 31 * result + (mHeaders != null ? mHeaders.hashCode() : 0);
        result = 31 * result + (mTokenKey != null ? mTokenKey.hashCode() : 0);
        result = 31 * result + (mAccessToken != null ? mAccessToken.hashCode() : 0);
        result = 31 * result + (mUserAgent != null ? mUserAgent.hashCode() : 0);
        result = 31 * result + (mRequestParams != null ? mRequestParams.toString().hashCode() : 0);
        return result;
    }
}
