package app.proto;

/**
 * The button a page's confirm or alert dialog was closed with (BrowserDelegate.showConfirm and
 * showAlert). Each form overrides the buttons its dialog has.
 */
public abstract class BrowserDialogCallback {
    public void onPositive() {
    }

    public void onNegative() {
    }

    public void onConfirm() {
    }
}
