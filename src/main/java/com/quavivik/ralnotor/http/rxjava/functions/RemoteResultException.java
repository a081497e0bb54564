package com.quavivik.ralnotor.http.rxjava.functions;

/**
 * Thrown when a remote call answers with a failure status (or with no result or data node);
 * carries the error code and the server's message.
 */
public class RemoteResultException extends Exception {

    private final int errorCode;

    public RemoteResultException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
