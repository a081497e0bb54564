/*
 * Holds one pending ad request as a target URL, a parameter object and a callback for its typed
 * result, with subclasses supplying run. PendingRequestQueue stores these objects, and
 * BatchRequestSender later reads the URL, parameter and callback back out of them.
 */
package app.proto;

public abstract class AbstractAdRequest<PARAM, RESULT> {

    private String url;
    private PARAM param;
    private RequestCallback2<RESULT> callback;

    public AbstractAdRequest(String url, PARAM param, RequestCallback2<RESULT> callback) {
        this.url = url;
        this.param = param;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PARAM getParam() {
        return param;
    }

    public void setParam(PARAM param) {
        this.param = param;
    }

    public RequestCallback2<RESULT> getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback2<RESULT> callback) {
        this.callback = callback;
    }

    public abstract void run();
}
