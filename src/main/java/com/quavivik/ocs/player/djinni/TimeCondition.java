/*
 * Pairs a TimeConditionType with a time value; a Trigger holds one as its time condition. No unit
 * or range is enforced, so negative or NaN times are stored as given.
 */
package com.quavivik.ocs.player.djinni;

public class TimeCondition {
    final TimeConditionType mType;
    final double mTime;

    public TimeCondition(TimeConditionType type, double time) {
        mType = type;
        mTime = time;
    }

    public TimeConditionType getType() {
        return mType;
    }

    public double getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "TimeCondition{" +
            "mType=" + mType +
            ",mTime=" + mTime +
            '}';
    }
}
