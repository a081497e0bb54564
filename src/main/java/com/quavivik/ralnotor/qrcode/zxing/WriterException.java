/*
 * Checked exception that carries no detail, a message, or a wrapped cause; being final, it cannot
 * be subclassed.
 */
package com.quavivik.ralnotor.qrcode.zxing;

public final class WriterException extends Exception {

    public WriterException() {
    }

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable throwable) {
        super(throwable);
    }

}
