/*
 * Receives the outcome of one request from ApiClient's handler: onStart, then a success or
 * failure, then onFinish. Each dispatch method runs the matching shouldIntercept hook, calls
 * onSuccess or onFailure only when it returns false, and runs the after hook either way.
 * Subclasses implement the two abstract handlers and may override the rest.
 */
package app.proto;

import java.io.Serializable;

import cz.msebera.android.httpclient.Header;

@Deprecated
public abstract class ResponseCallback<Data extends Serializable> {

    /**
     * Shared no-op instance that ApiClient substitutes for a null callback.
     */
    public static final ResponseCallback EMPTY_CALLBACK = new ResponseCallback() {
        @Override
        public void onFailure(Serializable model, Header[] headers, int statusCode) {
        }

        @Override
        public void onSuccess(Serializable model, Header[] headers, int statusCode) {
        }
    };

    /**
     * 请求开始
     */
    public void onStart() {

    }

    /**
     * 请求结束。
     */
    public void onFinish() {

    }

    /**
     * 拦截并判断成功回调。可以判断是否满足业务规则。
     */
    protected boolean shouldInterceptSuccess(Data model, Header[] headers, int statusCode) {
        return false;
    }

    /**
     * Read by ApiClient on every failure path; returning true sends the request to TokenManager to
     * wait for a token refresh instead of calling dispatchFailure.
     */
    protected boolean shouldInterceptSuccessNoHeaders(Data model, int statusCode) {
        return false;
    }

    /**
     * 重写{@link #onSuccess(Object, Header[], int)}方法假如判断成功处理的方法。
     */
    void dispatchSuccess(Data model, Header[] headers, int statusCode) {
        // afterSuccess runs even when the success was intercepted.
        if (!shouldInterceptSuccess(model, headers, statusCode)) {
            onSuccess(model, headers, statusCode);
        }
        afterSuccess(model, headers, statusCode);
    }

    /**
     * @param model 获取到的model的数据。
     * @param headers 请求返回的Header数据。
     * @param statusCode 请求返回的状态码。
     */
    public abstract void onSuccess(Data model, Header[] headers, int statusCode);

    protected void afterSuccess(Data model, Header[] headers, int statusCode) {

    }

    /**
     * 拦截并判断错误回调。可以判断是否满足业务规则。
     * 该方法在{@link #onFailure(Object, Header[], int)}前调用。
     */
    protected boolean shouldInterceptFailure(Data model, Header[] headers, int statusCode) {
        return false;
    }

    /**
     * 重写{@link #onFailure(Object, Header[], int)}方法以制订处理。
     */
    void dispatchFailure(Data data, Header[] headers, int statusCode) {
        // afterFailure runs whether or not the failure was intercepted.
        if (!shouldInterceptFailure(data, headers, statusCode)) {
            onFailure(data, headers, statusCode);
        }
        afterFailure(data, headers, statusCode);
    }

    /**
     * @param data 获取到的data的数据。
     * @param headers 请求返回的Header数据。
     * @param statusCode 请求返回的状态码。
     */
    public abstract void onFailure(Data data, Header[] headers, int statusCode);

    protected void afterFailure(Data data, Header[] headers, int statusCode) {

    }

}
