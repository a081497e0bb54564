/*
 * Holds one long id for reading; nothing in the class sets it.
 */
package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class TGroupLiveInfoVo implements Serializable {
    private long id;

    public long getId() {
        return id;
    }
}
