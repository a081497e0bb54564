/*
 * Base resource holding a type, a name and a version; its name helpers derive the lowercase forms
 * that folder paths and preference keys are built from.
 */
package com.quavivik.doraemon.model;

import com.quavivik.doraemon.logic.HJKitResourceType;

public class HJKitResource {

    private HJKitResourceType mHJKitResourceType;

    private String mName;

    private String mVersion;

    public HJKitResource( String name, HJKitResourceType HJKitResourceType ) {
        mHJKitResourceType = HJKitResourceType;
        mName = name;
    }

    public HJKitResource() {
    }

    public String getLowerCaseName() {
        return mName.toLowerCase();
    }

    public String getOriginalName() {
        return mName;
    }

    /**
     * Cuts the name at its first dot and lowercases the part before it, e.g. Home.Page.zip gives
     * home; with no dot, or a dot at index 0, the whole name is kept, so .cfg stays .cfg. A null
     * name throws.
     */
    public String getFolderName() {
        int pos = mName.indexOf( '.' );
        if ( pos > 0 ) {
            return mName.substring(0, pos).toLowerCase();
        }
        return mName.toLowerCase();
    }

    public void setName( String name ) {
        mName = name;
    }


    /**
     * 获取离线包的版本
     *
     * @return version
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 设置版本
     *
     * @param version version
     */
    public void setVersion( String version ) {
        mVersion = version;
    }

    public HJKitResourceType getHJKitResourceType() {
        return mHJKitResourceType;
    }

    public void setHJKitResourceType( HJKitResourceType HJKitResourceType ) {
        mHJKitResourceType = HJKitResourceType;
    }


}
