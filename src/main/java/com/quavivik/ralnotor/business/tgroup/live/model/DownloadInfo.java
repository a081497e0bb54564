/*
 * Pairs a key with a download url, both as public fields.
 */
package com.quavivik.ralnotor.business.tgroup.live.model;

import android.support.annotation.Keep;


@Keep
public class DownloadInfo {
    public String key;
    public String url;
}
