package app.proto;

/**
 * An alert a notification asks to show: title, message and the text of its button.
 */
public class TaskResultInfo {
    private final String title;
    private final String message;
    private final String buttonText;

    public TaskResultInfo(String title, String message, String buttonText) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * The buttons of the dialog showing this info; null when nobody listens.
     */
    private DialogProvider.DialogListener callback;

    public DialogProvider.DialogListener getCallback() {
        return callback;
    }

    public void setCallback(DialogProvider.DialogListener callback) {
        this.callback = callback;
    }
}
