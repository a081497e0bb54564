/*
 * Holds one emoticon's data for Java serialization and Gson parsing. The JSON key resId fills
 * iconUri. Equality depends on type: two code-type emoticons are equal when their codes match, and
 * any other pair of the same type when their iconUri strings match. The two-argument constructor
 * builds a code-type entry from a code and an icon location.
 */
package com.quavivik.ralnotor.emoticon.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Emoticon implements Serializable {
    private int id;

    private String code;

    private String hint;
    /**
     * Gson reads and writes this field under the name resId instead of iconUri.
     */
    @SerializedName(value = "resId")
    private String iconUri;
    private String iconThumbUri;

    private EmoticonType type;

    private int lastUpdateTime;
    private String groupId;

    private int accessVersion;
    private String access;
    private int  originalWidth; //原始宽度
    private int  originalHeight;//原始高度
    private int  logicWidth; //逻辑宽度
    private int  logicHeight;//逻辑高度

    /**
     * Leaves type null, so equals compares such objects by iconUri until a type is set.
     */
    public Emoticon() {
    }

    /**
     * Sets type to CODE so that equals compares by code.
     */
    public Emoticon(String code, String iconUri) {
        this.code = code;
        this.iconUri = iconUri;
        this.type = EmoticonType.CODE;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public EmoticonType getType() {
        return type;
    }

    public void setType(EmoticonType type) {
        this.type = type;
    }

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(int lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIconThumbUri() {
        return iconThumbUri;
    }

    public void setIconThumbUri(String iconThumbUri) {
        this.iconThumbUri = iconThumbUri;
    }

    public int getAccessVersion() {
        return accessVersion;
    }

    public void setAccessVersion(int accessVersion) {
        this.accessVersion = accessVersion;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public int getLogicWidth() {
        return logicWidth;
    }

    public void setLogicWidth(int logicWidth) {
        this.logicWidth = logicWidth;
    }

    public int getLogicHeight() {
        return logicHeight;
    }

    public void setLogicHeight(int logicHeight) {
        this.logicHeight = logicHeight;
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Objects of different types are never equal, which includes a null type against a
            // non-null one.
            if(o != null && o instanceof Emoticon) {
                Emoticon emoticon = (Emoticon) o;
                if(type != emoticon.type) {
                    return false;
                }

                // For example, two CODE emoticons with the same code but different icons are
                // equal.
                if(type == EmoticonType.CODE) {
                    return code.equals(emoticon.code);
                }
                // Reached for URL, UNKNOWN and null types alike.
                return iconUri.equals(emoticon.iconUri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
