/*
 * Asynchronous contract for two token calls on a long id: one returns a result, the other pages by
 * time, limit and order.
 */
package app.proto;

public interface LongKeyApi {

    void getLongKeyResult(String token, long id, ResultCallback<String> resultCallback8);

    void queryLongKeyPage(String token, long id, long time, int limit, int order, ResultCallback<String> resultCallback8);
}
