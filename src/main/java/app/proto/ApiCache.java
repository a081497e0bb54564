package app.proto;

import java.util.HashMap;

/**
 * Cache of API response texts, keyed by url and request parameters.
 */
public interface ApiCache {

    void put(String url, HashMap<String, Object> params, String content);

    String getResponse(String url, HashMap<String, Object> params);

    void clear();

    String getName();

    long getExpiration();
}
