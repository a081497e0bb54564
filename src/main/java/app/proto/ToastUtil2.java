package app.proto;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast helpers: the create/make forms return the Toast for the caller to show, the show forms
 * show it at once (and return it).
 */
public class ToastUtil2 {

    public static Toast createToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast createToastRes(Context context, int resId, int duration) {
        return createToast(context, context.getString(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return createToast(context, text, duration);
    }

    public static Toast makeTextToast(Context context, CharSequence text, int duration) {
        return createToast(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return createToast(context, text, duration);
    }

    public static Toast makeResToast(Context context, int resId, int duration) {
        return createToastRes(context, resId, duration);
    }

    public static Toast makeTextRes(Context context, int resId, int duration) {
        return createToastRes(context, resId, duration);
    }

    public static Toast makeTextById(Context context, int resId, int duration) {
        return createToastRes(context, resId, duration);
    }

    public static Toast createResToast(Context context, int resId, int duration) {
        return createToastRes(context, resId, duration);
    }

    /** A toast with its own background, placed by gravity and offsets. */
    public static Toast createCustomToast(Context context, int gravity, int xOffset, int yOffset, int textRes, int backgroundRes, int duration) {
        return createRemindToast(context, gravity, xOffset, yOffset, context.getString(textRes), backgroundRes, duration);
    }

    public static Toast createRemindToast(Context context, int gravity, int xOffset, int yOffset, CharSequence text, int backgroundRes, int duration) {
        Toast toast = new Toast(context.getApplicationContext());
        TextView view = new TextView(context.getApplicationContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(backgroundRes);
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast showToast(Context context, CharSequence text, int duration) {
        Toast toast = createToast(context, text, duration);
        toast.show();
        return toast;
    }

    public static Toast showToastRes(Context context, int resId, int duration) {
        return showToast(context, context.getString(resId), duration);
    }

    public static Toast showToast(Context context, CharSequence text) {
        return showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast showToast(Context context, int resId) {
        return showToastRes(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast showToastRes(Context context, int resId) {
        return showToastRes(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortRes(Context context, int resId) {
        showToastRes(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongRes(Context context, int resId) {
        showToastRes(context, resId, Toast.LENGTH_LONG);
    }

    public static void showTextToast(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void showResToast(Context context, int resId) {
        showShortRes(context, resId);
    }
}
