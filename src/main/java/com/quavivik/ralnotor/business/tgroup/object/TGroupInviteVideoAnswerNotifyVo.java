/*
 * Video-invite notice that turns an integer result into a Result enum by ordinal.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupInviteVideoAnswerNotifyVo extends TGroupInviteVideoNotifyVo {

    private Result mResult = Result.UNKNOWN;
    private int result;

    public Result getResult() {
        return mResult;
    }

    /**
     * Example: 2 maps to REFUSE, while -1 or 4 leave the previous value, which starts as UNKNOWN.
     * Reordering the enum changes every mapping.
     */
    public void setResult(int result) {
        this.result = result;
        if (result >= 0 && result < Result.values().length) {
            mResult = Result.values()[result];
        }
    }

    public enum Result {
        UNKNOWN,
        ACCEPT,
        REFUSE,
        TIMEOUT
    }
}
