/*
 * Shared string cache keyed by ApiRequestE, with clearing, size and name queries.
 */
package app.proto;

/**
 * 用于公共缓存
 */
public interface ResponseCache {
    String get(ApiRequestE request);

    void put(ApiRequestE request, String content);

    void clear();

    long size();

    String getCacheName();
}
