/*
 * Holds one element's layout record as thirteen final values set once by the constructor: an id, a
 * group id, six floats, an auto-adjust flag, lists of EffectInfo and Trigger, an Indexpath and a
 * kind string. Getters hand back exactly what was passed in, and toString prints every field in
 * declaration order. LessonInfo and PageInfo each keep one of these as their style, and PageInfo
 * also keeps a list of them.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * 元素布局属性
 */
public class LayoutAttributes {
    /**
     * The fields are final but not private, so other classes in this package can read them
     * directly without going through the getters.
     */
    final String mAttId;
    final String mGroupId;
    final float mX;
    final float mY;
    final float mWidth;
    final float mHeight;
    final float mRotation;
    final float mAlpha;
    final boolean mIsAutoAdjust;
    /**
     * The list reference is stored as passed, not copied, so items changed through getEffects or
     * by the caller show up here too; mTriggers works the same way.
     */
    final ArrayList<EffectInfo> mEffects;
    final ArrayList<Trigger> mTriggers;
    final Indexpath mIndexpath;
    final String mRepresentedElementKind;

    /**
     * No argument is checked, so nulls, negative sizes and any float, NaN included, are kept as
     * given.
     */
    public LayoutAttributes(
            String mAttId,
            String mGroupId,
            float mX,
            float mY,
            float mWidth,
            float mHeight,
            float mRotation,
            float mAlpha,
            boolean mIsAutoAdjust,
            ArrayList<EffectInfo> mEffects,
            ArrayList<Trigger> mTriggers,
            Indexpath mIndexpath,
            String mRepresentedElementKind) {
        this.mAttId = mAttId;
        this.mGroupId = mGroupId;
        this.mX = mX;
        this.mY = mY;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mRotation = mRotation;
        this.mAlpha = mAlpha;
        this.mIsAutoAdjust = mIsAutoAdjust;
        this.mEffects = mEffects;
        this.mTriggers = mTriggers;
        this.mIndexpath = mIndexpath;
        this.mRepresentedElementKind = mRepresentedElementKind;
    }

    public String getAttId() {
        return mAttId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public boolean getIsAutoAdjust() {
        return mIsAutoAdjust;
    }

    public ArrayList<EffectInfo> getEffects() {
        return mEffects;
    }

    public ArrayList<Trigger> getTriggers() {
        return mTriggers;
    }

    public Indexpath getIndexpath() {
        return mIndexpath;
    }

    public String getRepresentedElementKind() {
        return mRepresentedElementKind;
    }

    @Override
    public String toString() {
        // Floats use Java's default conversion, so 2 prints as 2.0; null strings and lists print
        // as null, and each list prints its elements' own toString.
        return "LayoutAttributes{" +
                "mAttId=" + mAttId +
                ",mGroupId=" + mGroupId +
                ",mX=" + mX +
                ",mY=" + mY +
                ",mWidth=" + mWidth +
                ",mHeight=" + mHeight +
                ",mRotation=" + mRotation +
                ",mAlpha=" + mAlpha +
                ",mIsAutoAdjust=" + mIsAutoAdjust +
                ",mEffects=" + mEffects +
                ",mTriggers=" + mTriggers +
                ",mIndexpath=" + mIndexpath +
                ",mRepresentedElementKind=" + mRepresentedElementKind +
                "}";
    }
}
