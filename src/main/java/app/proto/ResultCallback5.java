/*
 * Callback interface that receives a single result value of type T.
 */
package app.proto;

public interface ResultCallback5<T> {
    void onResult(T result);
}
