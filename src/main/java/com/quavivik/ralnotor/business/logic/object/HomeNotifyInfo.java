/*
 * Carries one home-screen notice as a NotifyType together with a RecallInfo.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.model.business.RecallInfo;

public class HomeNotifyInfo {

    private NotifyType notifyType;

    private RecallInfo recallInfo;

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public RecallInfo getRecallInfo() {
        return recallInfo;
    }

    public void setRecallInfo(RecallInfo recallInfo) {
        this.recallInfo = recallInfo;
    }

    /**
     * Nothing here links Recall to the recallInfo field; whoever builds the notice decides when
     * recallInfo is set.
     */
    public enum NotifyType {
        Reload, CacheChanged,Recall
    }

}
