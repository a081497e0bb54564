/*
 * Describes one action a trigger performs as a flat record: a target and a source element with
 * their properties, a value, URL, effect id, visibility, page number, play type, resource, story
 * id, page id, state name and delay. The class does not tie any field to mActionType. Every field
 * is stored whatever the type, so fields that an action type does not use still carry whatever the
 * creator passed.
 */
package com.quavivik.ocs.player.djinni;

public class TriggerAction {
    final TriggerActionType mActionType;
    final String mTargetId;
    final String mTargetProperty;
    final String mSourceId;
    final String mSourceProperty;
    final String mValue;
    final String mUrl;
    final String mEffectId;
    final boolean mVisible;
    final int mPageNumber;
    final int mPlayType;
    final String mRes;
    final String mStoryId;
    final String mPageId;
    final String mStateName;
    final double mDelayTime;


    /**
     * Sixteen positional arguments with several neighbouring Strings of the same type. Swapping
     * targetId and sourceId, or storyId and pageId, compiles without error, so the caller must get
     * the order right.
     */
    public TriggerAction(TriggerActionType actionType, String targetId, String targetProperty, String sourceId, String sourceProperty, String value, String url, String effectId, boolean visible, int pageNumber, int playType, String res, String storyId, String pageId, String stateName, double delayTime) {
        mActionType = actionType;
        mTargetId = targetId;
        mTargetProperty = targetProperty;
        mSourceId = sourceId;
        mSourceProperty = sourceProperty;
        mValue = value;
        mUrl = url;
        mEffectId = effectId;
        mVisible = visible;
        mPageNumber = pageNumber;
        mPlayType = playType;
        mRes = res;
        mStoryId = storyId;
        mPageId = pageId;
        mStateName = stateName;
        mDelayTime = delayTime;
    }

    public TriggerActionType getActionType() {
        return mActionType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getTargetProperty() {
        return mTargetProperty;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public String getSourceProperty() {
        return mSourceProperty;
    }

    public String getValue() {
        return mValue;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getEffectId() {
        return mEffectId;
    }

    public boolean getVisible() {
        return mVisible;
    }

    /**
     * pageNumber and playType are plain ints with no range check; zero or negative values are
     * stored as given.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public String getRes() {
        return mRes;
    }

    public String getStoryId() {
        return mStoryId;
    }

    public String getPageId() {
        return mPageId;
    }

    public String getStateName() {
        return mStateName;
    }

    /**
     * The delay is a double with no unit stated in this class, and negative values are not
     * rejected.
     */
    public double getDelayTime() {
        return mDelayTime;
    }

    /**
     * Prints all sixteen fields; mActionType shows as its enum constant name.
     */
    @Override
    public String toString() {
        return "TriggerAction{" +
            "mActionType=" + mActionType +
            ",mTargetId=" + mTargetId +
            ",mTargetProperty=" + mTargetProperty +
            ",mSourceId=" + mSourceId +
            ",mSourceProperty=" + mSourceProperty +
            ",mValue=" + mValue +
            ",mUrl=" + mUrl +
            ",mEffectId=" + mEffectId +
            ",mVisible=" + mVisible +
            ",mPageNumber=" + mPageNumber +
            ",mPlayType=" + mPlayType +
            ",mRes=" + mRes +
            ",mStoryId=" + mStoryId +
            ",mPageId=" + mPageId +
            ",mStateName=" + mStateName +
            ",mDelayTime=" + mDelayTime +
            '}';
    }
}
