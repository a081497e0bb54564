package com.quavivik.ralnotor.interestgudie;

import java.io.Serializable;

/**
 * One interest tag of the old guide: its id, name and category (role), and whether the user
 * picked it.
 */
public class TagVo implements Serializable, Cloneable {
    private long tagId;
    private String tagName;
    private int category;
    private boolean isSelected;
    /** The role the tag is shown under. */
    private int roleId;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    @Override
    public TagVo clone() throws CloneNotSupportedException {
        return (TagVo) super.clone();
    }
}
