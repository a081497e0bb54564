/*
 * Holds an int subType and a date kept as a string, both read-only.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class SystemVo implements Serializable {
    private int subType;
    private String date;

    public String getDate() {
        return date;
    }

    public int getSubType() {
        return subType;
    }
}
