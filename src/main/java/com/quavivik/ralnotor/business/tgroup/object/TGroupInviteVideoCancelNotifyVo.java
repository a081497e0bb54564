package com.quavivik.ralnotor.business.tgroup.object;

import app.proto.KeepClass;

/**
 * A video invite notice with a flag set when the cancel came from a timeout.
 */
@KeepClass
public class TGroupInviteVideoCancelNotifyVo extends TGroupInviteVideoNotifyVo {

    boolean timeout;

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}
