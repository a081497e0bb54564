package com.quavivik.widget.response;

import java.util.List;

/**
 * A widget's manifest from the widget store: the page it opens, the container styles it allows
 * and the screen orientation it wants (null when it doesn't care).
 */
public class WidgetManifest {
    private String entryPage;
    private List<String> containerStyles;
    private String mobileOrientations;
    private List<WidgetIconManifest> icons;

    public String getEntryPage() {
        return entryPage;
    }

    public List<String> getContainerStyles() {
        return containerStyles;
    }

    public String getMobileOrientations() {
        return mobileOrientations;
    }

    public List<WidgetIconManifest> getIcons() {
        return icons;
    }
}
