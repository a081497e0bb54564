package app.proto;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's dialogs for the notify actions and the confirm questions (registered as DialogProvider
 * by CoreModuleBridge): ConfirmDialog with one button, AlertDialog2 with two.
 */
public class ConfirmDialogImpl implements DialogProvider {

    @Override
    public void showAlertDialog(Context context, String title, String message, String buttonText, final DialogListener listener) {
        new ConfirmDialog.ConfirmBuilder().setMessage(title).setContent(message).setSureText(buttonText)
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                }).create(context).show();
    }

    @Override
    public void showSingleDialog(Context context, String title, String buttonText, final DialogListener listener) {
        showAlertDialog(context, title, null, buttonText, listener);
    }

    @Override
    public void showConfirmDialog(Context context, String message, String confirmText, String cancelText, final DialogListener listener) {
        new AlertDialog2.AlertBuilder().setMessage(message).setSureText(confirmText).setCancelText(cancelText)
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        dialog.dismiss();
                        listener.onConfirm();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                }).create(context).show();
    }
}
