package com.ralnotor.module.group;

import java.util.ArrayList;

/** 邀请列表回调 */
public abstract class InviteListCallback {
    /**
     *
     * @param code: 由 error_code 类定义
     * @param groupId 频道 id
     * @param inviteList 邀请者的列表
     * @param userList 邀请者详细信息的列表
     */
    public abstract void invoke(int code, long groupId, ArrayList<Long> inviteList, ArrayList<UserInfo> userList);
}
