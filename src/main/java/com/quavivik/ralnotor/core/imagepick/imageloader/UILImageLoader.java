/*
 * An adapter that lets the image picker library display local files through the app's Universal
 * Image Loader helper. It uses the chat picture loader's default display options, built once in
 * the constructor.
 */
package com.quavivik.ralnotor.core.imagepick.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import app.proto.ImageLoaderHelper;

public class UILImageLoader implements ImageLoader {

    private DisplayImageOptions mImageOptions = null;

    public UILImageLoader() {
        mImageOptions = ImageLoaderHelper.getChatPicLoader().createDefaultOptions();
    }


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int reqWidth, int reqHeight) {//显示图片的回调
        Uri imageUri = Uri.fromFile(new File(path));

        // Uri.fromFile percent-encodes the path, for example a space becomes %20. Uri.decode turns
        // it back before the string is used as the load key.
        ImageLoaderHelper.getInstance().displayImage(Uri.decode(imageUri.toString()), imageView, mImageOptions);
    }

    /**
     * Left empty, so a cache-clear request from the picker does nothing to the shared loader's
     * memory cache.
     */
    @Override
    public void clearMemoryCache() {

    }
}
