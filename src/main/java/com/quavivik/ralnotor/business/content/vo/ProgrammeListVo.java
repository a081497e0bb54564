/*
 * Holds one page of programme list items together with paging state. lastTimeline marks the last
 * item's timestamp and remainCount how many items remain to fetch.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ProgrammeListVo {

    // 最后一条课件的时间戳
    private long lastTimeline;

    // 精品课列表
    protected List<ProgrammeItemVo> programmeList;

    // 剩下需要拉取的条数
    private int remainCount;

    public long getLastTimeline() {
        return lastTimeline;
    }

    public void setLastTimeline(long lastTimeline) {
        this.lastTimeline = lastTimeline;
    }

    /**
     * Returns the held list itself, which is null until a list is set.
     */
    public List<ProgrammeItemVo> getProgrammeList() {
        return programmeList;
    }

    public void setProgrammeList(List<ProgrammeItemVo> programmeList) {
        this.programmeList = programmeList;
    }

    public int getRemainCount() {
        return remainCount;
    }

    /**
     * Stored as given with no check, so zero or a negative value passes through unchanged.
     */
    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

}
