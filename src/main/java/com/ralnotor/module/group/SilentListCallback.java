package com.ralnotor.module.group;

import java.util.ArrayList;

/** 获取禁言列表回调 */
public abstract class SilentListCallback {
    /**
     *
     * @param code: 由 error_code 类定义
     * @param groupId 频道 id
     * @param silentList 禁言用户 id 列表
     */
    public abstract void invoke(int code, long groupId, ArrayList<Integer> silentList);
}
