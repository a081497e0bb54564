/*
 * Provides static helpers that wrap a result callback or a single-result callback in another
 * object of the same type, so that each call travels through an intermediate callback before it
 * reaches the caller's callback.
 */
package app.proto;

public class CallbackWrapper {

    /** The short name most callers use: wrapResultCallback. */
    public static <T> ResultCallback<T> wrap(ResultCallback<T> callback) {
        return wrapResultCallback(callback);
    }

    /** The short name most callers use: wrapSingleCallback. */
    public static <T> Callback3<T> wrap(Callback3<T> callback) {
        return wrapSingleCallback(callback);
    }

    /**
     * The returned callback passes each outcome to an inner ValueCallback through notifySuccess or
     * notifyFailure. That inner callback's onValue and onValueFailure then call the given
     * callback's onSuccess and onFailure.
     */
    public static <T> ResultCallback<T> wrapResultCallback(final ResultCallback<T> callback) {
        final ValueCallback<T> second = new ValueCallback<T>() {
            @Override
            public void onValue(T value) {
                callback.onSuccess(value);
            }

            @Override
            public void onValueFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        };

        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T value) {
                second.notifySuccess(value);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                second.notifyFailure(errCode, errMsg);
            }
        };
    }

    /**
     * The same layering for single-result callbacks: the returned Callback3 hands each result to
     * an inner SimpleCallback2 through accept. That callback's onResult forwards the result to the
     * given callback.
     */
    public static <T> Callback3<T> wrapSingleCallback(final Callback3<T> callback) {
        final SimpleCallback2 second = new SimpleCallback2<T>() {
            @Override
            public void onResult(T result) {
                callback.onResult(result);
            }
        };

        return new Callback3<T>() {
            @Override
            public void onResult(T result) {
                second.accept(result);
            }
        };
    }

}
