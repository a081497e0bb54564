package com.quavivik.ralnotor.course.common.remote.rxjava.exception;

/**
 * A failure status answered by the course server, with its error code and message.
 */
public class BusinessException extends Exception {

    private final int errorCode;

    public BusinessException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
