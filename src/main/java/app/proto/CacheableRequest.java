package app.proto;

/**
 * 支持缓存的请求。
 */
@Deprecated
public interface CacheableRequest<T> extends ContentHolder {

    /**
     * 设置是否支持缓存
     */
    T setCacheEnable(boolean enabled);

    /**
     * 是否支持缓存
     */
    boolean isCacheEnable();
}
