package com.ralnotor.module.group;

import java.util.ArrayList;

/** 频道操作信息 */
public abstract class OperationInfoObserver {
    /**
     * 拉取频道的操作信息列表（加入、移除、邀请等）
     *
     * @param code: 由 error_code 类定义
     * @param infoList GroupOperationInfoList
     */
    public abstract void onInfo(int code, ArrayList<GroupOperationInfo> infoList);
}
