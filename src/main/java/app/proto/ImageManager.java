/*
 * Keeps one process-wide image loader, image cache and request engine, reached through
 * getInstance. The constructor builds the engine first, then the cache, then a loader that uses
 * the engine's queue and that cache. setConfig can later replace these, and it always rebuilds the
 * loader so it points at the current pair. Display, load, cache-query and prefetch calls go to the
 * loader. Cache-path, removal and clearing calls go to the cache, and pause and resume stop and
 * start the engine's queue.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavivik.restvolley.RequestEngine;
import com.quavivik.restvolley.image.ImageLoaderCompat;
import com.quavivik.restvolley.image.RestVolleyImageCache;

import java.io.File;

/**
 * 图片管理类
 */
public class ImageManager {

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static volatile ImageManager instance;

    private Context context;

    /**
     * Loader, cache and engine are reassigned by setConfig; the loader holds the cache and the
     * engine's queue, so it has to be rebuilt whenever either of them changes.
     */
    private ImageLoaderCompat loader;
    private RestVolleyImageCache cache;
    private RequestEngine config;

    /**
     * Cache name passed to DiskCacheFactory only when the constructor builds the default engine.
     */
    private static final String cacheName = "image";

    private ImageManager(Context context) {
        // The stored context is the application context, and setConfig reuses it when it rebuilds
        // the cache and loader.
        this.context = context.getApplicationContext();
        config = DiskCacheFactory.create(context, cacheName, true);
        cache = new RestVolleyImageCache(context);
        // Built last because the loader needs both the engine's queue and the cache created just
        // above.
        loader = new ImageLoaderCompat(this.context, config.queue, cache);
    }

