/*
 * Takes the outcome of Activity.stopRest as a single int state.
 */
package com.ralnotor.module.group;

/** 提前结束课间休息的回调 */
public abstract class ActivityStopRestObserver {
    public abstract void onResult(int state);
}
