/*
 * Describes the scene and business a widget runs in, mapped by Gson.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class WidgetEnvironment {
    /**
     * These keys are camelCase, unlike the snake_case scene_type, scene_id and business_type keys
     * of WidgetCommonInfo, so the two types do not read the same JSON.
     */
    @SerializedName("sceneType")
    private int sceneType;
    @SerializedName("sceneId")
    private int sceneId;
    @SerializedName("businessType")
    private int businessType;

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

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
