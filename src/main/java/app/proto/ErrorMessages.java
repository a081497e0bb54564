/*
 * Maps numeric error codes to string resources looked up by name at runtime, then either returns
 * the text or passes it to ToastUtils.showShort. Local codes use the name "errorCode_" plus the
 * absolute code, so -1001 and 1001 both resolve "errorCode_1001". Server codes use the caller's
 * prefix, then "_errorCode_", then the code in lowercase hex. Several lookups fall back to the
 * "ec_usnknown" resource when the name is missing, and the helpers wrapped in try blocks swallow
 * any exception, giving null or no toast.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.common.R;

public class ErrorMessages {
    /**
     * getIdentifier returns 0 for an unknown name, hence the check. A null errCode throws on
     * unboxing and is swallowed like any other failure.
     */
    static private void showErrorCodeToast(Context ctx, Integer errCode) {
        try {
            int errorCode = ctx.getResources().getIdentifier("errorCode_" + Math.abs(errCode), "string", ctx.getPackageName());
            if (errorCode <= 0) {
                errorCode = ctx.getResources().getIdentifier("ec_usnknown", "string", ctx.getPackageName());
            }
            ToastUtils.showShort(ctx, ctx.getResources().getString(errorCode));
        } catch (Exception e) {
        }
    }

    static private void showFormattedErrorCodeToast(Context ctx, Integer errCode, Object... args) {
        try {
            int errorCode = ctx.getResources().getIdentifier("errorCode_" + Math.abs(errCode), "string", ctx.getPackageName());
            if (errorCode <= 0) {
                errorCode = ctx.getResources().getIdentifier("ec_usnknown", "string", ctx.getPackageName());
            }

            // The resource text is used as a format pattern, so args that do not match it throw,
            // the exception is swallowed, and no toast appears.
            ToastUtils.showShort(ctx, String.format(ctx.getResources().getString(errorCode), args));
        } catch (Exception e) {
        }
    }

    /**
     * A non-null errMsg wins even if it is empty; only a null message falls back to the code's
     * resource text.
     */
    static public void showErrorMessage(Context ctx, Integer errCode, String errMsg) {
        if (errMsg != null) {
            ToastUtils.showShort(ctx, errMsg);
        } else {
            showErrorCodeToast(ctx, errCode);
        }
    }

    static public void showFormattedErrorMessage(Context ctx, Integer errCode, String errMsg, Object... args) {
        if (errMsg != null) {
            ToastUtils.showShort(ctx, errMsg);
        } else {
            showFormattedErrorCodeToast(ctx, errCode, args);
        }
    }

    /**
     * Same lookup and fallback as the toast helpers, but returns the formatted text, or null if
     * anything throws.
     */
    static public String formatErrorCode(Context ctx, Integer errCode, Object... args) {
        String result = null;
        try {
            int errorCode = ctx.getResources().getIdentifier("errorCode_" + Math.abs(errCode), "string", ctx.getPackageName());
            if (errorCode <= 0) {
                errorCode = ctx.getResources().getIdentifier("ec_usnknown", "string", ctx.getPackageName());
            }
            result = String.format(ctx.getResources().getString(errorCode), args);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * No fallback here: an unknown name yields id 0, getString then throws, and the method returns
     * null.
     */
    static public String getErrorCodeString(Context ctx, Integer errCode) {
        String result = null;
        try {
            int errorCode = ctx.getResources().getIdentifier("errorCode_" + Math.abs(errCode), "string", ctx.getPackageName());
            result = String.format(ctx.getResources().getString(errorCode));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same lookup as getErrorCodeString, returning null on any failure.
     */
    static public String getErrorCodeStringOrNull(Context ctx, Integer errCode, String defaultString)
    {
        String result = null;
        try {
            int errorCode = ctx.getResources().getIdentifier("errorCode_" + Math.abs(errCode), "string", ctx.getPackageName());
            result = String.format(ctx.getResources().getString(errorCode));
        } catch (Exception e) {
        }
        return result;
    }



    @Deprecated
    static public String getServerErrorMessage(Context ctx, String prefix, Integer statusCode) {
        return getServerErrorMessageOrDefault(ctx, prefix, statusCode, null);
    }

    /**
     * A null ctx returns defaultMessage directly. For example, prefix "login" with statusCode 404
     * looks up "login_errorCode_194"; if that is missing, a null or empty defaultMessage gives the
     * common server-error string instead.
     */
    static public String getServerErrorMessageOrDefault(Context ctx, String prefix, Integer statusCode, String defaultMessage) {
        if (ctx == null) {
            return defaultMessage;
        }
        int errorCode = ctx.getResources().getIdentifier(prefix + "_errorCode_" + Integer.toHexString(statusCode), "string", ctx.getPackageName());
        if (errorCode <= 0) {
            return TextUtils.isEmpty(defaultMessage) ? ctx.getResources().getString(R.string.common_error_server) : defaultMessage;
        }
        return ctx.getResources().getString(errorCode);
    }

    /**
     * There is no try block here, so a null ctx or statusCode, or args that do not match the
     * pattern, throw to the caller.
     */
    static public String formatServerErrorMessage(Context ctx, String prefix, Integer statusCode, Object... args) {
        int errorCode = ctx.getResources().getIdentifier(prefix + "_errorCode_" + Integer.toHexString(statusCode), "string", ctx.getPackageName());
        if (errorCode <= 0) {
            errorCode = ctx.getResources().getIdentifier("ec_usnknown", "string", ctx.getPackageName());
        }

        return String.format(ctx.getResources().getString(errorCode), args);
    }
}
