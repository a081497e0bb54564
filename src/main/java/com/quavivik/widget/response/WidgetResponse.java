package com.quavivik.widget.response;

/**
 * The widget store's answer to an entry-page request: status, message and the widget's manifest
 * as data.
 */
public class WidgetResponse {
    private int status;
    private String message;
    private WidgetManifest data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WidgetManifest getData() {
        return data;
    }
}
