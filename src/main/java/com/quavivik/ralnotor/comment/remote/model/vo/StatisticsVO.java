/*
 * Serializable pair of long counters used as StatisticsResult's payload; evaluateUserCount and
 * finishCount stay zero until set and are never derived or checked against each other here.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

public class StatisticsVO implements Serializable {

    private long evaluateUserCount;
    private long finishCount;

    public long getEvaluateUserCount() {
        return evaluateUserCount;
    }

    public void setEvaluateUserCount(long evaluateUserCount) {
        this.evaluateUserCount = evaluateUserCount;
    }

    public long getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(long finishCount) {
        this.finishCount = finishCount;
    }
}
