package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;

import io.reactivex.functions.Consumer;

/**
 * Error side of a request: the server's code and message of a RemoteResultException (else -1 and
 * the throwable's message) go to onError; when onError returns false the message, or the default
 * message when it is empty, is shown as a toast.
 */
public abstract class ApiErrorConsumer implements Consumer<Throwable> {
    private final Context context;
    private final String defaultMessage;

    public ApiErrorConsumer(Context context, String defaultMessage) {
        this.context = context;
        this.defaultMessage = defaultMessage;
    }

    @Override
    public void accept(Throwable throwable) {
        int code = -1;
        if (throwable instanceof RemoteResultException) {
            code = ((RemoteResultException) throwable).getErrorCode();
        }
        String message = throwable.getMessage();
        if (!onError(code, message)) {
            String shown = TextUtils.isEmpty(message) ? defaultMessage : message;
            if (!TextUtils.isEmpty(shown)) {
                ToastUtils.showToastSafe(context, shown);
            }
        }
    }

    /**
     * Returns true when the error is handled, false to let the message be shown.
     */
    public abstract boolean onError(int code, String msg);
}
