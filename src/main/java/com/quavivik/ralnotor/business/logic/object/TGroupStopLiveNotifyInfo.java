/*
 * Holds the details of a group's live session stopping: the group, the operator, extra stop data
 * and two flags. It is a plain mutable bean with no validation, each field independent of the
 * others, and both flags read false until they are set.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import android.support.annotation.Keep;


@Keep
public class TGroupStopLiveNotifyInfo {

    private int groupId;
    private int operatorId;
    /**
     * Nothing assigns this field by default, so it stays null unless the setter is called, and
     * readers need a null check.
     */
    private TGroupStopLiveExtraInfo tGroupStopLiveExtraInfo;
    /**
     * The explicit false is the same as Java's default for a boolean field, so dropping it would
     * change nothing.
     */
    private boolean useUpTimeStop = false; //是否用后台的倒计时结束直播
    /**
     * The setter is named setAllowEvaluate, not setIsAllowEvaluate, so anything that matches
     * accessors by name sees the property as allowEvaluate.
     */
    private boolean isAllowEvaluate;
    
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

	public TGroupStopLiveExtraInfo getTGroupStopLiveExtraInfo() {
		return tGroupStopLiveExtraInfo;
	}

	public void setTGroupStopLiveExtraInfo(TGroupStopLiveExtraInfo tGroupStopLiveExtraInfo) {
		this.tGroupStopLiveExtraInfo = tGroupStopLiveExtraInfo;
	}

    public boolean isUseUpTimeStop() {
        return useUpTimeStop;
    }

    public void setUseUpTimeStop(boolean useUpTimeStop) {
        this.useUpTimeStop = useUpTimeStop;
    }
    
	
	public boolean isAllowEvaluate() {
		return isAllowEvaluate;
	}

	public void setAllowEvaluate(boolean isAllowEvaluate) {
		this.isAllowEvaluate = isAllowEvaluate;
	}

}
