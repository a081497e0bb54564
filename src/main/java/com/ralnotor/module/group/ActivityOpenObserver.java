/*
 * Receives Activity.open results: a code with a message, the activity info with a code, and five
 * incomplete-info flags.
 */
package com.ralnotor.module.group;

/** 活动打开观察者 */
public abstract class ActivityOpenObserver {
    public abstract void onOpen(int code, String message);

    public abstract void onActivityInfo(int code, ActivityInfo activityInfo);

    public abstract void onIncompleteInfo(boolean mic, boolean mv, boolean wb, boolean ppt, boolean onMic);
}
