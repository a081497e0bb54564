/*
 * Contract for running an ApiRequest against an ApiTarget with a tag, cancelling by tag, and
 * managing global callbacks.
 */
package app.proto;

public interface ApiClient2 {
    void execute(ApiRequest request, ApiCallback callback, Object tag, ApiTarget target);

    void cancel(Object tag);

    void addGlobalCallback(ApiCallback callback);

    void removeGlobalCallback(ApiCallback callback);
}
