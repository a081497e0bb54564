/*
 * Holds prop statistics, a revenue total and a reward count, the same three fields that
 * VideoStatisticsVo also carries.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class VideoRewordInfoVo {

    private List<PropsStatisticsVo> props;

    /**
     * Stored as a float, so a value such as 0.1 is held only approximately.
     */
    private float revenue;

    private int rewardCnt;

    public List<PropsStatisticsVo> getProps() {
        return props;
    }

    public void setProps(List<PropsStatisticsVo> props) {
        this.props = props;
    }

    public float getRevenue() {
        return revenue;
    }

    public void setRevenue(float revenue) {
        this.revenue = revenue;
    }

    public int getRewardCnt() {
        return rewardCnt;
    }

    public void setRewardCnt(int rewardCnt) {
        this.rewardCnt = rewardCnt;
    }
}
