/*
 * Process-wide singleton that forwards every ApiClient2 call unchanged to a delegate set through
 * setDelegate. It has no logic of its own, so setDelegate must run before any other call, or the
 * forwarding methods throw NullPointerException.
 */
package app.proto;

import android.support.annotation.NonNull;

public class ApiClientProxy implements ApiClient2 {
    private volatile static ApiClientProxy INSTANCE;
    private ApiClient2 delegate;

    /**
     * Double-checked locking: INSTANCE is volatile, and it is re-checked inside the lock so that
     * two racing threads still create only one proxy.
     */
    public static ApiClientProxy getInstance() {
        if (INSTANCE == null) {
            synchronized (ApiClientProxy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiClientProxy();
                }
            }
        }
        return INSTANCE;
    }

    private ApiClientProxy() {
    }

    /**
     * Replaces the delegate; calls made afterwards go to the new one.
     */
    public void setDelegate(ApiClient2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(@NonNull ApiRequest request, @NonNull ApiCallback callback, Object owner, ApiTarget target) {
        this.delegate.execute(request, callback, owner, target);
    }

    @Override
    public void cancel(Object owner) {
        this.delegate.cancel(owner);
    }

    @Override
    public void addGlobalCallback(ApiCallback callback) {
        this.delegate.addGlobalCallback(callback);
    }

    @Override
    public void removeGlobalCallback(ApiCallback callback) {
        this.delegate.removeGlobalCallback(callback);
    }
}
