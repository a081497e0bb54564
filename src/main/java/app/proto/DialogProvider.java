package app.proto;

import android.content.Context;

/**
 * Shows the dialogs of the notify actions; the app registers one in ServiceLocator2 (with none
 * registered, the actions show nothing).
 */
public interface DialogProvider {

    void showAlertDialog(Context context, String title, String message, String buttonText, DialogListener listener);

    void showSingleDialog(Context context, String title, String buttonText, DialogListener listener);

    /**
     * The buttons and the dismiss of a dialog; each does nothing unless overridden.
     */
    abstract class DialogListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onNeutral() {
        }

        public void onDismiss() {
        }
    }
}
