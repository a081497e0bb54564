package com.quavivik.ralnotor.emoticon.core.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the emoticon panel: its emoticons, icon and the text shown while it is empty. Built-in
 * groups are read from their asset config with Gson.
 */
public class EmoticonGroup implements Serializable {
    private String id;

    private EmoticonGroupType type;

    private String name;

    private String icon;

    private List<Emoticon> emoticons;

    private String emptyText;

    public EmoticonGroup() {
    }

    /**
     * The list is kept, not copied, so later changes to it show in the group.
     */
    public EmoticonGroup(String id, EmoticonGroupType type, String name, String icon, List<Emoticon> emoticons) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.emoticons = emoticons;
    }

    public String getId() {
        return id;
    }

    public EmoticonGroupType getType() {
        return type;
    }

    public void setType(EmoticonGroupType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Emoticon> getEmoticons() {
        return emoticons;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }
}
