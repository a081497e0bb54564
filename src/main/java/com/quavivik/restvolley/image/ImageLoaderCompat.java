package com.quavivik.restvolley.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

import app.proto.DisplayOptions;

/**
 * RestVolley's image loader: Volley's ImageLoader with load sizes taken from DisplayOptions, a
 * listener that shows the image in a view, and a blocking load (also of local files) for callers
 * off the main thread.
 */
public class ImageLoaderCompat extends ImageLoader {
    private static final long SYNC_TIMEOUT_SECONDS = 30;

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoaderCompat(Context context, RequestQueue queue, ImageCache cache) {
        super(queue, cache);
        this.queue = queue;
        this.cache = cache;
    }

    /**
     * Shows the loaded image in the view (nothing while it is missing), then tells the listener,
     * if any. The url and options are those the load was made with.
     */
    public static ImageListener getImageListener(String url, final ImageView view, DisplayOptions options, final ImageListener listener) {
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                }
                if (listener != null) {
                    listener.onResponse(response, isImmediate);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        };
    }

    /** The key an image of the url is cached under at that size and scale (Volley's form). */
    public static String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url;
    }

    public ImageContainer get(String url, ImageListener listener, DisplayOptions options) {
        if (options == null) {
            return get(url, listener);
        }
        return get(url, listener, options.getWidth(), options.getHeight());
    }

    public Bitmap getBitmap(String url) {
        return getBitmap(url, null);
    }

    /**
     * Loads the image on the calling thread (not the main thread), from the cache, a local file
     * ("file://" or a path) or the network; null when it can't be had.
     */
    public Bitmap getBitmap(String url, DisplayOptions options) {
        int width = options == null ? 0 : options.getWidth();
        int height = options == null ? 0 : options.getHeight();
        String key = getCacheKey(url, width, height, ImageView.ScaleType.CENTER_INSIDE);
        Bitmap bitmap = cache.getBitmap(key);
        if (bitmap != null) {
            return bitmap;
        }
        if (url.startsWith("file://") || url.startsWith("/")) {
            bitmap = decodeFile(url.startsWith("file://") ? url.substring("file://".length()) : url, width, height);
        } else {
            RequestFuture<Bitmap> future = RequestFuture.newFuture();
            queue.add(new ImageRequest(url, future, width, height, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, future));
            try {
                bitmap = future.get(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (Exception e) {
                return null;
            }
        }
        if (bitmap != null) {
            cache.putBitmap(key, bitmap);
        }
        return bitmap;
    }

    public void prefetch(String url, int maxWidth, int maxHeight) {
        prefetch(url, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
    }

    /** Loads the image into the cache without showing it. */
    public void prefetch(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, maxWidth, maxHeight, scaleType);
    }

    /** Decodes the file scaled down by powers of two while it stays at least the given size. */
    private static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
