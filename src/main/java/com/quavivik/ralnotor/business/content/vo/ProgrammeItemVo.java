/*
 * Holds one programme list entry: programme and courseware ids and names, times, and 0/1 flags for
 * charge and update. It also holds a map of cover URLs keyed by size. The three size getters look
 * up a fixed key in that map and return null when the map is absent or lacks the key. They never
 * fall back to another size.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.HashMap;
import android.support.annotation.Keep;


@Keep
public class ProgrammeItemVo {

    // 更新课件时间
    private String addVideoLastTime;

    // 课件封面
    private HashMap<String, String> coverUrlDic;

    // 是否收费
    private int isCharge;

    // 是否有更新
    private int isUpdate;

    // 精品课id
    private long programmeId;

    // 精品课名
    private String programmeName;

    // 课件阅读时间
    private String readTime;

    // 课件id
    private long videoId;

    // 课件名称
    private String videoName;

    /**
     * These keys must match the map's keys exactly, including lower case, or the size getters
     * return null.
     */
    private final String IMAGE_SIZE_BIG = "big";

    private final String IMAGE_SIZE_MEDIUM = "medium";

    private final String IMAGE_SIZE_SMALL = "small";

    public String getAddVideoLastTime() {
        return addVideoLastTime;
    }

    public void setAddVideoLastTime(String addVideoLastTime) {
        this.addVideoLastTime = addVideoLastTime;
    }

    /**
     * The map itself is returned, so a caller's changes show up in later size lookups.
     */
    public HashMap<String, String> getCoverUrlDic() {
        return coverUrlDic;
    }

    public void setCoverUrlDic(HashMap<String, String> coverUrlDic) {
        this.coverUrlDic = coverUrlDic;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public long getProgrammeId() {
        return programmeId;
    }

    public void setProgrammeId(long programmeId) {
        this.programmeId = programmeId;
    }

    public String getProgrammeName() {
        return programmeName;
    }

    public void setProgrammeName(String programmeName) {
        this.programmeName = programmeName;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * The null check comes first, so a missing map gives null, not an exception. For example
     * {"big":"b.jpg"} gives "b.jpg" here, while the medium and small getters return null.
     */
    public String getBigCoverUrl() {
        if (null != coverUrlDic && coverUrlDic.containsKey(IMAGE_SIZE_BIG)) {
            return coverUrlDic.get(IMAGE_SIZE_BIG);
        }
        return null;
    }

    public String getMediumCoverUrl() {
        if (null != coverUrlDic && coverUrlDic.containsKey(IMAGE_SIZE_MEDIUM)) {
            return coverUrlDic.get(IMAGE_SIZE_MEDIUM);
        }

        return null;
    }

    public String getSmallCoverUrl() {
        if (null != coverUrlDic && coverUrlDic.containsKey(IMAGE_SIZE_SMALL)) {
            return coverUrlDic.get(IMAGE_SIZE_SMALL);
        }

        return null;
    }

    /**
     * Only 1 means charged; any other code gives false.
     */
    public boolean isCharge() {
        return isCharge == 1;
    }

    /**
     * Only 1 means updated; 0 or any other value gives false.
     */
    public boolean isUpdate() {
        return isUpdate == 1;
    }

}
