/*
 * Records one recently active group as four long values fixed in the constructor: its id, its last
 * message time, and version numbers for its compact and detailed info. Each value is returned by
 * its own getter.
 */
package com.ralnotor.module.user;

/**
 * 最近群组数据
 */
public final class RecentGroupInfo {

    @Override
    public String toString() {
        return "RecentGroupInfo{" +
                "groupId=" + groupId +
                ",time=" + time +
                ",liteVer=" + liteVer +
                ",fullVer=" + fullVer+
                "}";
    }

    /**
     * 群组标识
     */
    final long groupId;

    /**
     * 最近群消息时间
     */
    final long time;

    /**
     * 精简群信息的版本号
     */
    final long liteVer;

    /**
     * 详细群信息的版本号
     */
    final long fullVer;

    /**
     * All four parameters are long, so a swapped argument still compiles; the order is groupId,
     * time, liteVer, fullVer. groupId is a long here, unlike the int group ids used in the group
     * module.
     */
    public RecentGroupInfo(long groupId, long time, long liteVer, long fullVer) {
        this.groupId = groupId;
        this.time = time;
        this.liteVer = liteVer;
        this.fullVer = fullVer;
    }

    /**
     * 群组标识
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * 最近群消息时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 精简群信息的版本号
     */
    public long getLiteVer() {
        return liteVer;
    }

    /**
     * 详细群信息的版本号
     */
    public long getFullVer() {
        return fullVer;
    }

}
