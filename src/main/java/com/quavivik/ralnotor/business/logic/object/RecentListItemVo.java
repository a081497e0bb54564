/*
 * Identifies an entry in a recent list by a long id and an int type; both are settable and start
 * at 0.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class RecentListItemVo implements Serializable {
    private long id;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
