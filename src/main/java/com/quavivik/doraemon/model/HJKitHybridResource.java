/*
 * Hybrid resource that adds a folder path and a package URL to the base name, type and version.
 */
package com.quavivik.doraemon.model;

import com.quavivik.doraemon.logic.HJKitResourceType;

public class HJKitHybridResource extends HJKitResource {


    /**
     * 文件夹路径
     */
    private String mFolderPath;

    /**
     * 包url
     */
    private String mUrl;

    public HJKitHybridResource( String name, HJKitResourceType HJKitResourceType ) {
        super(name,HJKitResourceType);
    }

    /**
     * Leaves name and type null, so name-based helpers such as getFolderName throw until setName
     * is called.
     */
    public HJKitHybridResource(String folderPath) {
        mFolderPath = folderPath;
    }

    public String getFolderPath() {
        return mFolderPath;
    }

    public void setFolderPath(String folderPath) {
        mFolderPath = folderPath;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
