/*
 * Glide module that cuts Glide's computed default memory cache and bitmap pool sizes to three
 * quarters. It puts the disk cache in a glide_pics folder under the app cache directory when that
 * folder can be made. It also registers a loader so BaseUrl models are fetched as InputStreams
 * through the client ApiFactory builds. Manifest module parsing is turned off.
 */
package com.quavivik.ralnotor.imageloader;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.io.File;
import java.io.InputStream;

import app.proto.ApiFactory;
import app.proto.BaseUrl;
import app.proto.DiskCacheFactory;
import app.proto.DirectoryUtils;
import app.proto.GlideBuilder;
import app.proto.GlideUrlLoaders;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import app.proto.StorageUtils;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class CCGlideModule extends AppGlideModule {

    public static final String GLIDE_CACHE_DIR = "glide_pics";
    /**
     * hard code GLIDE_CACHE_DIR size.
     */
    private static final int DISK_CACHE_SIZE = 32 * 1024 * 1024;


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置最大可用内存空间
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The cast truncates: a default of 10,000,001 bytes gives 7,500,000.75, stored as
        // 7,500,000.
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 0.75);
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 0.75);

        Log.d("CCGlideModule", "defaultMemoryCacheSize: " + defaultMemoryCacheSize + " customMemoryCacheSize: " + customMemoryCacheSize
                + " defaultBitmapPoolSize: " + defaultBitmapPoolSize + " customBitmapPoolSize: " + customBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 设置磁盘路径
        String downloadDirectoryPath = StorageUtils.getCacheDirectory(context);
        File f = null;
        // With no cache directory, or when makeDirectory returns null, f stays null and
        // setDiskCache is never called.
        if (downloadDirectoryPath != null) {
            f = DirectoryUtils.makeDirectory(downloadDirectoryPath + File.separator + GLIDE_CACHE_DIR);
        }

        // 设置磁盘缓存大小
        if (null != f) {
            // The factory gets the glide_pics path just made and a 32 MB cap.
            builder.setDiskCache(new DiskCacheFactory(f.getAbsolutePath(), DISK_CACHE_SIZE));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append adds this BaseUrl loader after any loaders already registered for that model and
        // data type.
        glide
                .getRegistry()
                .append(BaseUrl.class, InputStream.class,
                        new GlideUrlLoaders.Factory(ApiFactory.createClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older-style GlideModule
        // entries.
        return false;
    }
}
