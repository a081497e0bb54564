package com.quavivik.ralnotor.business.tgroup.live.model;

import app.proto.KeepClass;

/**
 * Pairs a resource key with the url it is fetched from.
 */
@KeepClass
public class DownloadInfo {
    public String key;
    public String url;
}
