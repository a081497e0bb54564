/*
 * Process-wide image loader built on Universal Image Loader, keeping bitmaps in a weak-reference
 * memory cache and files in a size-capped LRU disk cache under a named directory. initialize must
 * run before anything else: it first tries a directory under the storage root from StorageUtils,
 * then the app's internal files directory. If setup fails the loader stays uninitialized, and
 * every overridden load and cache method checks isInited, logs, and does nothing or returns null
 * instead of throwing.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavivik.ralnotor.widget.RoundBitmapDisplayer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class CachedImageLoader extends ImageLoader {
    public static final String HEAD_PIC_DIR = "headpic";
    static final String PPT_PIC_DIR = "pptpic";
    /**
     * Disk cache limits in bytes: 32 MiB is 33,554,432, and the 10 MiB used for the pptpic
     * directory is 10,485,760.
     */
    private static final int DEFAULT_CACHE_SIZE = 32 * 1024 * 1024;
    private static final int PPT_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile CachedImageLoader instance;

    private CachedImageLoader() {
    }

    /**
     * getInstance
     *
     * @return singleton
     */
    public static CachedImageLoader getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two loaders.
        if (instance == null) {
            synchronized (CachedImageLoader.class) {
                if (instance == null) {
                    instance = new CachedImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh options object on every call; RGB_565 uses 2 bytes per pixel, so a 100×100
     * bitmap takes 20,000 bytes instead of 40,000.
     */
    public DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)   // 比默认ARGB_8888节省内存
                .displayer(new RoundBitmapDisplayer()) // 圆角显示
                .build();
    }

    public void initialize(Context ctx, String dirName) {
        File cache = this.getSdCardCacheDir(ctx, dirName);
        // Both directories are resolved up front, so the internal one is created even when the
        // external one works.
        File cache2 = this.getInternalCacheDir(ctx, dirName);
        long size = DEFAULT_CACHE_SIZE;
        // Only the exact name pptpic gets the smaller limit; any other name, headpic included,
        // gets the default.
        if (PPT_PIC_DIR.equals(dirName)) {
            size = PPT_CACHE_SIZE;
        }

        ImageLoaderConfiguration config = createConfiguration(ctx, cache, size);
        // createConfiguration returns null only when building threw, so the internal directory is
        // the second attempt.
        if (config == null) {
            Logger.w("PromoteImageLoader", "使用sdcard构造ImageLoaderConfiguration失败，尝试使用内存构造");
            config = createConfiguration(ctx, cache2, size);
            Logger.w("PromoteImageLoader", "使用内存构造 configuration = " + config);
        }
        try {
            // ImageLoader.init rejects a null configuration with IllegalArgumentException;
            // catching it keeps startup alive but leaves isInited false, turning every guarded
            // method below into a logged no-op.
            init(config);
        } catch (IllegalArgumentException e) {
            Logger.w("PromoteImageLoader", "捕获init ImageLoader 异常，避免启动崩溃， " +
                    "会导致使用 PromoteImageLoader 加载的图片不显示");
        }

    }

    /**
     * Any exception while building is printed and swallowed, and the caller receives null.
     */
    private ImageLoaderConfiguration createConfiguration(Context ctx, File cache, long size) {
        ImageLoaderConfiguration config = null;
        try {
            config = new ImageLoaderConfiguration.Builder(ctx)
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(new LruDiskCache(cache, new Md5FileNameGenerator(), size))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Returns null when StorageUtils reports no root path; otherwise returns what
     * FileUtils2.makeDirectory gives for the directory under that root.
     */
    private File getSdCardCacheDir(Context ctx, String dirName) {
        String sdPath = StorageUtils.getRootPath(ctx);
        if (sdPath != null) {
            String cacheDir = sdPath + File.separator + dirName;

            return FileUtils2.makeDirectory(cacheDir);
        } else {
            return null;
        }
    }

    private File getInternalCacheDir(Context ctx, String dirName) {
        String cacheDir = ctx.getFilesDir().getPath() + File.separator + dirName;

        File cacheFile = new File(cacheDir);
        // Creates the directory only when it is missing; an existing path is reused as is.
        return !cacheFile.exists() ? FileUtils2.makeDirectory(cacheDir) : cacheFile;
    }

    @Override
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Each override repeats this guard, so the superclass methods are reached only after a
        // successful init.
        if (isInited()) {
            super.displayImage(uri, imageAware, options, listener, progressListener);
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，displayImage 不执行");
        }
    }

    @Override
    public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        if (isInited()) {
            super.loadImage(uri, targetImageSize, options, listener, progressListener);
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，loadImage 不执行");
        }
    }

    @Override
    public Bitmap loadImageSync(String uri, ImageSize targetImageSize, DisplayImageOptions options) {
        if (isInited()) {
            return super.loadImageSync(uri, targetImageSize, options);
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，loadImageSync 不执行");
            // Callers must handle null here, since no bitmap is produced while the loader is
            // uninitialized.
            return null;
        }
    }

    @Override
    public DiskCache getDiskCache() {
        if (isInited()) {
            return super.getDiskCache();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，getDiskCache 不执行， 直接返回null");
            // Returns null instead of the superclass cache when uninitialized, so callers must
            // check before use.
            return null;
        }
    }

    @Override
    public void clearDiskCache() {
        if (isInited()) {
            super.clearDiskCache();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，clearDiskCache 不执行");
        }
    }

    @Override
    public MemoryCache getMemoryCache() {
        if (isInited()) {
            return super.getMemoryCache();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，getMemoryCache 不执行， 直接返回null");
            return null;
        }
    }

    @Override
    public void clearMemoryCache() {
        if (isInited()) {
            super.clearMemoryCache();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，getMemoryCache 不执行， 直接返回null");
        }
    }

    @Override
    public void pause() {
        if (isInited()) {
            super.pause();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，pause 不执行");
        }
    }

    @Override
    public void resume() {
        if (isInited()) {
            super.resume();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，pause 不执行");
        }
    }
}
