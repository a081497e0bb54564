/*
 * Video-invite notice with one extra flag, timeout, which stays false until set.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupInviteVideoCancelNotifyVo extends TGroupInviteVideoNotifyVo {

    boolean timeout;

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}
