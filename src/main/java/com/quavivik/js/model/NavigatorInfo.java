package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One action-bar button a page asks for: its title, its icon (a URL or a local icon name) and the
 * JS function the button calls back.
 */
public class NavigatorInfo implements Serializable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("actionName")
    private String mActionName;

    public String getTitle() {
        return mTitle;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getActionName() {
        return mActionName;
    }
}
