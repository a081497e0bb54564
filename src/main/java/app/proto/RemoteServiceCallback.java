/*
 * Callback base that checks a parsed response before handing it on. onSuccess rejects a null
 * result or a non-zero code by routing it to onFailure, and calls onData only on success.
 * onFailure first offers the error to the subclass through handleError. When handleError returns
 * false, it builds a localized message from the application's resources and shows it as a long
 * toast.
 */
package app.proto;

import android.app.Application;
import android.content.Context;

import com.quavivik.ralnotor.groupfile.R;
import com.quavivik.ralnotor.http.model.BaseResponseData;

/**
 * 远程服务调用的回调抽象类
 */
public abstract class RemoteServiceCallback<T extends BaseResponseData> implements ResultCallback<T> {
    protected final int networkErrorCode = -1;
    protected final int parserErrorCode = -2;
    protected final int unknownErrorCode = -3;
    protected final int successCode = 0;

    @Override
    public void onSuccess(T result) {
        handleResult(result);
    }

    @Override
    public void onFailure(Integer code, String message) {
        Logger4.d("RemoteServiceCallback", "onFailure code: " + code + " message: " + message);

        // A null code reaches handleError as unknownErrorCode, but buildErrorMessage still
        // receives the original null.
        if (!handleError(code == null ? unknownErrorCode : code, message)) {
            String errorMessage = buildErrorMessage(code, message);
            showErrorToast(errorMessage);
        }
    }

    public void handleResult(T result) {
        if (result == null) {
            Logger4.d("RemoteServiceCallback", "onSuccess but result error maybe parser error");
            // The parser error code -2 matches none of the special cases in buildErrorMessage, so
            // its text comes from the server-message lookup.
            onFailure(parserErrorCode, "parser error");
            return;
        }

        if (result.getCode() != successCode) {
            Logger4.d("RemoteServiceCallback", "onSuccess but status error code: " + result.getCode() + " message: " + result.getMessage());
            onFailure(result.getCode(), result.getMessage());
            return;
        }

        Logger4.d("RemoteServiceCallback", "onSuccess result: " + result);

        onData(result);
    }

    public abstract boolean handleError(int code, String message);

    public abstract void onData(T result);

    private String buildErrorMessage(Integer code, String message) {
        Context context = AppConfig5.getInstance().getApplication();

        // Without an application, the raw message is returned without localization.
        if (context == null) {
            return message;
        }

        // code is checked for null first, so unboxing it for the int comparisons cannot throw.
        if (code == null || code == successCode || code == unknownErrorCode) {
            return context.getResources().getString(R.string.cc_group_file_network_error_tip_unknown);

        } else if (code == networkErrorCode) {
            return context.getResources().getString(R.string.cc_group_file_network_error_tip);

        } else {
            return ErrorMessages.getServerErrorMessageOrDefault(context, "cc_group_space_web", code, message);
        }
    }

    private void showErrorToast(String message) {
        Application application = AppConfig5.getInstance().getApplication();

        if (application == null) {
            return;
        }

        ToastUtils.showLong(application, message);
    }
}
