package app.proto;

/**
 * A notice about the live play state for the user: its text and the text of its button.
 */
public class PlayStateInfo {
    private final String content;
    private final String buttonText;

    public PlayStateInfo(String content, String buttonText) {
        this.content = content;
        this.buttonText = buttonText;
    }

    public String getContent() {
        return content;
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
