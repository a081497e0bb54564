/*
 * Mutable holder of two flags, a time and a count, with plain getters and setters. Flags start
 * false, and time and count start at zero. Setters store values unchecked, so callers keep any
 * relation between active and paused.
 */
package app.proto;

/**
 * 用于记录状态
 */
public class TrackingState {

    private boolean active = false;
    private boolean paused = false;
    private long time;
    private int count;


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
