/*
 * Break details of an activity, held in ActivityInfo.k12Info. It records whether a break is
 * running, when its timer began, its length and a picture string, all stored as given.
 */
package com.ralnotor.module.group;

/** 课间休息信息 */
public final class ActivityInfoK12Info {
    /*package*/ final boolean havingRest;

    /*package*/ final long timerBegin;

    /*package*/ final int restTime;

    /*package*/ final String restPic;

    /**
     * timerBegin is a long and restTime an int. Nothing here relates the two values or checks them
     * against havingRest.
     */
    public ActivityInfoK12Info(
            boolean havingRest,
            long timerBegin,
            int restTime,
            String restPic) {
        this.havingRest = havingRest;
        this.timerBegin = timerBegin;
        this.restTime = restTime;
        this.restPic = restPic;
    }

    public boolean getHavingRest() {
        return havingRest;
    }

    public long getTimerBegin() {
        return timerBegin;
    }

    public int getRestTime() {
        return restTime;
    }

    public String getRestPic() {
        return restPic;
    }

    @Override
    public String toString() {
        return "ActivityInfoK12Info{" +
                "havingRest=" + havingRest + "," +
                "timerBegin=" + timerBegin + "," +
                "restTime=" + restTime + "," +
                "restPic=" + restPic +
                "}";
    }
}
