/*
 * Result of a follow action: a success flag and the resulting relation state code, which default
 * to false and 0 until set.
 */
package com.quavivik.ralnotor.business.person.object;

import android.support.annotation.Keep;


/**
 * @ClassName: PersonFollowResVo
 * @Description: 好友相关---互粉状态
 */

@Keep
public class PersonFollowResVo {
    private boolean mIsSuccess;
    /**
     * Stored as given, with no range check against any set of relation codes.
     */
    private int mRelationState;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setSuccess(boolean success) {
        this.mIsSuccess = success;
    }

    public int getRelationState() {
        return mRelationState;
    }

    public void setRelationState(int relationState) {
        this.mRelationState = relationState;
    }
}
