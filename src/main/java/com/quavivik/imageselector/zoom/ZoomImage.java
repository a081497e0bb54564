package com.quavivik.imageselector.zoom;

import java.io.Serializable;

/**
 * One picture of the zoom viewer: a url, or a local file path when it has no url.
 */
public class ZoomImage implements Serializable {
    private String url;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }
}
