/*
 * Holds a reward count and a user list. The count is its own field and is not taken from the list
 * size, so the two values can differ.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import com.quavivik.ralnotor.model.business.UserBaseInfoVo2;

import java.util.List;
import android.support.annotation.Keep;


/**
 * 打赏用户信息
 */
@Keep
public class RewardUserListVo {
    //打赏数量
    private int rewardCount;

    private List<UserBaseInfoVo2> userList;

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public List<UserBaseInfoVo2> getUserList() {
        return userList;
    }

    public void setUserList(List<UserBaseInfoVo2> userList) {
        this.userList = userList;
    }
}
