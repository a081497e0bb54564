/*
 * Wraps a raw JSON string for a widget user-leave event; it is stored and returned unparsed.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

public class WidgetUserLeaveVo implements Serializable {
    private String jsonData;

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
