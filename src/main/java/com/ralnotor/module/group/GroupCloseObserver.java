/*
 * Passed to Group.close. Its onClose takes no code and no message.
 */
package com.ralnotor.module.group;

/** 频道关闭观察者 */
public abstract class GroupCloseObserver {
    public abstract void onClose();
}
