/*
 * One entry of the update-check response, mapped field by field from JSON by Gson: which resource,
 * its version and its type as text, whether the update is forced, where to fetch it, and a hash
 * string.
 */
package com.quavivik.doraemon.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Description：资源更新的model
 */

public class HJResourceUpdateModel {

    @SerializedName( "name" )
    private String mName;

    @SerializedName( "version" )
    private String mVersion;

    /**
     * Stays false when the JSON omits it.
     */
    @SerializedName( "force" )
    private boolean mForce;

    /**
     * The type arrives as a string, not an HJKitResourceType code; nothing here converts it.
     */
    @SerializedName( "type" )
    private String mType;

    @SerializedName( "baseOnlineUrl" )
    private String mBaseOnlineUrl;

    /**
     * Download URL and base online URL are separate fields; either is null when the JSON omits it.
     */
    @SerializedName( "downloadUrl" )
    private String mDownloadUrl;

    @SerializedName( "hash" )
    private String mHash;

    public String getName() {
        return mName;
    }

    public void setName( String name ) {
        mName = name;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion( String version ) {
        mVersion = version;
    }

    public boolean isForce() {
        return mForce;
    }

    public void setForce( boolean force ) {
        mForce = force;
    }

    public String getType() {
        return mType;
    }

    public void setType( String type ) {
        mType = type;
    }

    public String getBaseOnlineUrl() {
        return mBaseOnlineUrl;
    }

    public void setBaseOnlineUrl( String baseOnlineUrl ) {
        mBaseOnlineUrl = baseOnlineUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl( String downloadUrl ) {
        mDownloadUrl = downloadUrl;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash( String hash ) {
        mHash = hash;
    }
}
