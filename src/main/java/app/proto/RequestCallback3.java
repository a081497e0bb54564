/*
 * RequestCallback base that also carries the request it answers, set by NetworkRequester before
 * the call runs.
 */
package app.proto;

/**
 * 带有Request的callback
 */
public abstract class RequestCallback3 implements RequestCallback {

    private ApiRequest2 request;

    public ApiRequest2 getRequest() {
        return request;
    }

    public void setRequest(ApiRequest2 request) {
        this.request = request;
    }
}
