package app.proto;

/**
 * Sends a legacy request and reports its raw answer.
 */
public interface HttpEngine {

    void execute(ApiRequest2 request, RequestCallback callback);
}
