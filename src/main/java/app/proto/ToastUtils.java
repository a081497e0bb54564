/*
 * Shows toasts by two routes. showToastSafe reuses one shared default-look Toast, and off the main
 * thread it posts the display to a main-looper Handler held through a WeakReference. The other
 * show and create methods inflate common_layout_toast into a new Toast on each call, and most fall
 * back to AppConfig5's context when given null. The many make and show names are aliases that lead
 * into createToast, createToastRes, showShort or showShortRes.
 */
package app.proto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.quavivik.ralnotor.common.R;

public class ToastUtils {
	/**
	 * Cached main-looper Handler, held weakly, so it is rebuilt once the reference is cleared.
	 */
	private static WeakReference<Handler> handlerRef;
	/**
	 * Single Toast reused by showToastInternal, so a new message updates the existing toast's text
	 * instead of creating another.
	 */
	private static Toast toast;

	public static void showToast(Context context, int resId) {
		// The string is resolved on context before showToastSafe's null check, so context must be
		// non-null here.
		showToastSafe(context, context.getString(resId));
	}

	public static void showToastSafe(final Context context, final CharSequence text) {
		// A null context or empty text is dropped without showing anything.
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		// If in UI thread, directly show
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Handler handler = handlerRef != null ? handlerRef.get() : null;
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
				handlerRef = new WeakReference<Handler>(handler);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					showToastInternal(context, text);
				}
			});
		} else {
			showToastInternal(context, text);
		}
	}

	private static void showToastInternal(Context context, CharSequence text) {
		// The arguments are checked again because this may run later on the main thread;
		// showToastSafe has already filtered them.
		if (context == null) throw new NullPointerException();
		if (TextUtils.isEmpty(text)) throw new IllegalArgumentException();
		if (null != toast) {
			toast.setText(text);
		} else {
			// The application context is used so the cached toast does not hold on to an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		}
		toast.show();
	}


    /**
     * A null context falls back to AppConfig5's context; showShort then shows a short toast with
     * the custom layout.
     */
    public static void showShortRes(Context context, int resId) {
        if (context == null) {
            context = AppConfig5.getInstance().getContext();
        }
        showShort(context, context.getString(resId));
    }

    public static void showShort(Context context, String text) {
        if (context == null) {
            return;
        }

        try {
            // Routes to the three-argument showToast, which builds a fresh custom-layout toast;
            // exceptions are printed, not thrown.
            showToast(context, text, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongRes(Context context, int resId) {
        if (context == null) {
            context = AppConfig5.getInstance().getContext();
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
            // Looks up the layout's textView by id and sets the message before showing; any
            // exception, such as a missing view, is only printed.
            Toast toast = createToast(context.getApplicationContext(), message,
                            duration);
            TextView textView = toast.getView().findViewById(com.quavivik.ralnotor.common.R.id.textView);
            textView.setText(message);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Toast createToastRes(Context context, int resId, int duration) {
        if (context == null) {
            context = AppConfig5.getInstance().getContext();
        }
        return createToast(context, context.getString(resId), duration);
    }

    public static Toast createToast(Context context, CharSequence text,
                                    int duration) {

        if (context == null) {
            context = AppConfig5.getInstance().getContext();
        }

        // Starts from Toast.makeText for context and duration, then swaps its view for the
        // inflated common_layout_toast and writes the text into its textView.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        toast.setView(inflater.inflate(R.layout.common_layout_toast, null));
        View view = toast.getView();
        toast.setView(view);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(text);
        toast.setDuration(duration);

        return toast;
    }

    public static Toast createCustomToast(Context context, int gravity,
                                          int xOffset, int yOffset, int messageRes, int bgRes, int duration) {
        if (context == null) {
            context = AppConfig5.getInstance().getContext();
        }
        // Builds the Toast directly with the custom layout, puts a background resource on the text
        // view, and sets gravity and offsets; messageRes is a string resource id.
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_layout_toast, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setBackgroundResource(bgRes);
        textView.setText(messageRes);

        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setView(view);
        return toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // makeText, makeTextToast and makeToast all wrap createToast in the same way.
        return createToast(context, text, duration);
    }

    public static Toast makeTextToast(Context context, CharSequence text, int duration) {
        return createToast(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return createToast(context, text, duration);
    }

    public static Toast makeResToast(Context context, int resId, int duration) {
        // This method and the three resource variants below all delegate to createToastRes.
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

    /** Like createCustomToast, with the message as text. */
    public static Toast createRemindToast(Context context, int gravity, int xOffset, int yOffset, CharSequence message, int bgRes, int duration) {
        // createCustomToast takes a resource id, so the text view is overwritten with message
        // afterwards and ends up showing message.
        Toast toast = createCustomToast(context, gravity, xOffset, yOffset, android.R.string.ok, bgRes, duration);
        ((TextView) toast.getView().findViewById(R.id.textView)).setText(message);
        return toast;
    }

    public static void showToastRes(Context context, int resId, int duration) {
        // There is no AppConfig5 fallback here: context must be non-null because getString is
        // called on it first.
        showToast(context, context.getString(resId), duration);
    }

    public static void showToastRes(Context context, int resId) {
        showShortRes(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        // A null text is passed on as null rather than being turned into the string "null".
        showShort(context, text == null ? null : text.toString());
    }

    public static void showTextToast(Context context, CharSequence text) {
        // The methods from here to showMessage are likewise aliases of showShort or showShortRes.
        showShort(context, text == null ? null : text.toString());
    }

    public static void showResToast(Context context, int resId) {
        showShortRes(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        showShort(context, text == null ? null : text.toString());
    }

    public static void show(Context context, int resId) {
        showShortRes(context, resId);
    }

    public static void showRes(Context context, int resId) {
        showShortRes(context, resId);
    }

    public static void showShortToast(Context context, CharSequence text) {
        showShort(context, text == null ? null : text.toString());
    }

    public static void showMessage(Context context, CharSequence text) {
        showShort(context, text == null ? null : text.toString());
    }
}