    public static ImageManager getInstance(Context context) {
        // Double-checked locking; the field is volatile, so the unsynchronized first read
        // sees a fully constructed instance. The context argument is only used by the first call that
        // creates the instance.
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 自定义参数配置
     */
    public void setConfig(ImageConfig cfg) {
        // A null cfg leaves the engine, cache and loader unchanged.
        if (cfg != null) {
            // A null cacheConfig keeps the current engine, but the cache is still rebuilt from
            // cfg's memory size, disk directory and disk size.
            if (cfg.cacheConfig != null) {
                config = cfg.cacheConfig;
            }
            cache = new RestVolleyImageCache(context,
                    cfg.memoryCacheSize, cfg.diskCacheDir, cfg.diskCacheSize);
            // Rebuilt after both assignments so the loader uses the new cache and whichever queue
            // config now holds.
            loader = new ImageLoaderCompat(context, config.queue, cache);
        }
    }

    /**
     * 显示图片
     */
    public void display(String url, ImageView imageView) {
        // Null options and a null listener are passed, so the listener built by getImageListener
        // knows only the url and the target view.
        loader.get(url, ImageLoaderCompat.getImageListener(url, imageView, null, null));
    }

    /**
     * 显示图片（带option）
     */
    public void displayWithOptions(String url, ImageView imageView, DisplayOptions options) {
        // The same options go both into the view listener and into loader.get.
        loader.get(url, ImageLoaderCompat.getImageListener(url, imageView, options, null), options);
    }

    /**
     * 显示图片（带监听）
     */
    public void displayWithListener(String url, ImageView imageView, ImageLoaderCompat.ImageListener listener) {
        // The caller's listener is wrapped by getImageListener together with the view, not handed
        // to the loader directly as in loadWithCallback.
        loader.get(url, ImageLoaderCompat.getImageListener(url, imageView, null, listener));
    }


    /**
     * 显示图片（带option和监听）
     */
    public void displayWithOptionsAndListener(String url, ImageView imageView,
                                              DisplayOptions options, ImageLoaderCompat.ImageListener listener) {
        loader.get(url, ImageLoaderCompat.getImageListener(url, imageView, options, listener), options);
    }

    /**
     * 加载图片（非展示时使用，带callback）
     */
    public void loadWithCallback(String ext, ImageLoaderCompat.ImageListener callback) {
        // The callback goes straight to the loader with no ImageView, so the caller handles the
        // result itself.
        loader.get(ext, callback);
    }

    /**
     * 加载图片（非展示时使用，带callback和Option）
     */
    public void loadWithOptionsAndCallback(String ext, DisplayOptions option, ImageLoaderCompat.ImageListener callback) {
        loader.get(ext, callback, option);
    }

    /**
     * 加载图片（从缓存中读取图片）
     */
    public Bitmap getBitmap(String ext) {
        return loader.getBitmap(ext);
    }


    /**
     * 加载图片（从缓存中读取图片，带Option）
     */
    public Bitmap getBitmapWithOptions(String ext, DisplayOptions option) {
        return loader.getBitmap(ext, option);
    }


    /**
     * 判断是否存在缓存
     */
    public boolean hasImage(String url, int width, int height) {
        return loader.isCached(url, width, height);
    }

    /**
     * 判断是否存在缓存
     */
    public boolean hasImageScaled(String url, int width, int height, ImageView.ScaleType scaleType) {
        return loader.isCached(url, width, height, scaleType);
    }

    /**
     * 判断是否存在缓存(默认按照原图判断)
     */
    public boolean hasImageDefault(String url) {
        // A width and height of 0 is the same unsized pair that getCachePath and prefetch use.
        return loader.isCached(url, 0, 0);
    }

    /**
     * 获取图片对应的缓存路径(默认按照原图缓存路径)
     */
    public String getCachePath(String url) {
        // Example chain: getCachePath(u) calls getCachePathSized(u, 0, 0), which calls
        // getCachePathScaled(u, 0, 0, CENTER_INSIDE).
        return getCachePathSized(url, 0, 0);
    }

    /**
     * 获取图片对应的缓存路径(默认按照CENTER_INSIDE)
     */
    public String getCachePathSized(String url, int width, int height) {
        return getCachePathScaled(url, width, height, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * 获取图片对应的缓存路径
     */
    public String getCachePathScaled(String url, int width, int height, ImageView.ScaleType scaleType) {
        // The key is built from url, width, height and scale type together, then looked up in the
        // current cache, which after setConfig is the rebuilt one.
        return cache.getCachePath(ImageLoaderCompat.getCacheKey(url, width, height, scaleType));
    }

    /**
     * 后台预加载图片
     */
    public void prefetch(String url) {
        loader.prefetch(url, 0, 0);
    }

    /**
     * 后台预加载图片
     */
    public void prefetchSized(String url, int width, int height) {
        loader.prefetch(url, width, height);
    }

    /**
     * 按尺寸和缩放类型加载图片
     */
    public void displaySizedScaled(String url, int width, int height, ImageView.ScaleType scaleType) {
        // Calls prefetch with the size and scale type; no ImageView is passed.
        loader.prefetch(url, width, height, scaleType);
    }

    /**
     * 直接删除缓存
     */
    public void removeCacheEntry(String url) {
        // The url is passed to cache.remove as given, not converted through getCacheKey.
        cache.remove(url);
    }

    /**
     * 清空内存缓存
     */
    public void clearMemory() {
        cache.clearMemory();
    }

    /**
     * 清空磁盘缓存
     */
    public void clearDisk() {
        cache.clearDisk();
    }

    /**
     * 暂停请求
     */
    public void pauseRequests() {
        // Stops the queue of the current engine; after setConfig with a new cacheConfig, this is
        // the new engine's queue.
        config.queue.stop();
    }

    /**
     * 恢复请求
     */
    public void resumeRequests() {
        // Restarts the current engine's queue, the counterpart of pauseRequests.
        config.queue.start();
    }

    /**
     * 获取缓存文件夹
     */
    public File getCacheDir() {
        // Reads the directory from the current cache object, which setConfig may have replaced.
        return cache.getCacheDir();
    }

    /**
     * 获取缓存目录名称
     */
    public String getCacheDirName() {
        return cache.getCacheDirName();
    }
}
