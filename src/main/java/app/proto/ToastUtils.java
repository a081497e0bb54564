package app.proto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {
	private static WeakReference<Handler> handlerRef;
	private static Toast toast;

	public static void showToast(Context context, int resId) {
		showToastSafe(context, context.getString(resId));
	}

	public static void showToastSafe(final Context context, final CharSequence text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		// If in UI thread, directly show
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The handler is only weakly held, so it is rebuilt whenever it is missing or has been
			// collected.
			if (handlerRef == null) {
				handlerRef = new WeakReference<Handler>(new Handler(Looper.getMainLooper()));
			}
			if (handlerRef.get() == null) {
				handlerRef = new WeakReference<Handler>(new Handler(Looper.getMainLooper()));
			}
			Handler handler = handlerRef.get();
			// Toasts must be shown on the main thread, so calls from other threads are posted
			// there.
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
		PermissionHelper.checkNotNull(context);
		PermissionHelper.checkArgument(!TextUtils.isEmpty(text));
		// A single Toast is reused, so a new message replaces the one on screen rather than
		// queueing behind it.
		if (null != toast) {
			toast.setText(text);
		} else {
			// The application context is used so the cached Toast does not hold on to an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		}
		toast.show();
	}

}
