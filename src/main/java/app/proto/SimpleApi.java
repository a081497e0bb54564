/*
 * Single asynchronous call that takes a token and delivers a String result.
 */
package app.proto;

public interface SimpleApi {
    void getSimpleResult(String token, ResultCallback<String> resultCallback8);
}
