/*
 * Carries each setting of one animation effect: id, name, order within the page, numeric type,
 * trigger time, effect value, action, duration, hold time, direction, text settings, audio URL,
 * move path, rotation, reverse flag and repeat count. The constructor takes all sixteen in that
 * order, and the getters return them unchanged. toString prints them in the same order, nesting
 * the text and move objects.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 动画效果
 */
public class EffectInfo {
    /**
     * 动画ID
     */
    final String mEffId;

    /**
     * 动画名字
     */
    final String mName;

    /**
     * 动画在页面中的顺序
     */
    final int mPptOrder;

    /**
     * 动画类型
     */
    final int mType;

    /**
     * 动画触发时间
     */
    final double mTriggerTime;

    /**
     * 效果值
     */
    final int mEffectValue;

    /**
     * Kind of animation, as an EffectActionType value such as FADE, ZOOM or one of the TEXT_
     * styles.
     */
    final EffectActionType mAction;

    /**
     * Duration and hold time are plain doubles with no range check, so zero or negative values are
     * stored unchanged.
     */
    final double mDuration;

    final double mHoldTime;

    /**
     * 动画方向
     */
    final EffectDirectionType mDirection;

    /**
     * Text effect settings held as an EffectTextEffectInfo. As with every reference field here,
     * the constructor accepts null.
     */
    final EffectTextEffectInfo mTextInfo;

    final String mAudioUrl;

    /**
     * Movement path data of type MovePathInfo, stored as passed.
     */
    final MovePathInfo mMove;

    /**
     * 旋转角度
     */
    final double mRotation;

    final boolean mIsReverse;

    /**
     * 重复次数
     */
    final int mRepeatCount;

    /**
     * The sixteen parameters are positional and several share a type; triggerTime, duration,
     * holdTime and rotation are all doubles. Swapping two of them still compiles, so keep call
     * sites in exactly this order.
     */
    public EffectInfo(
            String effId,
            String name,
            int pptOrder,
            int type,
            double triggerTime,
            int effectValue,
            EffectActionType action,
            double duration,
            double holdTime,
            EffectDirectionType direction,
            EffectTextEffectInfo textInfo,
            String audioUrl,
            MovePathInfo move,
            double rotation,
            boolean isReverse,
            int repeatCount) {
        this.mEffId = effId;
        this.mName = name;
        this.mPptOrder = pptOrder;
        // The raw int type and the enum action are stored independently; nothing here relates one
        // to the other.
        this.mType = type;
        this.mTriggerTime = triggerTime;
        this.mEffectValue = effectValue;
        this.mAction = action;
        this.mDuration = duration;
        this.mHoldTime = holdTime;
        this.mDirection = direction;
        this.mTextInfo = textInfo;
        this.mAudioUrl = audioUrl;
        this.mMove = move;
        this.mRotation = rotation;
        this.mIsReverse = isReverse;
        this.mRepeatCount = repeatCount;
    }

    public String getEffId() {
        return mEffId;
    }

    public String getName() {
        return mName;
    }

    public int getPptOrder() {
        return mPptOrder;
    }

    public int getType() {
        return mType;
    }

    public double getTriggerTime() {
        return mTriggerTime;
    }

    public int getEffectValue() {
        return mEffectValue;
    }

    public EffectActionType getAction() {
        return mAction;
    }

    public double getDuration() {
        return mDuration;
    }

    public double getHoldTime() {
        return mHoldTime;
    }

    public EffectDirectionType getDirection() {
        return mDirection;
    }

    public EffectTextEffectInfo getTextInfo() {
        return mTextInfo;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public MovePathInfo getMove() {
        return mMove;
    }

    public double getRotation() {
        return mRotation;
    }

    public boolean getIsReverse() {
        return mIsReverse;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    @Override
    public String toString() {
        return "EffectInfo{" +
                "mEffId=" + mEffId + "," +
                "mName=" + mName + "," +
                "mPptOrder=" + mPptOrder + "," +
                "mType=" + mType + "," +
                "mTriggerTime=" + mTriggerTime + "," +
                "mEffectValue=" + mEffectValue + "," +
                "mAction=" + mAction + "," +
                "mDuration=" + mDuration + "," +
                "mHoldTime=" + mHoldTime + "," +
                "mDirection=" + mDirection + "," +
                "mTextInfo=" + mTextInfo + "," +
                "mAudioUrl=" + mAudioUrl + "," +
                "mMove=" + mMove + "," +
                "mRotation=" + mRotation + "," +
                "mIsReverse=" + mIsReverse + "," +
                "mRepeatCount=" + mRepeatCount +
                "}";
    }

}
