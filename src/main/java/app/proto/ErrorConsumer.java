/*
 * Subscriber error handler that reduces any Throwable to a code and a message for the subclass's
 * onError.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.R;
import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import io.reactivex.functions.Consumer;

public abstract class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        if (throwable instanceof BusinessException) {
            onError(((BusinessException)throwable).getErrorCode(), throwable.getMessage());
        } else {
            throwable.printStackTrace();
            // Non-business errors become code -1 with a generic server-error string; the
            // extractors also use -1 for a null response, so -1 alone does not tell the two apart.
            onError(-1, AppConfig5.getInstance().getApplication()
                .getResources().getString(R.string.common_error_server));
        }
    }

    public abstract void onError(int errorCode, String err);
}
