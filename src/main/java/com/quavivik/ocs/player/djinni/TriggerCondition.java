/*
 * Describes the user event that fires a trigger: a TriggerConditionType, the id of the element it
 * applies to, and whether that element hides after being clicked. The hide flag is stored for
 * every condition type, including NONE and HOVER; this class does not limit it to clicks.
 */
package com.quavivik.ocs.player.djinni;

public class TriggerCondition {
    final TriggerConditionType mConditionType;
    final boolean mHideAfterClicked;
    final String mTargetId;

    public TriggerCondition(TriggerConditionType conditionType, boolean hideAfterClicked, String targetId) {
        mConditionType = conditionType;
        mHideAfterClicked = hideAfterClicked;
        mTargetId = targetId;
    }

    public TriggerConditionType getConditionType() {
        return mConditionType;
    }

    public boolean getHideAfterClicked() {
        return mHideAfterClicked;
    }

    public String getTargetId() {
        return mTargetId;
    }

    @Override
    public String toString() {
        return "TriggerCondition{" +
            "mConditionType=" + mConditionType +
            ",mHideAfterClicked=" + mHideAfterClicked +
            ",mTargetId=" + mTargetId +
            '}';
    }
}
