/*
 * Carries one notification meant for the followers of a user: the followed user's id and name, a
 * group id and name, and the notice text. Each value sits in a private field with a plain getter
 * and setter. Nothing is validated, and the int ids default to 0.
 */
package com.quavivik.ralnotor.business.person.object;

import android.support.annotation.Keep;


/**
 * @ClassName: CallFollowerNtfVo
 * @Description: 通知关注自己的学员
 */

@Keep
public class CallFollowerNtfVo {
    private int mFollowingId;// 被关注者ID
    private String mFollowingName;// 被关注者姓名
    private int mGroupId;// 群ID
    private String mGroupName;// 群名
    private String mContent;// 通知内容

    public int getFollowingId() {
        return mFollowingId;
    }

    public void setFollowingId(int followingId) {
        this.mFollowingId = followingId;
    }

    public String getFollowingName() {
        return mFollowingName;
    }

    public void setFollowingName(String followingName) {
        this.mFollowingName = followingName;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int groupId) {
        this.mGroupId = groupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
