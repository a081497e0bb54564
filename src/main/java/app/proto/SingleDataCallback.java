/*
 * Adapts ApiCall callbacks for single-data responses into two abstract methods. A successful
 * transport with a successful body delivers getData() to onData; every other outcome goes to
 * onError.
 */
package app.proto;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

import java.io.Serializable;

/**
 * Splits a response into onData or onError; a transport failure calls onError with networkErrorCode.
 */
public abstract class SingleDataCallback<T extends Serializable> implements ApiCallback<BaseResponseSingleData<T>> {
    protected final int networkErrorCode = -1;
    protected final int parserErrorCode = -2;
    protected final int unknownErrorCode = -3;
    protected final int successCode = 0;

    @Override
    public void onResponse(ApiCall<BaseResponseSingleData<T>> call, ApiResponse<BaseResponseSingleData<T>> response) {
        if (response.isSuccessful()) {
            BaseResponseSingleData<T> bodyData = response.body();
            // A successful transport with no body is reported as unknownErrorCode with an empty
            // message.
            if (bodyData != null) {
                if (bodyData.isSuccess()) {
                    onData(bodyData.getData());
                } else {
                    // Server codes, transport status codes and the local negative codes all share
                    // the one code parameter of onError.
                    onError(bodyData.getCode(), bodyData.getMessage());
                }
            } else {
                onError(unknownErrorCode, "");
            }
        } else {
            // For an unsuccessful transport, the response's own status code and message are
            // forwarded.
            onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(ApiCall<BaseResponseSingleData<T>> call, Throwable throwable) {
        onError(networkErrorCode, throwable.getMessage());
    }

    public abstract void onError(int code, String message);
    public abstract void onData(T data);
}
