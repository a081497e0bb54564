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
}
