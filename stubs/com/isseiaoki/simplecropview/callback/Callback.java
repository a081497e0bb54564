// Stand-in for SimpleCropView's callback.Callback: the failure half of its callbacks.
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError(Throwable e);
}
