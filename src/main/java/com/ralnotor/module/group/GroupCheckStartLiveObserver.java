/*
 * Receives Group.checkStartLive results through two callbacks, each carrying an int code.
 */
package com.ralnotor.module.group;

/** 开播检查观察者 */
public abstract class GroupCheckStartLiveObserver {
    public abstract void onCheckStartLiveRsp(int code, GroupCheckStartLiveRsp rsp);

    public abstract void onCheckRecordRsp(int code);
}
