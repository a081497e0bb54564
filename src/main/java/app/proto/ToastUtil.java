package app.proto;

import android.content.Context;
import android.widget.Toast;

/**
 * Short-form toast helpers; all go through ToastUtil2.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        ToastUtil2.showShort(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtil2.showShortRes(context, resId);
    }

    public static Toast showToast(Context context, CharSequence text) {
        return ToastUtil2.showToast(context, text);
    }

    public static Toast showToast(Context context, int resId) {
        return ToastUtil2.showToast(context, resId);
    }

    public static Toast createToast(Context context, CharSequence text, int duration) {
        return ToastUtil2.createToast(context, text, duration);
    }

    public static Toast createToastRes(Context context, int resId, int duration) {
        return ToastUtil2.createToastRes(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return ToastUtil2.createToast(context, text, duration);
    }

    public static void showShort(Context context, CharSequence text) {
        ToastUtil2.showShort(context, text);
    }

    public static void showShortRes(Context context, int resId) {
        ToastUtil2.showShortRes(context, resId);
    }

    public static void showShortToast(Context context, CharSequence text) {
        ToastUtil2.showShort(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        ToastUtil2.showShort(context, text);
    }

    public static void showRes(Context context, int resId) {
        ToastUtil2.showShortRes(context, resId);
    }

    public static void showLong(Context context, CharSequence text) {
        ToastUtil2.showLong(context, text);
    }

    public static void showLongRes(Context context, int resId) {
        ToastUtil2.showLongRes(context, resId);
    }
}
