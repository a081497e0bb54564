/*
 * Base class for request callbacks: subclasses must handle business-level success and failure,
 * each given code, object, headers, cache flag, time and reason. The start and finish hooks do
 * nothing by default.
 */
package app.proto;

import java.util.Map;

/**
 * 请求回调接口
 */
public abstract class RequestCallback2<T> {

    /**
     * 请求开始回调
     */
    public void onStart(ApiRequest3 request) {

    }

    /**
     * 请求结束回调
     */
    public void onFinished(ApiRequest3 request) {

    }

    /**
     * 请求成功回调（业务层成功）
     */
    public abstract void onSuccess(int code, T object, Map<String, String> headers, boolean fromCache, long time, String reason);

    /**
     * 请求失败回调（业务层面）
     */
    public abstract void onFail(int code, T object, Map<String, String> headers, boolean fromCache, long time, String reason);

    /**
     * Stays null until setException is called.
     */
    protected Exception mException;

    /**
     * 设置异常
     */
    public void setException(Exception e) {
        mException = e;
    }

    /**
     * 获取异常
     */
    public Exception getException() {
        return mException;
    }
}
