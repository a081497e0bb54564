/*
 * Callback pair taking the dialog, for when it is shown and when it is dismissed.
 */
package app.proto;

import android.app.Dialog;

public interface DialogCallback {
    public void onDialogShown(Dialog dialog);
    public void onDialogDismissed(Dialog dialog);
}
