/*
 * Holds one page of user entries together with a lastTimeline string and a remainCount, all read
 * and written through plain accessors with no logic between them.
 */
package com.quavivik.ralnotor.model.personal;

import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class FocusFansDataVo {

    private String lastTimeline;
    private int remainCount;
    /**
     * Starts as an empty ArrayList, so a new instance returns an empty list rather than null. The
     * setter replaces the list outright, null included.
     */
    private List<FocusFansUserInfoVo> userInfoList = new ArrayList<FocusFansUserInfoVo>();

    public String getLastTimeline() {
        return lastTimeline;
    }

    public void setLastTimeline(String lastTimeline) {
        this.lastTimeline = lastTimeline;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public List<FocusFansUserInfoVo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<FocusFansUserInfoVo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
