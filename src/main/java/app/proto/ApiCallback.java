package app.proto;

/**
 * Callbacks for the life of a single request.
 */
public interface ApiCallback {
    /**
     * 耗时请求开始的回调
     */
    void onStart();

    /**
     * 请求结束的回调
     */
    void onFinish();

    /**
     * 请求出错的回调
     *
     * @param code 错误码
     */
    void onError(int code, String key);


    /**
     * 请求出错的回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message, Throwable throwable);


}
