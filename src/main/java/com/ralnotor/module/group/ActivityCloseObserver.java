/*
 * Receives the outcome of closing an activity as an int code and a message.
 */
package com.ralnotor.module.group;

/** 活动关闭观察者 */
public abstract class ActivityCloseObserver {
    public abstract void onClose(int code, String message);
}
