/*
 * Single-field record of an activity state. It uses a short, the same type as ActivityInfo and
 * Group.activityState, and stores it without checks.
 */
package com.ralnotor.module.group;

/** 运营活动简介信息 */
public final class ActivitySimpleInfo {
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
