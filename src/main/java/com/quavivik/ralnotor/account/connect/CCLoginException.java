/*
 * Login failure exception that keeps the code and message in its superclass and adds a flag
 * marking the failure as blocked.
 */
package com.quavivik.ralnotor.account.connect;

import com.quavivik.ralnotor.common.rxjava.exception.RxException;

public class CCLoginException extends RxException {

    private boolean isBlock = false;

    public CCLoginException(int code, String msg, boolean isBlock) {
        super(code, msg);
        this.isBlock = isBlock;
    }

    public boolean isBlock() {
        return isBlock;
    }
}
