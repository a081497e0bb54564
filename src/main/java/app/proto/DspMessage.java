package app.proto;

/**
 * Holds one string; content is never changed after construction.
 */
public class DspMessage {
    private String content;

    public DspMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
