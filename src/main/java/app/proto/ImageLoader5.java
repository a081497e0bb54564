/*
 * Loads images into ImageViews through Glide, from files, URLs or a prebuilt ImageRequest.
 * Variants add a placeholder, a listener, a fixed or original size, or a separate Context. Each
 * view-loading call only hands Glide the request, and Glide writes the result into the view.
 * loadBitmap instead runs a blocking Glide fetch inside an HttpTask and reports either the bitmap
 * or an error message to a BitmapLoadListener.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavivik.ocs.player.common.R;

import java.io.File;
import java.util.concurrent.ExecutionException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Static wrappers around Glide that all cache on disk with DiskCacheStrategy.ALL.
 */
public class ImageLoader5 {

    public static void loadFile(@NonNull File file, @NonNull ImageView view) {
        // Supplies the R.drawable.ocs_exe_picerror resource as the drawable.
        loadFileWithError(file, view, view.getContext().getResources().getDrawable(R.drawable.ocs_exe_picerror));
    }

    public static void loadFileWithError(@NonNull File file, @NonNull ImageView view, Drawable errorDrawable) {
        // The given drawable becomes the placeholder shown while the file loads, and the
        // ImageTransforms default options set the transition.
        Glide.with(view.getContext()).load(file)
                .transition(ImageTransforms.defaultOptions())
                .apply(new RequestOptions().placeholder(errorDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    public static void loadUrl(@NonNull String url, @NonNull ImageView view) {
        loadUrlWithListener(url, view, null);
    }

    public static void loadUrlOriginalSize(@NonNull String url, @NonNull ImageView view) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, so the image keeps its own pixel
        // dimensions instead of being sized to the view; no transition is applied here.
        Glide.with(view.getContext()).load((Object) url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE))
                .into(view);
    }

    public static void loadUrlWithListener(@NonNull String url, @NonNull ImageView view, ImageListener2 listener) {
        // The listener, which loadUrl passes as null, is attached before the default transition
        // and disk caching are applied.
        Glide.with(view.getContext()).load((Object) url).listener(listener)
                .transition(ImageTransforms.defaultOptions())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    public static void loadUrlWithSize(@NonNull String url, @NonNull ImageView view, int width, int height) {
        // width and height are passed straight to override, so the decoded image is sized to them
        // rather than to the view.
        Glide.with(view.getContext()).load((Object) url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height))
                .into(view);
    }

    public static void loadUrlWithSizeAndListener(@NonNull String url, @NonNull ImageView view, int width, int height, ImageListener2 listener) {
        Glide.with(view.getContext()).load((Object) url).listener(listener)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(width, height))
                .into(view);
    }

    public static void loadUrlWithContext(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        // Ties the request to the given context rather than to the view's own, and applies no
        // transition.
        Glide.with(context).load((Object) url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    /**
     * Each part of the request is applied only when set, so a null listener, options or
     * RequestOptions leaves the Glide defaults in place.
     */
    public static void loadImageRequest(@NonNull Context context, @NonNull ImageRequest request, @NonNull ImageView view) {

        // TextUtils.isEmpty covers both null and an empty string, so either one fails before Glide
        // sees the request.
        if (TextUtils.isEmpty(request.getUrl())) {
            throw new NullPointerException("url can not be null!");
        }

        RequestBuilder2 requestBuilder = Glide.with(context).load((Object) request.getUrl());

        if (request.getRequestOptions() != null) {
            requestBuilder.apply(request.getRequestOptions());
        }

        if (request.getTransformation() != null) {
            // The transformation field holds an ImageListener2, so it is attached as the request
            // listener.
            requestBuilder.listener(request.getTransformation());
        }

        if (request.getOptions() != null) {
            // ImageRequest starts with default options, so a transition is applied unless
            // setOptions was given null.
            requestBuilder.transition(request.getOptions());
        }

        requestBuilder.into(view);
    }

    public static void loadBitmap(@NonNull final Context context, @NonNull final String url, final BitmapLoadListener listener) {
        // The fetch blocks, so it runs as the task's background work instead of on the caller's
        // thread.
        new HttpTask() {
            @Override
            public Object doInBackground() throws Exception {
                return fetchBitmap();
            }

            public Bitmap fetchBitmap() {
                Bitmap bitmap = null;
                // An interrupted or failed fetch is only logged and leaves bitmap null, which
                // onSuccess then reports as "load failed".
                try {
                    bitmap = Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .submit()
                            .get(); // needs to be called on background thread
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                } catch (final ExecutionException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Object o) {
                // super.onSuccess passes on only HttpResponse results, so the bitmap reaches the
                // listener through the code below instead.
                super.onSuccess(o);
                if (listener != null) {
                    if (o != null) {
                        listener.onLoaded((Bitmap) o);
                    } else {
                        listener.onError("load failed");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        }.execute();

    }
}
