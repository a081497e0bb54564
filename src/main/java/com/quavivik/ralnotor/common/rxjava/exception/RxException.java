package com.quavivik.ralnotor.common.rxjava.exception;

/**
 * An error passed down an Rx chain with the server's (or the caller's) result code and message.
 */
public class RxException extends Exception {

    private final int result;
    private final String resultMsg;

    public RxException(int result, String resultMsg) {
        super(resultMsg);
        this.result = result;
        this.resultMsg = resultMsg;
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
