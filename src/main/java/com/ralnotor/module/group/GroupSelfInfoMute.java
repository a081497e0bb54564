/*
 * Immutable mute state made of two long times. Per the field docs, a nonzero startTime means the
 * user is muted. forbidTime is -1 for a permanent mute, 0 when not muted, or a positive end time,
 * so test for -1 before comparing forbidTime with a clock.
 */
package com.ralnotor.module.group;

/** 禁言信息 */
public final class GroupSelfInfoMute {
    /**
     * 开始禁止时间（存在表示被禁言！）
     * 0 不在禁言期
     */
    /*package*/ final long startTime;

    /**
     * 禁言结束时间
     * -1 永久
     * 0 不在禁言期
     * 其他正数 禁言结束时间
     */
    /*package*/ final long forbidTime;

    public GroupSelfInfoMute(
            long startTime,
            long forbidTime) {
        this.startTime = startTime;
        this.forbidTime = forbidTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getForbidTime() {
        return forbidTime;
    }

    @Override
    public String toString() {
        return "GroupSelfInfoMute{" +
                "startTime=" + startTime + "," +
                "forbidTime=" + forbidTime +
                "}";
    }

}
