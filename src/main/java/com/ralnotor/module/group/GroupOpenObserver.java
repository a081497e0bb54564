package com.ralnotor.module.group;

import java.util.ArrayList;

/** 频道打开观察者 */
public abstract class GroupOpenObserver {
    /**
     * 进入频道
     * code: 由 error_code 类定义
     * @param groupOpenInfo 进入频道请求返回数据
     */
    public abstract void onOpen(int code, GroupOpenInfo groupOpenInfo);

    /**
     * 获取频道基础信息
     * code: 由 error_code 类定义
     * @param groupInfo 频道信息
     */
    public abstract void onBaseInfo(int code, GroupInfo groupInfo);

    /**
     * 用户自己的 groupSelf 信息
     * code: 由 error_code 类定义
     * @param groupSelfInfo 频道自己的信息
     */
    public abstract void onMyselfInfo(int code, GroupSelfInfo groupSelfInfo);

    /**
     * 用户权限改变
     * code: 由 error_code 类定义
     */
    public abstract void onPowerUpdate(int code);

    /**
     * 频道运营活动信息
     * code: 由 error_code 类定义
     * @param activitySimpleInfo 运营活动简介信息
     */
    public abstract void onActivitySimpleInfo(int code, ActivitySimpleInfo activitySimpleInfo);

    /**
     * 获取用户与频道相关的身份
     * code: 由 error_code 类定义
     * @param groupMemberIdentityInfos 成员身份信息列表
     */
    public abstract void onMemberIdentityInfos(int code, ArrayList<GroupMemberIdentityInfo> groupMemberIdentityInfos);
}
