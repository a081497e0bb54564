/*
 * Every instance prints as GroupCheckStartLiveRsp{}, since it holds no state to show.
 */
package com.ralnotor.module.group;

/** 开播检查结果；结果码随回调的 code 下发，记录本身不带字段 */
public final class GroupCheckStartLiveRsp {
    public GroupCheckStartLiveRsp() {
    }

    @Override
    public String toString() {
        return "GroupCheckStartLiveRsp{}";
    }
}
