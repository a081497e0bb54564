package com.quavivik.doraemon.model;

/**
 * The patch resource as its user gets it: its name, version and the path of its file.
 */
public class HJKitPatchAssembledResourceModel extends BaseAssembledResourceModel {
    private String mName;
    private String mVersion;
    private String mPath;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
