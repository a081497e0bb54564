/*
 * Identifies a widget by business type, scene type, scene id and widget key, read from and written
 * to JSON by Gson under snake_case keys.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class WidgetCommonInfo {

    @SerializedName("business_type")
    private int businessType;
    @SerializedName("scene_type")
    private int sceneType;
    @SerializedName("scene_id")
    private int sceneId;
    @SerializedName("widget_key")
    private String widgetKey;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }
}
