/*
 * Gives callers one image-loading entry point that forwards to ImageLoaderHolder, whose delegate
 * setImageLoader replaces. The short displayImage and loadImage overloads fill any missing
 * convert, options or listener with null and end in the full five-argument override. That override
 * turns a null converter into a DefaultUriConvert and converts the string before handing it on.
 * Options stay null unless the caller passes them, because these overloads bypass the interface
 * defaults.
 */
package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.quavivik.hsinterface.imageloader.IHSImageUriConvert

object ImageLoaderFacade : ImageLoader4 {
    fun displayImage(s: String?, view: ImageView?) {
        displayImage(s, view, null, null, null)
    }

    fun displayImage(s: String?, view: ImageView?, convert: IHSImageUriConvert? = DefaultUriConvert()) {
        displayImage(s, view, convert, null, null)
    }

    fun displayImage(s: String?, view: ImageView?, options: ImageOptions? = ImageOptions.createDefault()) {
        displayImage(s, view, null, options, null)
    }

    fun displayImage(
        s: String?,
        view: ImageView?,
        options: ImageOptions? = ImageOptions.createDefault(),
        listener: ImageLoadingListener2?
    ) {
        displayImage(s, view, null, options, listener)
    }

    fun displayImage(s: String?, view: ImageView?, convert: IHSImageUriConvert?, options: ImageOptions?) {
        displayImage(s, view, convert, options, null)
    }

    override fun displayImage(
        s: String?,
        view: ImageView?,
        convert: IHSImageUriConvert?,
        options: ImageOptions?,
        listener: ImageLoadingListener2?
    ) {
        // UriConverters.orDefault means a null convert still produces an HTTP-tagged URI of the
        // same string.
        val HSUri = UriConverters.orDefault(convert).convert(s)
        ImageLoaderHolder.displayImage(HSUri.getUriString(), view, options, listener)
    }

    fun loadImage(context: Context, s: String?, loaderListener: ImageLoadingListener2) {
        loadImage(context, s, loaderListener, null, null)
    }

    /**
     * This overload and the next have the same leading parameters, so a call needs the fourth
     * argument's type, or a name, to pick one.
     */
    fun loadImage(context: Context, s: String?, loaderListener: ImageLoadingListener2, options: ImageOptions? = ImageOptions.createDefault()) {
        loadImage(context, s, loaderListener, null, options)
    }

    fun loadImage(context: Context, s: String?, loaderListener: ImageLoadingListener2, convert: IHSImageUriConvert? = null) {
        loadImage(context, s, loaderListener, convert, null)
    }

    override fun loadImage(context: Context, s: String?, loaderListener: ImageLoadingListener2, convert: IHSImageUriConvert?, options: ImageOptions?) {
        val HSUri = UriConverters.orDefault(convert).convert(s)
        ImageLoaderHolder.loadImage(context, HSUri.getUriString(), options, loaderListener)
    }

    /**
     * The string goes to the holder as given, with no URI conversion step.
     */
    override fun loadBitmap(context: Context, s: String?): Bitmap? {
        return ImageLoaderHolder.loadBitmap(context, s)
    }

    override fun clearCache(context: Context) {
        ImageLoaderHolder.clearMemoryCache(context)
    }

    override fun pauseRequests(context: Context) {
        ImageLoaderHolder.pause(context)
    }

    override fun resumeRequests(context: Context) {
        ImageLoaderHolder.resume(context)
    }

    /**
     * Trimming does the same as clearCache and clears only the memory cache.
     */
    override fun trimMemory(context: Context) {
        ImageLoaderHolder.clearMemoryCache(context)
    }

    /**
     * The new loader affects every later call through this facade, since the holder is shared.
     */
    fun setImageLoader(imageLoader: ImageLoader3) {
        ImageLoaderHolder.setDelegate(imageLoader)
    }
}
