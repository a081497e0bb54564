package com.ralnotor.module.group;

/** 单主播（大小切换）回调 */
public abstract class SwitchVideoCallback {
    /**
     * 单主播（大小切换）结果回调
     *
     * @param code: 由 error_code 类定义
     * @param groupId 频道 id
     */
    public abstract void invoke(int code, long groupId);
}
