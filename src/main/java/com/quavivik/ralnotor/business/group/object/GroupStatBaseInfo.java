/*
 * Summarizes a group: its name, id, avatar and intro, its video, article and member counts, a list
 * of top members, and charged, frozen, full and membership flags. Most fields are read-only; after
 * creation only membership, the group id and the charged flag can be set.
 */
package com.quavivik.ralnotor.business.group.object;

import java.io.Serializable;
import java.util.List;

public class GroupStatBaseInfo implements Serializable {
    private boolean charge;
    private boolean frozen;
    private boolean full;
    private String groupName;
    private long groupId;
    private String avatar;
    private int videoCount;
    private int articleCount;
    private int memberCount;
    private List<GroupUserInfo> topMemberList;
    private String intro;
    private boolean member;

    public int getArticleCount() {
        return articleCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIntro() {
        return intro;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<GroupUserInfo> getTopMemberList() {
        return topMemberList;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isMember() {
        return member;
    }

    /**
     * Besides charge, the only flag with a setter, so membership can change on an existing
     * instance.
     */
    public void setMember(boolean member) {
        this.member = member;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /** 1 marks a charged group. */
    public void setIsCharge(int isCharge) {
        // Only exactly 1 gives true; 0, 2 or -1 all give false.
        this.charge = isCharge == 1;
    }

    /**
     * Each top member is kept only as a long userId, read-only and 0 until filled.
     */
    public static class GroupUserInfo implements Serializable {
        private long userId;

        public long getUserId() {
            return userId;
        }
    }
}
