package com.quavivik.ralnotor.group.space.model;

/**
 * The tag of a "go to" button: either a list position to scroll to (postion true, index) or the id
 * of a comment or reply to open (object), with type 2 for a comment and 3 for a reply.
 */
public class GotoParameVO {
    private int type;
    private int index;
    private boolean postion;
    private String object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isPostion() {
        return postion;
    }

    public void setPostion(boolean postion) {
        this.postion = postion;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
