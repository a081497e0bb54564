/*
 * Builds the app's alert and progress dialogs. createConfirmDialog is the single builder behind
 * every alert here. Each show, showConfirm, showDialog, showAlert and similar form reaches it
 * through showConfirmDialog, and the one-label forms pass null as the negative label. The
 * showConfirm form that takes a ConfirmDialogListener wraps that listener in a Startable and
 * supplies the platform's cancel text. The loading forms return a ProgressDialog that has not been
 * shown.
 */
package app.proto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain alert dialogs. The Startable listener gets start() for the positive button and stop()
 * for the negative one (or for a dismiss by back). The show forms show the dialog; the create
 * forms leave that to the caller.
 */
public class DialogHelper {

    /**
     * The listener may be null, because both click handlers check it; with no listener the buttons
     * only close the dialog. The dialog is built but not shown here.
     */
    public static AlertDialog createConfirmDialog(Context context, CharSequence message, CharSequence positive, CharSequence negative, final Startable listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.start();
                        }
                    }
                });
        // A null negative label leaves only the positive button. This is how every one-button form
        // in this class gets its single button.
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.stop();
                    }
                }
            });
        }
        return builder.create();
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence message, CharSequence positive, CharSequence negative, Startable listener) {
        // Builds, then shows, and returns the shown dialog so the caller can dismiss it later.
        AlertDialog dialog = createConfirmDialog(context, message, positive, negative, listener);
        dialog.show();
        return dialog;
    }

    /** One button only. */
    public static AlertDialog showConfirmDialog(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showConfirm(Context context, CharSequence message, CharSequence positive, CharSequence negative, Startable listener) {
        return showConfirmDialog(context, message, positive, negative, listener);
    }

    public static AlertDialog showConfirm(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showConfirm(Context context, CharSequence message, CharSequence positive, final ConfirmDialogListener listener) {
        // The cancel label comes from the platform string resource, so it follows the device
        // language. start is mapped to onConfirm and stop to onCancel. The wrapped listener is
        // called without a null check, so it must not be null for this form.
        return showConfirmDialog(context, message, positive, context.getString(android.R.string.cancel), new Startable() {
            @Override
            public void start() {
                listener.onConfirm();
            }

            @Override
            public void stop() {
                listener.onCancel();
            }
        });
    }

    public static AlertDialog showDialog(Context context, CharSequence message, CharSequence positive, CharSequence negative, Startable listener) {
        return showConfirmDialog(context, message, positive, negative, listener);
    }

    public static AlertDialog showDialog(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showOptionDialog(Context context, CharSequence message, CharSequence positive, CharSequence negative, Startable listener) {
        return showConfirmDialog(context, message, positive, negative, listener);
    }

    public static AlertDialog showTitledDialog(Context context, CharSequence title, CharSequence message, CharSequence button, Startable listener) {
        // The title is set on the built dialog before show, so it is present when the dialog first
        // appears.
        AlertDialog dialog = createConfirmDialog(context, message, button, null, listener);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }

    public static AlertDialog show(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showTipDialog(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showSimpleDialog(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showSingleButton(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showAlert(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence message, CharSequence button, Startable listener) {
        return showConfirmDialog(context, message, button, null, listener);
    }

    /**
     * The dialog is returned unshown. With cancelable false, the back key does not close it.
     */
    public static Dialog createLoadingDialog(Context context, CharSequence message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context, CharSequence message, boolean cancelable, boolean canceledOnTouchOutside) {
        // The touch-outside rule is applied after the three-argument form, so it overrides
        // whatever default that form leaves.
        Dialog dialog = createLoadingDialog(context, message, cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static Dialog createDialog(Context context, CharSequence message, boolean cancelable) {
        return createLoadingDialog(context, message, cancelable);
    }
}
