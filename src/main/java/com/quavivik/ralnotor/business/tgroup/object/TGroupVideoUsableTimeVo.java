/*
 * Pairs an available time with a used time, both plain ints starting at 0. Nothing ties the two
 * together, so used time is not checked against available time.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupVideoUsableTimeVo {
    private int avaliableTime;
    private int usedTime;

    public int getAvaliableTime() {
        return avaliableTime;
    }

    public void setAvaliableTime(int avaliableTime) {
        this.avaliableTime = avaliableTime;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }
}
