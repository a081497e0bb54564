/*
 * Holds one activity's name with a resume time and a pause time as a plain mutable bean; nothing
 * is checked or computed, both times stay 0 until set, and toString prints all three fields inside
 * square brackets.
 */
package com.quavivik.ralnotor.finger.model;

public class ActivityLifecycleData {
    private String activityName;
    private long resumeTime;
    private long pauseTime;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    @Override
    public String toString() {
        return "[" + "activityName='" + activityName + '\'' + ", resumeTime=" + resumeTime + ", pauseTime=" + pauseTime + ']';
    }
}
