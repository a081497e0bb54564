/*
 * Holds a user id, that user's follow relation and a follow time, with the four relation values
 * given as int constants 0 to 3. relationState starts at 0, equal to RELATION_STATE_FOCUS_NONE.
 */
package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


@Keep
public class FollowVo {
    // 0.相互没关注任何一个
    public static final int RELATION_STATE_FOCUS_NONE = 0;
    // 1.关注了我，我未关注他
    public static final int RELATION_STATE_FOCUS_ME = 1;
    // 2.被我关注，我关注了他
    public static final int RELATION_STATE_FOCUS_MUTUAL = 2;
    // 3.相互关注
    public static final int RELATION_STATE_FOCUS_EACH_OTHER = 3;

    // user id
    private int userId;
    // relation between opposite
    private int relationState;
    // focus time
    private long followTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRelationState() {
        return relationState;
    }

    /**
     * Accepts any int; nothing here checks that the value is one of the four constants.
     */
    public void setRelationState(int relationState) {
        this.relationState = relationState;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

}
