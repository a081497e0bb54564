/*
 * A cached resource with an id, key, path, hash and a type suffix that defaults to .mp3.
 */
package com.quavivik.ralnotor.business.tgroup.live.model;

import android.support.annotation.Keep;


@Keep
public class ResourceInfo {
    public int id;
    public String key;
    public String cachePath;
    public String type = ".mp3";
    public String hash;

    public ResourceInfo() {

    }

    @Override
    public boolean equals(final Object o) {
        boolean ret = false;
        if (o instanceof ResourceInfo) {
            ResourceInfo other = (ResourceInfo) o;
            // Equality and the hash use only id, so resources with the same id match whatever
            // their other fields hold.
            ret = this.id == other.id;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
