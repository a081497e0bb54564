package app.proto;

import com.quavivik.interfaces.http.hj.AbsRequestData;

/**
 * Callback of the legacy HTTP client with the parsed answer; success means code 0.
 */
public abstract class ApiCallbackBase<Data extends AbsRequestData> {

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }

    public void onRequestSuccess(Data data, int statusCode, boolean fromCache) {
        onRequestSuccess(data, statusCode);
    }

    public void onRequestSuccess(Data data, int statusCode) {
    }

    /** @return true when the failure was handled */
    public boolean onRequestFail(Data data, int statusCode) {
        return false;
    }
}
