/*
 * Read-only group record carrying two version numbers, the group id and an identity code. Nothing
 * in the class assigns or compares them.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class PatchGroupVo implements Serializable {
    private int ver;
    private int liteVer;
    private long groupId;
    private int identity;

    public long getGroupId() {
        return groupId;
    }

    public int getIdentity() {
        return identity;
    }

    public int getLiteVer() {
        return liteVer;
    }

    public int getVer() {
        return ver;
    }
}
