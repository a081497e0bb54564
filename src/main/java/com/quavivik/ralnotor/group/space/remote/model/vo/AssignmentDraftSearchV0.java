package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * An assignment of the teacher's library found by a search: its id, title and type (3 is a test
 * paper).
 */
public class AssignmentDraftSearchV0 implements Serializable {
    private long id;
    private String title;
    private int type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
