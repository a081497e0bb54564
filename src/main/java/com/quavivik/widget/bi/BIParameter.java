/*
 * Serializable context bean. When it is passed to WidgetBI, its fields become JSON keys: widgetKey
 * as ctxId, businessType and businessId as bizType and bizId, and sceneType and sceneId under
 * their own names.
 */
package com.quavivik.widget.bi;

import java.io.Serializable;

public class BIParameter implements Serializable{
    /**
     * Unset numeric fields stay 0 and are still sent; unset strings stay null and are left out of
     * the JSON.
     */
    private int sceneType;
    private long sceneId;
    private int businessType;
    private String businessId;
    private String widgetKey;

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }
}
