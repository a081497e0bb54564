/*
 * Holds one page of a course list as read by Gson. Key "items" fills the entry list, nextPage
 * tells whether another page exists, and start carries the paging start value returned with the
 * page.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import android.support.annotation.Keep;


/**
 * 课程(长课/卡片课/直播课)基本信息:课程列表
 */
@Keep
public class GroupProgramListVo {
    /**
     * 课程基本信息列表
     */
    @SerializedName("items")
    private List<GroupProgramListItemVo> items;

    /**
     * 是否还有分页 ;是：true，否：false
     */
    @SerializedName("nextPage")
    private boolean nextPage;

    /**
     * 课程数量
     */
    @SerializedName("videoCount")
    private int videoCount;

    /**
     * 分页中的起始ID
     */
    @SerializedName("start")
    private int start;

    public List<GroupProgramListItemVo> getItems() {
        return items;
    }

    public void setItems(List<GroupProgramListItemVo> items) {
        this.items = items;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * videoCount is read from its own key and is not derived from items, so it can differ from
     * items.size(); items itself stays null when its key is missing.
     */
    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
