package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.ralnotor.dialog.DialogActivity;

/**
 * The app's dialogs for the notify actions and the confirm questions (registered as DialogProvider
 * by CoreModuleBridge), shown by DialogActivity so that the notify actions can ask from the
 * application context: one button (the neutral one) for the alert and single dialogs, two for the
 * confirm dialog.
 */
public class ConfirmDialogImpl implements DialogProvider {

    @Override
    public void showAlertDialog(Context context, String title, String message, String buttonText, final DialogListener listener) {
        String text = TextUtils.isEmpty(message) ? title : TextUtils.isEmpty(title) ? message : title + "\n" + message;
        show(context, new Intent().putExtra(DialogActivity.EXTRA_IS_CONFIRM, true).putExtra(DialogActivity.EXTRA_MESSAGE, text)
                .putExtra(DialogActivity.EXTRA_NEUTRAL_TEXT, buttonText), listener);
    }

    @Override
    public void showSingleDialog(Context context, String title, String buttonText, final DialogListener listener) {
        showAlertDialog(context, title, null, buttonText, listener);
    }

    @Override
    public void showConfirmDialog(Context context, String message, String confirmText, String cancelText, final DialogListener listener) {
        show(context, new Intent().putExtra(DialogActivity.EXTRA_MESSAGE, message).putExtra(DialogActivity.EXTRA_POSITIVE_TEXT, confirmText)
                .putExtra(DialogActivity.EXTRA_NEGATIVE_TEXT, cancelText), listener);
    }

    private static void show(Context context, Intent intent, final DialogListener listener) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DialogActivity.start(context, intent, new DialogActivity.DialogListener() {
            @Override
            public void onPositive(View views) {
                listener.onConfirm();
            }

            @Override
            public void onNegative(View views) {
                listener.onCancel();
            }

            @Override
            public void onNeutral(View views) {
                listener.onNeutral();
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }
}
