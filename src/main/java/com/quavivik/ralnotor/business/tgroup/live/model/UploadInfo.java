/*
 * Holds an upload host, key and token; toString prints all three, the token included.
 */
package com.quavivik.ralnotor.business.tgroup.live.model;

import android.support.annotation.Keep;


@Keep
public class UploadInfo {
    public String host;
    public String key;
    public String token;
    
    @Override
    public String toString() {
        return "UploadInfo [key:" + key + " host:" + host + " token:" + token + "]";
    }
}
