/*
 * Pairs a reward tip text with a reward props image string; both have getters and setters and
 * start as null.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class RewardTipVo implements Serializable {
    private String rewardTip;
    private String rewardPropsImg;

    public String getRewardPropsImg() {
        return rewardPropsImg;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public void setRewardPropsImg(String rewardPropsImg) {
        this.rewardPropsImg = rewardPropsImg;
    }

    public void setRewardTip(String rewardTip) {
        this.rewardTip = rewardTip;
    }
}
