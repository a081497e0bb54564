/*
 * Holds a broadcast's widget identity next to its payload, which stays a raw JSON string here, so
 * whoever reads it decides how to decode it.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import android.support.annotation.Keep;


@Keep
public class WidgetBroadcastData {

    private WidgetCommonInfo widgetCommonInfo;
    private String jsonData;

    public WidgetCommonInfo getWidgetCommonInfo() {
        return widgetCommonInfo;
    }

    public void setWidgetCommonInfo(WidgetCommonInfo widgetCommonInfo) {
        this.widgetCommonInfo = widgetCommonInfo;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
