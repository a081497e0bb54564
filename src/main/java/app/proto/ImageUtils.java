/*
 * Static helpers that load images with Glide into ImageViews or as bitmaps. Every request starts
 * from defaultOptions, and string sources pass through resolveSource, which wraps http(s) URLs in
 * CacheKeyUrl so the cache key keeps only the URL's path and query. loadBitmap fetches
 * synchronously on a background task and reports through a callback with code 1 or 0, and
 * clearImage cancels a view's request only while its activity is alive.
 */
package app.proto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.quavivik.ocs.player.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

/**
 * 功能描述：图片组件
 */
public class ImageUtils
{
    public static void loadFileWithError(final File file, final ImageView view)
    {
        // The icon is passed to loadFile, which sets it as the placeholder shown while the file
        // loads.
        Drawable errorIcon = view.getContext().getResources().getDrawable(R.drawable.ocs_exe_picerror);
        loadFile(file, view, errorIcon);
    }

    public static void loadFile(final File file, final ImageView view, final Drawable exeicon)
    {
        final RequestOptions options = defaultOptions();
        options.placeholder(exeicon);

        Glide.with(view.getContext())
        .load(file)
        .transition(new DrawableTransitionOptions())
        .apply(options)
        .into(view);
    }

    public static void loadUrl(final String url, final ImageView view)
    {
        loadUrlWithListener(url, view, null);
    }

    public static void loadUrlNoCache(final String url, final ImageView view)
    {
        final RequestOptions options = defaultOptions();
        // Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL, so the image is
        // requested at its original size.
        options.override(Integer.MIN_VALUE);

        Glide.with(view.getContext())
        .load(resolveSource(url))
        .apply(options)
        .into(view);
    }

    public static void loadUrlWithListener(final String url, final ImageView view, final RequestListener listener)
    {
        // loadUrl passes a null listener here.
        Glide.with(view.getContext())
        .load(resolveSource(url))
        .listener(listener)
        .transition(new DrawableTransitionOptions())
        .apply(defaultOptions())
        .into(view);
    }

    public static void loadUrlWithSize(final String url, final ImageView view, final int width, final int height, final RequestListener listener)
    {
        final RequestOptions options = defaultOptions();
        options.override(width, height);

        Glide.with(view.getContext())
        .load(resolveSource(url))
        .listener(listener)
        .apply(options)
        .into(view);
    }

    public static void loadUrlWithContext(final Context context, final String url, final ImageView view)
    {
        // The request is tied to the given context's lifecycle rather than the view's.
        Glide.with(context)
        .load(resolveSource(url))
        .apply(defaultOptions())
        .into(view);
    }

    public static void loadBitmap(final Context context, final String url, final BitmapCallback callback)
    {
        new AsyncTask2() {
            @Override
            public Object doInBackground() throws Exception
            {
                Bitmap icon = null;

                try
                {
                    // Synchronous get() blocks, which is why it runs inside doInBackground; the
                    // original size is requested.
                    icon = (Bitmap) Glide.with(context)
                    .asBitmap()
                    .load(new CacheKeyUrl(url))
                    .submit()
                    .get();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    icon = null;
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                    icon = null;
                }

                return icon;
            }
            @Override
            public void onPostExecute(Object obj)
            {
                super.onPostExecute(obj);

                // A null bitmap, including after an interrupted or failed load, reports code 0.
                if (obj != null)
                {
                    try
                    {
                        // Code 1 carries the Bitmap; exceptions thrown by the callback are
                        // printed, not propagated.
                        callback.onResult(1, obj);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        callback.onResult(0, "load bitmap failed");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                super.onError(errorCode, errorMsg);
                try
                {
                    // Errors reported by the task are relayed with code 0 and the task's message.
                    callback.onResult(0, errorMsg);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * 清除 view 上的图片请求（仅在所属 Activity 仍存活时）
     * @param view
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void clearImage(View view)
    {
        if(view == null)
        {
            return;
        }

        if(view.getContext() == null)
        {
            return;
        }

        Activity activity = null;
        Context tmpContext = view.getContext();
        // Only one ContextWrapper level is unwrapped; a deeper chain leaves activity null, and
        // nothing is cleared.
        if (tmpContext instanceof Activity)
        {
            activity = (Activity) tmpContext;
        }
        else if(tmpContext instanceof ContextWrapper)
        {
            Context baseContext = ((ContextWrapper)tmpContext).getBaseContext();
            if(baseContext instanceof Activity)
            {
                activity = (Activity) baseContext;
            }
        }

        // Activity.isDestroyed needs API 17, hence the TargetApi annotation, and Glide.with
        // rejects an activity that has already been destroyed.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            Glide.with(activity).clear(view);
        }
    }

    private static RequestOptions defaultOptions()
    {
        final RequestOptions options = new RequestOptions();
        // Caches both source and decoded data on disk, skips the transition animation, prefers
        // ARGB_8888 decoding and applies no transformation.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.noAnimation();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.dontTransform();

        return options;
    }

    private static Object resolveSource(String source)
    {
        Object module = source;

        try
        {
            // Plain file paths and other non-URL strings throw MalformedURLException here and are
            // returned unchanged.
            URL url = new URL(source);

            String protocol = url.getProtocol();

            if(protocol != null)
            {
                protocol = protocol.toLowerCase();

                // Matches any protocol that begins with "http", case-insensitively, including
                // https.
                if(protocol.startsWith("http"))
                {
                    module = new CacheKeyUrl(source);
                }
            }
        }
        catch (MalformedURLException e)
        {
            // 非 URL，按原样返回
        }

        return module;
    }

    static class CacheKeyUrl extends GlideUrl
    {
        public CacheKeyUrl(String url)
        {
            super(url);
        }

        @Override
        public String getCacheKey()
        {
            String url = toStringUrl();

            try
            {
                URL fURL = new URL(url);
                // getFile keeps the path and query, dropping scheme and host. A URL with path
                // /img/a.png and query v=2 yields "OCS::/img/a.png?v=2", so the same path on two
                // hosts shares one cache entry.
                url = fURL.getFile();
            }
            catch (MalformedURLException e)
            {
                // 解析失败时使用原始地址
            }

            return "OCS::" + url;
        }
    }
}
