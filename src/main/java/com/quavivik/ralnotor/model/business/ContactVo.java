package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class ContactVo implements Serializable {
    private boolean isExpanded;
    private java.util.List<Object> list;
    private String groupName;
    private int onLineNumber;
    private int groupNumber;
    private long groupId;
    private int groupType;
    private int groupIndex;
    private boolean hasMore;
    private String avatar;
    private String pinyin;
    private int type;
    private boolean expanded;
    private String groupAvatar;
    private boolean charge;
    private long buddyId;
    private long userId;
    private String avatarUrl;
    private String messageVo;
    private String subjectObject;
    private int conversationStatus;
    private String remarkPinyin;
    private String nickName;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBuddyId() {
        return buddyId;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getGroupType() {
        return groupType;
    }

    public java.util.List<Object> getList() {
        return list;
    }

    public String getMessageVo() {
        return messageVo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnLineNumber() {
        return onLineNumber;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRemarkPinyin() {
        return remarkPinyin;
    }

    public String getSubjectObject() {
        return subjectObject;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setList(java.util.List<Object> list) {
        this.list = list;
    }

    public void setOnLineNumber(int onLineNumber) {
        this.onLineNumber = onLineNumber;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
