/*
 * Immutable report that a live broadcast in a group was stopped. It gives the group and message
 * ids, the remaining ban days, the broadcast's name, duration, audience and flower counts, the
 * user who stopped it, and four monthly and package time figures. Every field is final and filled
 * once by the constructor, and the getters return them as stored.
 */
package com.ralnotor.module.group;

/** 被停播信息 */
public final class LiveStoppedInfo {
    /** 事件发生的频道 id */
    /*package*/ final int groupId;

    /*package*/ final long msgId;

    /** 禁用剩余天数，-3600=永久禁用，-0=已过期，其他为剩余天数 */
    /*package*/ final int availableDay;

    /** 直播名称 */
    /*package*/ final String liveName;

    /** 直播时长 */
    /*package*/ final long liveTime;

    /** 直播人数 */
    /*package*/ final long liveNumber;

    /** 直播鲜花 */
    /*package*/ final long liveFlower;

    /** 操作者 */
    /*package*/ final UserInfo theOperator;

    /** 包月直播剩余时长 */
    /*package*/ final int liveTimeMonthly;

    /** 套餐时长 */
    /*package*/ final int liveTimePackageTotal;

    /** 套餐剩余时长 */
    /*package*/ final int liveTimePackageLeft;

    /** 包月直播已用时长 */
    /*package*/ final int liveTimeMonthlyUsed;

    /**
     * Twelve positional arguments of mixed int and long types. Neighbouring ints such as the four
     * time figures can be swapped without a compile error, so keep the order in step with the
     * fields.
     */
    public LiveStoppedInfo(
            int groupId,
            long msgId,
            int availableDay,
            String liveName,
            long liveTime,
            long liveNumber,
            long liveFlower,
            UserInfo theOperator,
            int liveTimeMonthly,
            int liveTimePackageTotal,
            int liveTimePackageLeft,
            int liveTimeMonthlyUsed) {
        this.groupId = groupId;
        this.msgId = msgId;
        this.availableDay = availableDay;
        this.liveName = liveName;
        this.liveTime = liveTime;
        this.liveNumber = liveNumber;
        this.liveFlower = liveFlower;
        // Shared reference. UserInfo has only final fields, so sharing it cannot change this
        // record.
        this.theOperator = theOperator;
        this.liveTimeMonthly = liveTimeMonthly;
        this.liveTimePackageTotal = liveTimePackageTotal;
        this.liveTimePackageLeft = liveTimePackageLeft;
        this.liveTimeMonthlyUsed = liveTimeMonthlyUsed;
    }

    /** 事件发生的频道 id */
    public int getGroupId() {
        return groupId;
    }

    public long getMsgId() {
        return msgId;
    }

    /** 禁用剩余天数，-3600=永久禁用，-0=已过期，其他为剩余天数 */
    public int getAvailableDay() {
        // Returned raw. Per the doc, -3600 marks a permanent ban, so test for it before treating
        // the value as a day count.
        return availableDay;
    }

    /** 直播名称 */
    public String getLiveName() {
        return liveName;
    }

    /** 直播时长 */
    public long getLiveTime() {
        // liveTime, liveNumber and liveFlower are long, while the four monthly and package figures
        // are int. Arithmetic mixing them therefore runs in long.
        return liveTime;
    }

    /** 直播人数 */
    public long getLiveNumber() {
        return liveNumber;
    }

    /** 直播鲜花 */
    public long getLiveFlower() {
        return liveFlower;
    }

    /** 操作者 */
    public UserInfo getTheOperator() {
        return theOperator;
    }

    /** 包月直播剩余时长 */
    public int getLiveTimeMonthly() {
        // No unit is attached here. The value is passed through exactly as constructed.
        return liveTimeMonthly;
    }

    /** 套餐时长 */
    public int getLiveTimePackageTotal() {
        return liveTimePackageTotal;
    }

    /** 套餐剩余时长 */
    public int getLiveTimePackageLeft() {
        return liveTimePackageLeft;
    }

    /** 包月直播已用时长 */
    public int getLiveTimeMonthlyUsed() {
        return liveTimeMonthlyUsed;
    }

    @Override
    public String toString() {
        // Nests the operator's own toString, or null when there is no operator.
        return "LiveStoppedInfo{" +
                "groupId=" + groupId + "," +
                "msgId=" + msgId + "," +
                "availableDay=" + availableDay + "," +
                "liveName=" + liveName + "," +
                "liveTime=" + liveTime + "," +
                "liveNumber=" + liveNumber + "," +
                "liveFlower=" + liveFlower + "," +
                "theOperator=" + theOperator + "," +
                "liveTimeMonthly=" + liveTimeMonthly + "," +
                "liveTimePackageTotal=" + liveTimePackageTotal + "," +
                "liveTimePackageLeft=" + liveTimePackageLeft + "," +
                "liveTimeMonthlyUsed=" + liveTimeMonthlyUsed +
                "}";
    }

}
