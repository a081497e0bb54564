package app.proto;

/**
 * Listener of one legacy HTTP request: the raw status and body, on the main thread.
 */
public interface RequestCallback {

    void onRequestStart();

    void onRequestFinish();

    void onRequestSuccess(int statusCode, String response);

    void onRequestFail(int statusCode, String response, Throwable throwable);
}
