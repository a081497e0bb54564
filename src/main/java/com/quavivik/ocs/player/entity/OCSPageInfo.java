/*
 * Holds one page's number together with its start and end times as a plain Serializable value.
 */
package com.quavivik.ocs.player.entity;

import java.io.Serializable;

public class OCSPageInfo implements Serializable {
    public int pageNumber;
    public int startTime;
    public int endTime;

    public OCSPageInfo() {
    }

    /**
     * Stores the three values exactly as passed; nothing checks that startTime is at most endTime.
     */
    public OCSPageInfo(int pageNumber, int startTime, int endTime) {
        this.pageNumber = pageNumber;
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
