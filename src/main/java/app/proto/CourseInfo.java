/*
 * Holds one entry of the subscription lists. Only subscribed has a setter, so code outside the
 * class can change that flag and nothing else.
 */
package app.proto;

import java.io.Serializable;

/**
 * A course or micro-lesson in the user's subscription lists: cover, progress and how long it stays
 * valid (invalidTime and updateTime are ISO date times).
 */
public class CourseInfo implements Serializable {
    private long id;
    private String name;
    private String coverUrl;
    private String contentName;
    /**
     * Both date times stay as text; nothing here parses or compares them.
     */
    private String updateTime;
    private String invalidTime;
    /**
     * Progress is a double, and no range is enforced here.
     */
    private double progress;
    private int remainingDays;
    /**
     * The remaining time exists both as whole days and as seconds; the class does not keep the two
     * consistent.
     */
    private long remainingSeconds;
    private boolean outdated;
    private boolean timeLimited;
    /**
     * The teacher's user id is an int while the course id is a long.
     */
    private int teacherUserId;
    private boolean subscribed;
    private boolean redDot;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getContentName() {
        return contentName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public double getProgress() {
        return progress;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public boolean isTimeLimited() {
        return timeLimited;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean hasRedDot() {
        return redDot;
    }
}
