/*
 * Wraps the Universal Image Loader singleton in static helpers: init configures it once, and the
 * display, load and cache methods all go through that configured instance. Displaying an image
 * resolves a preset or the caller's options, adds a TagCheckedDisplayer bound to the uri when none
 * is set, and records the uri as a tag on the view under R.id.hj_imageloader_tag_uri. That tag is
 * cleared if loading fails, and isViewShowingUri, shouldReloadImage and displayResource read it to
 * decide whether a view already shows a given uri.
 */
package com.quavivik.imagerequest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

import app.proto.DisplayOptions2;
import app.proto.ImageSizeSpec;
import app.proto.FailureForwardingListener;
import app.proto.DisplayOptionsBuilder;
import app.proto.ScreenUtils3;
import app.proto.TagCheckedDisplayer;

public class HJImageLoader {
    private static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * Must run before any other method here, since they all use the singleton this configures.
     */
    public static void init(Context context) {
        DisplayImageOptions global = DisplayOptions2.defaultOptions().build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // The memory cache gets 13% of the app's memory and keeps one size per image; the disk
        // cache is capped at 200 MB (209,715,200 bytes) and 300 files, named by the MD5 of the
        // uri, with images stored no larger than the screen's width and height; queued tasks run
        // first in, first out.
        builder.threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(200 * 1024 * 1024)
                .diskCacheFileCount(300)
                .diskCacheExtraOptions(ScreenUtils3.getScreenSize(context).x, ScreenUtils3.getScreenSize(context).y, null)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(global);

        getImageLoader().init(builder.build());
    }

    public static void resume() {
        getImageLoader().resume();
    }

    public static void pause() {
        getImageLoader().pause();
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImageWithConfig(uri, imageView, LOADER_CONFIG.DEFAULT);
    }

    public static void displayImageWithConfig(String uri, ImageView imageView, LOADER_CONFIG config) {
        displayImageWithOptions(uri, imageView, getOptionsForConfig(config));
    }

    public static void displayImageWithOptions(String uri, ImageView imageView, DisplayOptionsBuilder optionsBuilder) {
        // A null builder leaves options null, so the global defaults set in init apply.
        DisplayImageOptions options = null;
        if (optionsBuilder != null) {
            if (optionsBuilder.getDisplayer() == null) {
                optionsBuilder.setDisplayer(new TagCheckedDisplayer(uri));
            }
            options = optionsBuilder.build();
        }
        // Tagging before the load starts means tag checks made while loading already see the
        // requested uri.
        setUriTag(uri, imageView);
        getImageLoader().displayImage(uri, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // Dropping the tag makes shouldReloadImage return true, so the same uri is tried
                // again next time.
                clearUriTag(view);
            }
        });
    }

    public static void displayResource(int resId, ImageView view) {
        if (shouldReloadImage(buildUri(String.valueOf(resId), LOADER_RES.DRAWABLE), view)) {
            setUriTag(buildUri(String.valueOf(resId), LOADER_RES.DRAWABLE), view);
            view.setImageResource(resId);
        }
    }

    public static void loadImage(String uri, FailureForwardingListener imageLoadingForwardListener) {
        getImageLoader().loadImage(uri, imageLoadingForwardListener);
    }

    public static void loadImageWithOptions(String uri, DisplayOptionsBuilder optionsBuilder, FailureForwardingListener imageLoadingForwardListener) {
        // Unlike displayImageWithOptions, the builder must not be null here.
        getImageLoader().loadImage(uri, null, optionsBuilder.build(), imageLoadingForwardListener);
    }

    public static void loadImageWithSize(String uri, ImageSizeSpec imageSize, DisplayOptionsBuilder optionsBuilder, FailureForwardingListener imageLoadingForwardListener) {
        getImageLoader().loadImage(uri, imageSize, optionsBuilder.build(), imageLoadingForwardListener);
    }

    public enum LOADER_CONFIG {
        DEFAULT,
        AVATAR,
        BIG
    }

    private static DisplayOptionsBuilder getOptionsForConfig(LOADER_CONFIG config) {
        DisplayOptionsBuilder optionsBuilder;
        // A null config throws NullPointerException at the switch.
        switch (config) {
            case DEFAULT:
                optionsBuilder = DisplayOptions2.defaultOptions();
                break;
            case AVATAR:
                optionsBuilder = DisplayOptions2.avatarOptions();
                break;
            case BIG:
                optionsBuilder = DisplayOptions2.largeOptions();
                break;
            default:
                optionsBuilder = DisplayOptions2.defaultOptions();
                break;
        }
        return optionsBuilder;
    }

    /**
     * 判断对象至今显示的url
     *
     * @param url  url string
     * @param view target to display
     * @return if the url loaded last time is the same with the passed one, return true.
     */
    public static boolean isViewShowingUri(String url, View view) {
        // True only when the tag is a non-empty String equal to url; a null view, a missing tag or
        // a non-String tag gives false.
        boolean result = false;
        if (view == null) return false;
        Object tagObj = view.getTag(R.id.hj_imageloader_tag_uri);
        if (tagObj == null) return false;
        if (tagObj instanceof String) {
            String uri = String.valueOf(tagObj);
            if (!TextUtils.isEmpty(uri) && uri.equals(url)) return true;
        }
        return result;
    }

    public static boolean shouldReloadImage(String uri, View view) {
        // Not the exact inverse of isViewShowingUri: a null view gives false in both, while a
        // missing, non-String, empty or different tag gives true here.
        boolean result = false;
        if (view == null) return result;
        Object tagObj = view.getTag(R.id.hj_imageloader_tag_uri);
        if (tagObj == null) {
            result = true;
            return result;
        }
        if (tagObj instanceof String) {
            String tagUri = String.valueOf(tagObj);
            if (TextUtils.isEmpty(tagUri) || !tagUri.equals(uri)) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    public static void setUriTag(String uri, View view) {
        if (view == null) return;
        // Using a keyed tag leaves the view's plain setTag slot free for other code.
        view.setTag(R.id.hj_imageloader_tag_uri, uri);
    }

    public static void clearUriTag(View view) {
        if (view == null) return;
        view.setTag(R.id.hj_imageloader_tag_uri, null);
    }

    public static String buildUri(String resId, LOADER_RES resource) {
        String result = "";
        switch (resource) {
            case DRAWABLE:
                result = "drawable://" + resId;
                break;
            case ASSETS:
                result = "assets://" + resId;
                break;
            case PROVIDER:
                result = "content://" + resId;
                break;
            case FILE:
                result = "file://" + resId;
                break;
            default:
                break;
        }
        return result;
    }

    public enum LOADER_RES {
        DRAWABLE,
        ASSETS,
        PROVIDER,
        FILE
    }

    public static File getCachedFile(String uri) {
        // Looks the uri up in the configured disk cache, whose file names come from the MD5
        // generator set in init.
        return getDiskCache().get(uri);
    }

    /**
     * Returns cache directory
     */
    public static File getCacheDirectory() {
        return getDiskCache().getDirectory();
    }

    public static void clearDiskCache() {
        // Deletes every image in the disk cache, not just the files for one uri.
        getDiskCache().clear();
    }

    private static DiskCache getDiskCache() {
        return getImageLoader().getDiskCache();
    }
}
