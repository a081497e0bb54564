/*
 * Describes an icon read from JSON: a type code, a picture URL and a link URL, with isCustomIcon()
 * derived from the type.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class LiveHotInfoVo implements Serializable {

    @SerializedName("iconType")
    private int iconType;

    /**
     * True only for a positive iconType: 0 or -1 give false, while 1 or 2 give true.
     */
    public boolean isCustomIcon() {
        return iconType > 0;
    }

    public String getCustomIconUrl() {
        return customIconUrl;
    }

    public void setCustomIconUrl(String customIconUrl) {
        this.customIconUrl = customIconUrl;
    }

    public String getCustomIconLinkTargetUrl() {
        return customIconLinkTargetUrl;
    }

    public void setCustomIconLinkTargetUrl(String customIconLinkTargetUrl) {
        this.customIconLinkTargetUrl = customIconLinkTargetUrl;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * JSON key iconPicUrl fills customIconUrl and iconLink fills customIconLinkTargetUrl.
     */
    @SerializedName("iconPicUrl")
    private String customIconUrl;
    @SerializedName("iconLink")
    private String customIconLinkTargetUrl;
    private boolean isCustomIcon;
}
