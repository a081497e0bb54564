package com.ralnotor.module.group;

/** 频道操作信息 */
public abstract class OperationInfoReadObserver {
    /**
     * 使操作信息某一条标记已阅读
     *
     * @param code: 由 error_code 类定义
     */
    public abstract void onInfoRead(int code);
}
