package com.quavivik.ralnotor.content.object;

/**
 * A content detail request the server refused: its result code (for example -43025 or -40402,
 * which the content page shows as their own exception screens) and message.
 */
public class ContentInfoException extends Exception {

    private final int result;

    public ContentInfoException(int result, String message) {
        super(message);
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
