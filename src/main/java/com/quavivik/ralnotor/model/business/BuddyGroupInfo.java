package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

/**
 * A buddy group entry with an id, a type code, a name, an order string and a selected flag. Every
 * field except order has a setter. order has only a getter, so this class never changes it.
 */
public class BuddyGroupInfo implements Serializable {
    private String name;
    private long groupId;
    private int groupType;
    private String order;
    private boolean selected;

    public long getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Defaults to false, so a newly built entry starts unselected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
