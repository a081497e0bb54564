package com.ralnotor.module.group;

/** 频道操作功能是否有新消息回调 */
public abstract class OperationInfoHasUnreadObserver {
    /**
     * 查询频道的操作功能是否有新消息
     *
     * @param code: 由 error_code 类定义
     * @param type: 0:无新消息，other:有新消息，type == 1:有频道被踢通知
     */
    public abstract void onInfoHasUnread(int code, int type, long groupId);
}
