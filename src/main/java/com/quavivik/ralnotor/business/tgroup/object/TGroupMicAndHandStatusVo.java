/*
 * Holds the class's current hand-raise and mic state as the local user sees it. That covers the
 * raise-hand mode and its countdown, the values being changed in a hand-type or mic-limit request,
 * whether hand raising and mic use are allowed, and the user's own role. Fields are only set and
 * read, and nothing here checks that they agree with each other.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupMicAndHandStatusVo{
    private int curMode;//当前举手发言模式
    private int curLimitedTime;//当前举手的倒计时时间
    private int curHandOrMicStatus;//在【发送变更举手类型】中，记录当前变更的举手类型（是否开启）或者变更麦上限
    private int curMicStatus;//在【发送修改麦上限】中，记录当前变更的麦上限

    /**
     * Both flags default to false. Until they are set, this record allows the user neither to
     * raise a hand nor to take the mic, and they are read through canHand() and canMic().
     */
    private boolean canHand;
    private boolean canMic;
    private boolean isMyselfManager;//自己是否是管理员
    private int identity;//自己在该教室的角色

    private boolean isInitTime; //用于记录观众变成学生时，是否是服务器推送的数据
    public int getCurMode() {
        return curMode;
    }

    public void setCurMode(int curMode) {
        this.curMode = curMode;
    }

    public int getCurLimitedTime() {
        return curLimitedTime;
    }

    public void setCurLimitedTime(int curLimitedTime) {
        this.curLimitedTime = curLimitedTime;
    }

    public int getCurHandOrMicStatus() {
        return curHandOrMicStatus;
    }

    public void setCurHandOrMicStatus(int curHandOrMicStatus) {
        this.curHandOrMicStatus = curHandOrMicStatus;
    }

    public int getCurMicStatus() {
        return curMicStatus;
    }

    public void setCurMicStatus(int curMicStatus) {
        this.curMicStatus = curMicStatus;
    }

    public boolean canHand() {
        return canHand;
    }

    public void setCanHand(boolean canHand) {
        this.canHand = canHand;
    }

    public boolean canMic() {
        return canMic;
    }

    public void setCanMic(boolean canMic) {
        this.canMic = canMic;
    }

    public boolean isMyselfManager() {
        return isMyselfManager;
    }

    public void setMyselfManager(boolean myselfManager) {
        isMyselfManager = myselfManager;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean isInitTime() {
        return isInitTime;
    }

    public void setInitTime(boolean initTime) {
        isInitTime = initTime;
    }
}
