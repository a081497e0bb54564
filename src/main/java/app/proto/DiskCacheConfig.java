/*
 * Pairs a RequestHandle with an HttpClient and forwards deliver, cancel and finish to the handle.
 * Each call does nothing when the handle is null, and the listener is only stored, never called
 * here.
 */
package app.proto;

import com.android.volley.Request;

public class DiskCacheConfig {

    public RequestHandle handle;

    public HttpClient listener;

    DiskCacheConfig(RequestHandle handle, HttpClient listener) {
        this.handle = handle;
        this.listener = listener;
    }

    public void deliver(Object result) {
        if (null != handle) {
            handle.deliver(result);
        }
    }

    // 用匹配所有请求的过滤器取消
    public void cancel() {
        if (null != handle) {
            handle.cancel(new RequestHandle.RequestFilter() {

                @Override
                public boolean accept(Request<?> request) {
                    return true;
                }
            });
        }
    }

    public void finish() {
        if (null != handle) {
            handle.finish();
        }
    }
}
