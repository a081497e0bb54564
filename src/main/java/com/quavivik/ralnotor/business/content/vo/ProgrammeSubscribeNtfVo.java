/*
 * Carries a programme id and a subscribed flag.
 */
package com.quavivik.ralnotor.business.content.vo;

import android.support.annotation.Keep;


@Keep
public class ProgrammeSubscribeNtfVo {

    /**
     * 精品课id
     */
    private long mProgrammeId;
    /**
     * 是否订阅
     */
    private boolean mIsSubscribe;

    /**
     * The accessors drop the m prefix, so bean-style code sees the properties programmeId and
     * subscribe, while code that maps by field name sees mProgrammeId and mIsSubscribe.
     */
    public long getProgrammeId() {
        return mProgrammeId;
    }

    public void setProgrammeId(long programmeId) {
        this.mProgrammeId = programmeId;
    }

    public boolean isSubscribe() {
        return mIsSubscribe;
    }

    public void setSubscribe(boolean isSubscribe) {
        this.mIsSubscribe = isSubscribe;
    }
}
