/*
 * Receives either a typed response or a failure code with a message.
 */
package app.proto;

public interface ResultCallback<T> {

        public void onSuccess(T response);

        public void onFailure(Integer code, String msg);

}
