package app.proto;

import org.apache.http.HttpEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the legacy HTTP client: a base url and a path, the parameters (query for GET, form
 * body otherwise, unless an entity is set) and the headers. Subclasses name the HTTP method.
 */
public abstract class ApiRequest2 {

    private final String mUrl;
    private final String mPath;
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private HttpEntity mEntity;

    protected ApiRequest2(String url, String path) {
        mUrl = url;
        mPath = path;
    }

    /** GET, POST, PUT... */
    public abstract String getMethod();

    /** The base url joined with the path. */
    public String getUrl() {
        return mPath == null ? mUrl : mUrl + mPath;
    }

    /** A null value is skipped. */
    public ApiRequest2 addParam(String key, Object value) {
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * The params as text, for reports.
     */
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            params.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return params;
    }

    public ApiRequest2 addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** The method, url and params, for logs and error reports. */
    public String getRequestInfo() {
        return getMethod() + " " + getUrl() + " " + mParams;
    }

    public HttpEntity getEntity() {
        return mEntity;
    }

    public void setEntity(HttpEntity entity) {
        mEntity = entity;
    }
}
