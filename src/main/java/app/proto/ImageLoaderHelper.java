/*
 * Extends the Universal Image Loader with three lazily created instances (head pictures, chat
 * pictures and ppt pictures), each meant to get its own disk cache. An instance must be set up
 * with initLoader or initLoaderUnlimited before use. These try the cache directory from
 * StorageUtils first and fall back to a directory under the app's files dir. A family of factory
 * methods builds DisplayImageOptions that all cache in memory and on disk and scale EXACTLY.
 * Loader operations are overridden so that on an instance that was never initialised successfully
 * they log a warning and do nothing or return null, instead of reaching the base class.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.quavivik.ralnotor.core.imageloader.download.AuthImageDownloader;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * 按图片类型提供多个单例实例，每个实例可使用各自的 DiskCache。
 */
public class ImageLoaderHelper extends ImageLoader {
    /**
     * Directory names passed to the init methods as dir; pptPicDir also selects the smaller
     * sized-cache limit.
     */
    public final static String headPicDir = "headpic";
    public final static String pptPicDir = "pptpic";
    public final static String chatPicDir = "chatpic";

    private final static int smallDiskCacheSize = 16 * 1024 * 1024;
    /**
     * 32 * 1024 * 1024 bytes is 32 MiB, the limit initLoader uses for every dir other than
     * pptPicDir, which gets the 10 MiB of pptDiskCacheSize.
     */
    private final static int defaultDiskCacheSize = 32 * 1024 * 1024;
    private final static int pptDiskCacheSize = 10 * 1024 * 1024;
    /**
     * volatile so the double-checked creation in the getters publishes a fully built instance to
     * other threads.
     */
    private volatile static ImageLoaderHelper headPicInstance; //存头像
    private volatile static ImageLoaderHelper chatInstance; //存聊天
    private volatile static ImageLoaderHelper pptInstance; //存ppt picture

    public static ImageLoaderHelper getHeadPicLoader() {
        if (headPicInstance == null) {
            // All three getters lock on ImageLoader.class, so creating one instance briefly blocks
            // creation of the others; the second null check stops two racing threads from both
            // constructing.
            synchronized (ImageLoader.class) {
                if (headPicInstance == null) {
                    headPicInstance = new ImageLoaderHelper();
                }
            }
        }
        return headPicInstance;
    }

    public static ImageLoaderHelper getPptPicLoader() {
        if (pptInstance == null) {
            synchronized (ImageLoader.class) {
                if (pptInstance == null) {
                    pptInstance = new ImageLoaderHelper();
                }
            }
        }
        return pptInstance;
    }

    public static ImageLoaderHelper getChatPicLoader() {
        if (chatInstance == null) {
            synchronized (ImageLoader.class) {
                if (chatInstance == null) {
                    chatInstance = new ImageLoaderHelper();
                }
            }
        }
        return chatInstance;
    }

    /** Widget and props icons belong to the live class, so they share the ppt loader. */
    public static ImageLoaderHelper getWidgetLoader() {
        return getPptPicLoader();
    }

    /**
     * Returns the same object as getPptPicLoader, so initialising or clearing it affects ppt,
     * widget and props images together.
     */
    public static ImageLoaderHelper getPropsLoader() {
        return getPptPicLoader();
    }


    /**
     * Builds an LRU-bounded disk cache for dir. The external cache directory is tried first; if
     * building fails there, the internal directory is used with the same size limit.
     */
    public void initLoader(Context context, String dir) {
        File cacheDir = getDiskCacheDir(context, dir);
        File mainCacheDir = getInternalCacheFile(context, dir);

        long localDiskCacheSize = defaultDiskCacheSize;

        // Exact, case-sensitive match: only the string "pptpic" gets the 10 MiB cap.
        if (pptPicDir.equals(dir)) {
            localDiskCacheSize = pptDiskCacheSize;
        }

        ImageLoaderConfiguration configuration = createSizedConfig(context, cacheDir, localDiskCacheSize);
        // A null configuration means createSizedConfig caught an exception, which is what triggers
        // the internal-storage retry.
        if (configuration == null) {
            Logger.w("HJImageLoader", "使用sdcard构造ImageLoaderConfiguration失败，尝试使用内存构造");
            configuration = createSizedConfig(context, mainCacheDir, localDiskCacheSize);
            Logger.w("HJImageLoader", "使用内存构造 configuration = " + configuration);
        }

        // Init errors are logged rather than thrown so that startup does not crash. If init
        // throws, the instance stays uninitialised and every guarded override below turns into a
        // logged no-op.
        try {
            this.init(configuration);
        } catch (Exception e) {
            Logger.w("HJImageLoader", "捕获init ImageLoader 异常，避免启动崩溃， 会导致使用HJImageLoader加载的图片不显示");
        }
    }

