/*
 * Read-only mic data for one user id: an off code and a passtime value, neither checked here.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupMicUpVo implements Serializable {
    private long userid;
    private int off;
    private long passtime;

    public int getOff() {
        return off;
    }

    public long getPasstime() {
        return passtime;
    }

    public long getUserid() {
        return userid;
    }
}
