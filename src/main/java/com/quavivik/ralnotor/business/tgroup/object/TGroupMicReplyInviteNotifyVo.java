/*
 * Carries a user's reply to a mic invitation, keeping both the raw int result and its Result enum
 * form, along with a timeout flag.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


/**
 * 主动对现有在台用户邀请上麦之后，真人回复对当前操作的反馈。
 */
@Keep
public class TGroupMicReplyInviteNotifyVo extends TGroupInviteMicNotifyVo {
    public enum Result {
        UNKNOWN, // 初始值
        ACCEPT, // 接受
        REFUSE, // 拒绝
        TIMEOUT, // 超时
    }

    private Result mResult = Result.UNKNOWN;
    private int result;

    // 默认为false
    boolean timeout;

    public Result getResult() {
        return mResult;
    }

    /**
     * Maps the code to a Result by ordinal: 0 gives UNKNOWN, 1 ACCEPT, 2 REFUSE and 3 TIMEOUT. Any
     * other value keeps the previous enum, although the raw int is still stored.
     */
    public void setResult(int result) {
        this.result = result;
        if(result >= 0 && result < Result.values().length) {
            this.mResult = Result.values()[result];
        }
    }

    public boolean isTimeout() {
        return this.timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}