    /**
     * Same two-step directory fallback as initLoader, but with a disk cache that has no size limit
     * and with LIFO task order.
     */
    public void initLoaderUnlimited(Context context, String dir) {
        File cacheDir = getDiskCacheDir(context, dir);
        File mainCacheDir = getInternalCacheFile(context, dir);

        ImageLoaderConfiguration configuration = createUnlimitedConfig(context, cacheDir);
        if (configuration == null) {
            Logger.w("HJImageLoader", "使用sdcard构造ImageLoaderConfiguration失败，尝试使用内存构造");
            configuration = createUnlimitedConfig(context, mainCacheDir);
            Logger.w("HJImageLoader", "使用内存构造 configuration = " + configuration);
        }

        try {
            this.init(configuration);
        } catch (Exception e) {
            Logger.w("HJImageLoader", "捕获init ImageLoader 异常，避免启动崩溃， 会导致使用HJImageLoader加载的图片不显示");
        }
    }

    /**
     * Returns null instead of throwing when any step fails, such as opening the LRU cache in
     * cacheDir, so the caller can retry with another directory. Md5FileNameGenerator names cache
     * files by a hash of the URI.
     */
    private ImageLoaderConfiguration createSizedConfig(Context context, File cacheDir, long size) {
        ImageLoaderConfiguration configuration = null;
        try {
            configuration = new ImageLoaderConfiguration.Builder(context)
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), size))
                    .imageDownloader(new AuthImageDownloader(context))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configuration;
    }

    /**
     * LIFO makes the most recently queued requests run first, so images requested last (for
     * example, those now on screen) are served before older queued ones.
     */
    private ImageLoaderConfiguration createUnlimitedConfig(Context context, File cacheDir) {
        ImageLoaderConfiguration configuration = null;
        try {
            configuration = new ImageLoaderConfiguration.Builder(context)
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).imageDownloader(new AuthImageDownloader(context))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configuration;
    }

    /**
     * RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops the alpha channel, so
     * transparent areas of images loaded with these options are lost.
     */
    public DisplayImageOptions createDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 获取使用 ARGB_8888 格式的 DisplayImageOptions
     *
     * @return 使用 ARGB_8888 格式的 DisplayImageOptions
     */
    public DisplayImageOptions createArgbOptions() {
        // Keeps the alpha channel at twice the memory per pixel of the RGB_565 factories.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * One drawable resource serves as the empty-URI, loading and failure image.
     */
    public DisplayImageOptions createPlaceholderOptions(int resDrawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(resDrawable)
                .showImageOnLoading(resDrawable)
                .showImageOnFail(resDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Same as createPlaceholderOptions but takes a Drawable object instead of a resource id.
     */
    public DisplayImageOptions createDrawableOptions(Drawable drawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Like createPlaceholderOptions, but hands the final bitmap to DirectDisplayer instead of the
     * default displayer.
     */
    public DisplayImageOptions createCustomDisplayerOptions(int resDrawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(resDrawable)
                .showImageOnLoading(resDrawable)
                .showImageOnFail(resDrawable)
                .displayer(new DirectDisplayer())
                .build();
    }

    public DisplayImageOptions createCustomDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new DirectDisplayer())
                .build();
    }

    /**
     * Rounds the corners with the library's RoundedBitmapDisplayer at a fixed 5 px.
     */
    public DisplayImageOptions createRoundedOptions(int resDrawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(resDrawable)
                .showImageOnFail(resDrawable)
                .showImageOnLoading(resDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
    }

    /**
     * Also uses a fixed 5 px radius, but through CornerRadiusDisplayer, which additionally
     * square-crops the bitmap and throws for targets that are not ImageView-backed.
     */
    public DisplayImageOptions createCornerOptions(int resDrawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(resDrawable)
                .showImageOnFail(resDrawable)
                .showImageOnLoading(resDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CornerRadiusDisplayer(5))
                .build();
    }

    /**
     * errorResId covers both an empty URI and a failure, while loadingResId shows only during
     * loading; the radius goes to CornerRadiusDisplayer.
     */
    public DisplayImageOptions createLoadingRoundedOptions(int loadingResId, int errorResId, int cornerRadiusPixels) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(errorResId)
                .showImageOnFail(errorResId)
                .showImageOnLoading(loadingResId)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CornerRadiusDisplayer(cornerRadiusPixels))
                .build();
    }

    /**
     * Same state mapping as createLoadingRoundedOptions, but rounds with the library's
     * RoundedBitmapDisplayer instead of cropping to a square.
     */
    public DisplayImageOptions createRoundedPlaceholderOptions(int loadingResId, int errorResId, int radiusPixel) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(errorResId)
                .showImageOnFail(errorResId)
                .showImageOnLoading(loadingResId)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(radiusPixel))
                .build();
    }

    /**
     * 三个状态都用同样的参数
     */
    public DisplayImageOptions createRoundedDualOptions(int resDrawable, int radiusPixel) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(resDrawable)
                .showImageOnFail(resDrawable)
                .showImageOnLoading(resDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(radiusPixel))
                .build();
    }


    /**
     * Each of the three states (empty URI, loading, failure) gets its own resource.
     */
    public DisplayImageOptions createSeparatePlaceholderOptions(int resDrawableEmpty, int resDrawableLoading, int resDrawableLoadfail) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(resDrawableEmpty)
                .showImageOnLoading(resDrawableLoading)
                .showImageOnFail(resDrawableLoadfail)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Three separate state resources combined with RoundedBitmapDisplayer rounding.
     */
    public DisplayImageOptions createRoundedSeparateOptions(int resDrawableEmpty, int resDrawableLoading,
                                                            int resDrawableLoadfail, int radiusPixel) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(resDrawableEmpty)
                .showImageOnLoading(resDrawableLoading)
                .showImageOnFail(resDrawableLoadfail)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(radiusPixel))
                .build();
    }

    /**
     * Builds the same settings as createDefaultOptions.
     */
    public DisplayImageOptions createRgb565Options() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * resDrawable covers the empty-URI and failure states, and resDrawableLoading covers loading;
     * display goes through DirectDisplayer.
     */
    public DisplayImageOptions createCustomOptions(int resDrawable, int resDrawableLoading) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(resDrawable)
                .showImageOnLoading(resDrawableLoading)
                .showImageOnFail(resDrawable)
                .displayer(new DirectDisplayer())
                .build();
    }

    /**
     * Returns null when StorageUtils reports no cache path. That null then flows into
     * createSizedConfig or createUnlimitedConfig, whose failure starts the internal fallback.
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        File loaderDir = null;
        String cacheDir = StorageUtils.getCachePath(context);
        if (cacheDir != null) {
            String cachePath = cacheDir + File.separator + uniqueName;
            loaderDir = FileUtils2.makeDirectory(cachePath);
        }

        return loaderDir;
    }

    private File getInternalCacheFile(Context context, String uniqName) {
        String path = context.getFilesDir().getPath() + uniqName;
        File cacheFile = new File(path);

        // The directory is created only when it does not already exist.
        if (!cacheFile.exists()) {
            cacheFile = FileUtils2.makeDirectory(path);
        }
        return cacheFile;
    }

    @Override
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
                             ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Every override below follows this pattern: the isInited check keeps calls on an
        // uninitialised instance from reaching the base class. Listeners passed here receive no
        // callback in that case.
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
        // Callers must handle null both when the loader is uninitialised and when the base load
        // fails.
        if (isInited()) {
            return super.loadImageSync(uri, targetImageSize, options);
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，loadImageSync 不执行");
            return null;
        }
    }

    @Override
    public DiskCache getDiskCache() {
        // A null return here means the loader is uninitialised, so callers cannot assume a disk
        // cache exists.
        if (isInited()) {
            return super.getDiskCache();
        } else {
            Logger.w("ImageLoader", "由于 ImageLoader init失败，getDiskCache 不执行， 直接返回null");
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
