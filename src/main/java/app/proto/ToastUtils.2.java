package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.common.R;

/**
 * Toast helpers that inflate common_layout_toast; a null Context falls back to the
 * EnvironmentManager context where a resource must be resolved.
 */
public class ToastUtils {

    public static void showShortRes(Context context, int resId) {
        if (context == null) {
            context = EnvironmentManager.getInstance().getContext();
        }
        // getString runs before any guard, so if the fallback context is also null this throws
        // instead of quietly returning.
        showShort(context, context.getString(resId));
    }

    /**
     * Plain-text variants return quietly on a null context and print, but do not rethrow, any
     * failure while showing.
     */
    public static void showShort(Context context, String text) {
        if (context == null) {
            return;
        }

        try {
            showToast(context, text, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongRes(Context context, int resId) {
        if (context == null) {
            context = EnvironmentManager.getInstance().getContext();
        }
        showLong(context, context.getString(resId));
    }

    public static void showLong(Context context, String text) {
        if (context == null) {
            return;
        }

        try {
            showToast(context, text, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context,
                                 String message,
                                 int duration) {
        if (context == null) {
            return;
        }

        try {
            // The application context is used so the toast does not hold on to the calling screen.
            Toast toast = createToast(context.getApplicationContext(), message,
                            duration);
            // The text is set again on the inflated view; createToast already set it, so both
            // places need the same id.
            TextView textView = toast.getView().findViewById(com.quavivik.ralnotor.common.R.id.textView);
            textView.setText(message);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Toast createToastRes(Context context, int resId, int duration) {
        if (context == null) {
            context = EnvironmentManager.getInstance().getContext();
        }
        return createToast(context, context.getString(resId), duration);
    }

    public static Toast createToast(Context context, CharSequence text,
                                    int duration) {

        if (context == null) {
            context = EnvironmentManager.getInstance().getContext();
        }

        // ToastCompat makes the toast; the system view it carries is then replaced by the custom
        // layout.
        Toast toast = ToastCompat.makeText(context.getApplicationContext(), text, duration);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        toast.setView(inflater.inflate(R.layout.common_layout_toast, null));
        View view = toast.getView();
        toast.setView(view);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(text);
        // Duration is set again after the view is replaced so the value passed in is the one
        // shown.
        toast.setDuration(duration);

        return toast;
    }

    public static Toast createCustomToast(Context context, int gravity,
                                          int xOffset, int yOffset, int messageRes, int bgRes, int duration) {
        if (context == null) {
            context = EnvironmentManager.getInstance().getContext();
        }
        // Unlike createToast, the view is inflated from the given context, not the application
        // context.
        Toast toast = ToastCompat.makeCustom(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_layout_toast, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setBackgroundResource(bgRes);
        textView.setText(messageRes);

        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setView(view);
        return toast;
    }

}
