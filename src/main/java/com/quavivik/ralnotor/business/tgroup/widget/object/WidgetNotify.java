/*
 * Read-only widget notice with icon, title and content strings, all null unless filled
 * reflectively.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

public class WidgetNotify implements Serializable {
    private String icon;
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
