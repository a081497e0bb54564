/*
 * Loads an image from a URL off the main thread and reports the result through a callback. URLs
 * whose sanitized file name ends in ".gif" are downloaded into the cache directory on a background
 * task, then decoded into a GifDrawable. Any other URL goes through ImageManager's bitmap loading.
 * Status 0 means success and 1 means failure. It travels in LoadRequest from the background step
 * to the foreground process step.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.quavivik.restvolley.download.RestVolleyDownload;
import com.quavivik.restvolley.image.ImageLoaderCompat;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class ImageLoader2 {
    public static final int TYPE_STATIC = 0;
    public static final int TYPE_GIF = 1;

    /**
     * Each load calls the method that matches its loader: bitmaps for plain URLs, GIFs for ".gif"
     * names.
     */
    public interface LoadCallback {
        void onBitmapLoaded(int status, BitmapResult result);

        void onGifLoaded(int status, GifResult result);
    }

    public abstract static class CacheResult {
        public String url;

        /**
         * Recycling only drops the result's reference; nothing else is freed here.
         */
        public abstract void recycle();
    }

    public static class BitmapResult extends CacheResult {
        public Bitmap bitmap;

        public BitmapResult(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        public void recycle() {
            this.bitmap = null;
        }
    }

    public static class GifResult extends CacheResult {
        public GifDrawable drawable;
        public String path;
        public int width;
        public int height;

        /**
         * Width and height come from the drawable's intrinsic size and stay 0 when decoding failed
         * and the drawable is null.
         */
        public GifResult(String url, String path, GifDrawable drawable) {
            super();
            this.url = url;
            this.path = path;
            this.drawable = drawable;
            if (this.drawable != null) {
                this.width = this.drawable.getIntrinsicWidth();
                this.height = this.drawable.getIntrinsicHeight();
            }
        }

        @Override
        public void recycle() {
            this.drawable = null;
        }
    }

    public static void loadImage(Context context, String url, LoadCallback callback) {
        // A null context or empty URL returns without calling the callback. Errors while
        // scheduling are swallowed, and the callback is not called then either.
        if (context == null || TextUtils.isEmpty(url))
            return;
        try {
            BaseLoader loader = isGifUrl(url) ? new GifLoader() : new NetworkLoader();
            LoadRequest request = new LoadRequest();
            request.callback = callback;
            request.url = url;
            loader.load(context, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCached(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (isGifUrl(url)) {
                // Checks the same cache path GifLoader writes to: the cache directory plus the
                // sanitized URL.
                return new File(getCacheDirPath(context), FileNameValidator.sanitizeFileName(url)).exists();
            } else {
                return ImageManager.getInstance(context).hasImageDefault(url);
            }
        }
        return false;
    }

    private static boolean isGifUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String s = FileNameValidator.sanitizeFileName(url);
            // The suffix test is case-sensitive and made on the sanitized name, so ".GIF" is
            // treated as a static image.
            return !TextUtils.isEmpty(s) && s.endsWith(".gif");
        }
        return false;
    }

    private static String getCacheDirPath(Context context) {
        String path = null;
        // External cache is used when external storage is mounted or built in; otherwise, or when
        // it is unavailable, the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File dir = context.getExternalCacheDir();
            if (dir != null)
                path = dir.getPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = context.getCacheDir().getPath();
        }
        return path;
    }

    /**
     * Holds one load from background to foreground. Status starts at 0, and filePath is set only
     * by loaders that download.
     */
    static class LoadRequest {
        public String url;
        public int status = 0;
        public String filePath;
        public LoadCallback callback;
    }

    static abstract class BaseLoader {
        void load(final Context context, LoadRequest request) {
            // downloadFile runs in the background; its returned request is then handed to process
            // on the foreground side.
            TaskScheduler.submitTask(new BackgroundTask(request) {
                @Override
                protected Object onDoInBackground(Object o) {
                    return downloadFile((LoadRequest) o);
                }

                @Override
                protected void onPostExecuteForeground(Object o) {
                    notifyResult((LoadRequest) o);
                }

                protected LoadRequest downloadFile(LoadRequest request) {
                    if (needsDownload()) {
                        String fileName = FileNameValidator.sanitizeFileName(request.url);
                        File outFile = new File(getCacheDirPath(context), fileName);
                        request.filePath = outFile.getPath();
                        // An existing file is reused without downloading again. A failed download
                        // sets status 1 but keeps filePath.
                        if (!outFile.exists()) {
                                                        RestVolleyDownload.DownloadResponse result = RestVolleyDownload.downloadSync(context, request.url, request.filePath);
                            if (result == null || result.file == null || !result.file.exists()) {
                                request.status = 1;
                            }
                        }
                    }
                    return request;
                }

                protected void notifyResult(LoadRequest request) {
                    process(context, request);
                }
            });
        }

        abstract void process(final Context context, LoadRequest request);

        /**
         * Plain images need no file download here, so NetworkLoader's status is still 0 when
         * process runs.
         */
        boolean needsDownload() {
            return false;
        }
    }

    static class NetworkLoader extends BaseLoader {
        @Override
        void process(final Context context, LoadRequest request) {
            ImageManager.getInstance(context).loadWithCallback(request.url, new ImageLoaderCompat.ImageListener() {
                @Override
                public void onResponse(ImageLoaderCompat.ImageContainer response, boolean isImmediate) {
                    // A response without a bitmap calls nothing.
                    if (response != null && response.getBitmap() != null) {
                        if (request.callback != null) {
                            request.callback.onBitmapLoaded(request.status, new BitmapResult(request.url, response.getBitmap()));
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request.callback != null) {
                        // Status 1 and the null bitmap are reported only when a callback exists.
                        request.status = 1;
                        request.callback.onBitmapLoaded(request.status, new BitmapResult(request.url, null));
                    }
                }
            });
        }
    }

    static class GifLoader extends BaseLoader {
        @Override
        void process(final Context context, LoadRequest request) {
            GifDrawable drawable = null;
            try {
                // Decodes only when the download succeeded and the file exists. Otherwise, or if
                // decoding throws, status becomes 1 and the drawable stays null. The callback is
                // still called with the file path.
                if (request.status == 0 && !TextUtils.isEmpty(request.filePath)
                        && new File(request.filePath).exists()) {
                    drawable = new GifDrawable(new File(request.filePath));
                } else {
                    request.status = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                request.status = 1;
            }
            if (request.callback != null)
                request.callback.onGifLoaded(request.status, new GifResult(request.url, request.filePath, drawable));
        }

        @Override
        boolean needsDownload() {
            return true;
        }
    }
}
