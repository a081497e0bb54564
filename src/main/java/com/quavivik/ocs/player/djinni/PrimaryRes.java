/*
 * Describes one primary resource by an id, a type and an extension as free strings, a URL and a
 * separate m3u8 string, a start and end time, and a list of PrimaryResController. All eight values
 * are stored once and returned as given. LessonInfo keeps these in its primary list.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * Primary资源
 */
public class PrimaryRes {
    final String mId;
    /**
     * The type is a plain String rather than the MediaType enum, so this class enforces no set of
     * allowed values.
     */
    final String mType;
    final String mExtension;
    final String mUrl;
    final String mM3u8;
    /**
     * The start and end times are doubles taken as passed, and an end before the start is not
     * rejected.
     */
    final double mStartTime;
    final double mEndTime;
    /**
     * The controller list is stored by reference, so the getter returns the same list the
     * constructor received, and changes made through either are shared.
     */
    final ArrayList<PrimaryResController> mControllerList;

    public PrimaryRes(
            String mId,
            String mType,
            String mExtension,
            String mUrl,
            String mM3u8,
            double mStartTime,
            double mEndTime,
            ArrayList<PrimaryResController> mControllerList) {
        this.mId = mId;
        this.mType = mType;
        this.mExtension = mExtension;
        this.mUrl = mUrl;
        this.mM3u8 = mM3u8;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mControllerList = mControllerList;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getExtension() {
        return mExtension;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getM3u8() {
        return mM3u8;
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public ArrayList<PrimaryResController> getControllerList() {
        return mControllerList;
    }

    @Override
    public String toString() {
        return "PrimaryRes{" +
                "mId=" + mId +
                ",mType=" + mType +
                ",mExtension=" + mExtension +
                ",mUrl=" + mUrl +
                ",mM3u8=" + mM3u8 +
                ",mStartTime=" + mStartTime +
                ",mEndTime=" + mEndTime +
                ",mControllerList=" + mControllerList +
                "}";
    }
}
