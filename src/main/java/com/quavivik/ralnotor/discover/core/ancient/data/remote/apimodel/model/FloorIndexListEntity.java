package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;

/**
 * One entry of a channel's floor index: the floor ids in display order, loaded a few at a time.
 */
public class FloorIndexListEntity implements Serializable {
    private int id;

    public int getId() {
        return id;
    }
}
