/*
 * Search result for a group: its name, id, two int flags, avatar, banner and category, mostly for
 * reading; only the group name has a setter.
 */
package com.quavivik.ralnotor.model.search;

import java.io.Serializable;

public class GroupPropertyVo implements Serializable {
    private String groupName;
    private int groupId;
    /**
     * isCharge and openType are ints, not booleans. This class gives their values no meaning, so
     * compare them against the codes callers use.
     */
    private int isCharge;
    private int openType;
    private String avatar;
    private String bannerImg;
    private String categoryName;

    public String getAvatar() {
        return avatar;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getOpenType() {
        return openType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getCategoryName() {
        return categoryName;
    }
    /** Where the server found this result (reported with the search's clicks and shows). */
    private int dataSource;

    public int getDataSource() {
        return dataSource;
    }
}
