package com.quavivik.imageselector.zoom;

import java.io.Serializable;

/**
 * An image for the zoom viewer: a URL, or else the path of a local file.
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

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
