/*
 * Holds a widget's key and the id of its owner, mapped from snake_case JSON by Gson. ownerId is a
 * long, so ids beyond the int range survive parsing.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class WidgetInfoVo {

    @SerializedName("widget_key")
    private String widgetKey;
    @SerializedName("owner_id")
    private long ownerId;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }

}
