/*
 * Keeps a dot flag twice: showDot holds the string from the JSON key showDot, and isShowDot holds
 * a separate boolean.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDotStatusVo implements Serializable {
    @SerializedName("showDot")
    private String showDot;
    private boolean isShowDot;
    public String getShowDot() {
        return showDot;
    }

    public void setShowDot(String showDot) {
        this.showDot = showDot;
    }
    public boolean isShowDot() {
        return isShowDot;
    }

    /**
     * Overloads setShowDot(String), so the argument type picks which field changes, and neither
     * setter touches the other field.
     */
    public void setShowDot(boolean isShowDot) {
        this.isShowDot = isShowDot;
    }
}
