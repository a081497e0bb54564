/*
 * A process-wide ImageLoader3 that forwards every call to the loader given to setDelegate. With
 * none set, calls do nothing, and loadBitmap and getDiskCacheDir return null. Omitted options on
 * displayImage, and on the four-argument loadImage, resolve to the interface default
 * darkMiddleOptions. The three-argument loadImage passes null explicitly instead.
 */
package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import java.io.File

/**
 * **功能描述**
 * 提供给外部统一获取支持图片加载的接口，实际加载交给[setDelegate]设置的[ImageLoader3]；
 * 未设置时调用不做任何处理
 */
object ImageLoaderHolder : ImageLoader3 {

    /**
     * Each setDelegate call replaces the loader for all calls that follow.
     */
    private var delegate: ImageLoader3? = null


    fun setDelegate(imageLoader: ImageLoader3) {
        this.delegate = imageLoader
    }

    override fun displayImage(uri: String?, imageView: ImageView?, options: ImageOptions?, listener: ImageLoadingListener2?) {

        delegate?.displayImage(uri, imageView, options, listener)
    }


    fun loadImage(context: Context, uri: String?, listener: ImageLoadingListener2) {
        // Passes an explicit null rather than the interface default, so the delegate receives no
        // options from this overload.
        loadImage(context, uri, null, listener)
    }

    override fun loadImage(context: Context, uri: String?, options: ImageOptions?, listener: ImageLoadingListener2) {

        delegate?.loadImage(context, uri, options, listener)
    }

    override fun loadBitmap(context: Context, uri: String?): Bitmap? {

        return delegate?.loadBitmap(context, uri)
    }

    override fun resume(context: Context) {

        delegate?.resume(context)
    }

    override fun pause(context: Context) {

        delegate?.pause(context)
    }

    override fun clearMemoryCache(context: Context) {

        delegate?.clearMemoryCache(context)
    }

    override fun clearDiskCache(context: Context) {

        delegate?.clearDiskCache(context)
    }

    override fun getDiskCacheDir(context: Context): File? {

        return delegate?.getDiskCacheDir(context)
    }


}
