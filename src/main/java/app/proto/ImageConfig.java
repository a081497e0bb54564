package app.proto;

import com.quavivik.restvolley.RequestEngine;

/**
 * ImageManager's own settings: the request engine (null keeps the current one) and the memory and
 * disk cache sizes in bytes and the disk cache folder.
 */
public class ImageConfig {
    public RequestEngine cacheConfig;
    public int memoryCacheSize;
    public String diskCacheDir;
    public int diskCacheSize;
}
