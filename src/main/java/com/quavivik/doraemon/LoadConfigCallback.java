package com.quavivik.doraemon;

import java.util.Map;

/** Answer of DoraemonSDK.loadConfigFromNet: the config parsed as T, or a failure. */
public interface LoadConfigCallback<T> {
    void onSuccess(int code, T data, Map<String, String> headers);

    void onFail(int code, String msg, Map<String, String> headers);
}
