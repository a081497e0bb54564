package com.ralnotor.module.group;

/** 推主播结果回调 */
public abstract class KeynoteCallback {
    /**
     *
     * @param code: 由 error_code 类定义
     * @param groupId 频道 id
     */
    public abstract void invoke(int code, long groupId);
}
