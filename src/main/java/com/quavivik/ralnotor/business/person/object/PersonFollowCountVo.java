/*
 * Holds one user's follow totals, the number the user follows and the number following the user,
 * keyed by user id. All fields are plain ints with getters and setters, defaulting to 0.
 */
package com.quavivik.ralnotor.business.person.object;

import android.support.annotation.Keep;


/**
 * @ClassName: PersonFollowCountVo
 * @Description: 好友相关---个人信息---关注数, 被关注数
 */

@Keep
public class PersonFollowCountVo {

    private int mUserId; // 用户ID
    /**
     * Same counter pair and accessor names as PersonCardVo.
     */
    private int mMeFollowedCount; // 关注总数
    private int mFollowedMeCount;// 被关注人数

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public int getMeFollowedCount() {
        return mMeFollowedCount;
    }

    public void setMeFollowedCount(int count) {
        this.mMeFollowedCount = count;
    }

    public int getFollowedMeCount() {
        return mFollowedMeCount;
    }

    public void setFollowedMeCount(int count) {
        this.mFollowedMeCount = count;
    }
}
