/*
 * Holds four int values for the current user in a group: a status code, a mic size, a hand size
 * and the user's own position. Nothing here checks ranges or links the values, and all of them
 * start at 0 until set.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupUserStatusVo {
    private int curStatus;
    private int micSize;
    private int handSize;
    private int mePosition;

    public int getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    public int getMicSize() {
        return micSize;
    }

    public void setMicSize(int micSize) {
        this.micSize = micSize;
    }

    public int getHandSize() {
        return handSize;
    }

    public void setHandSize(int handSize) {
        this.handSize = handSize;
    }

    public int getMePosition() {
        return mePosition;
    }

    public void setMePosition(int mePosition) {
        this.mePosition = mePosition;
    }

}
