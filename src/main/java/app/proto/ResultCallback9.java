package app.proto;

/**
 * A ResultCallback whose users handle only the answer: a failure goes to
 * onError(int, String), which callers may override and which answers whether it handled it; an unhandled one is logged.
 */
public abstract class ResultCallback9<T extends com.quavivik.ralnotor.http.model.BaseResponseData> implements ResultCallback<T> {

    @Override
    public abstract void onSuccess(T response);

    @Override
    public void onFailure(Integer code, String msg) {
        int value = code == null ? 0 : code;
        if (!onError(value, msg)) {
            Logger4.d("ResultCallback", "request failed: " + value + " " + msg);
        }
    }

    /** Returns true when the failure was handled. */
    public boolean onError(int code, String msg) {
        return false;
    }
}
