package com.quavivik.ralnotor.distribution.object;

/**
 * A failed promoter request: code says which step failed (1 = the service call), result is the
 * server's error code, the message its text.
 */
public class PromoteRequestException extends Exception {
    private final int code;
    private final int result;

    public PromoteRequestException(int code, int result, String message) {
        super(message);
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
