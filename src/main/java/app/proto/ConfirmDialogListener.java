package app.proto;

/**
 * Answer of a two-button confirm dialog.
 */
public interface ConfirmDialogListener {

    void onConfirm();

    void onCancel();
}
