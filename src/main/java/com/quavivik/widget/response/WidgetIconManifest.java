package com.quavivik.widget.response;

/**
 * One icon of a widget's manifest (WidgetManifest.icons): where the picture is.
 */
public class WidgetIconManifest {
    private String url;

    public String getUrl() {
        return url;
    }
}
