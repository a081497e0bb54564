/*
 * Loads images into views or listeners, with optional URI conversion and options, and controls
 * caching and request pausing.
 */
package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.quavivik.hsinterface.imageloader.IHSImageUriConvert

interface ImageLoader4 {
    /**
     * The defaults create a new DefaultUriConvert and default ImageOptions per call, but an
     * explicit null stays null.
     */
    fun displayImage(s: String?, view: ImageView?, convert: IHSImageUriConvert? = DefaultUriConvert(), options: ImageOptions? = ImageOptions.createDefault(), listener: ImageLoadingListener2?)

    fun loadImage(context: Context, s: String?, loaderListener: ImageLoadingListener2, convert: IHSImageUriConvert? = DefaultUriConvert(), options: ImageOptions? = ImageOptions.createDefault())

    fun loadBitmap(context: Context, s: String?): Bitmap?

    fun clearCache(context: Context)

    fun pauseRequests(context: Context)

    fun resumeRequests(context: Context)

    fun trimMemory(context: Context)
}
