/*
 * Holds one int result with no setter, so it reads 0 until filled.
 */
package com.quavivik.ralnotor.api.im.notice.model;

import java.io.Serializable;

public class BooleanVO implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }
}
