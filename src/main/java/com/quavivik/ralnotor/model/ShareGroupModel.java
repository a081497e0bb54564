/*
 * A plain response holder with an int code, a message and a data string, all read-only here; code
 * is 0 until it is filled.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;

public class ShareGroupModel implements Serializable {
    private String data;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
