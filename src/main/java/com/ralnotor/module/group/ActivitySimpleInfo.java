package com.ralnotor.module.group;

/** 频道运营活动简介信息 */
public final class ActivitySimpleInfo {
    /** 活动状态，0 表示没有进行中的活动 */
    /*package*/ final short activityState;

    public ActivitySimpleInfo(
            short activityState) {
        this.activityState = activityState;
    }

    public short getActivityState() {
        return activityState;
    }

    @Override
    public String toString() {
        return "ActivitySimpleInfo{" +
                "activityState=" + activityState +
                "}";
    }

}
