/*
 * View lookup by id, directly or lazily, with an unchecked cast; screen size from the default
 * display; and display or synchronous bitmap loading of emoticons through Universal Image Loader.
 * Non-flag display and the asset bitmap helpers prefer the thumbnail URI when it is non-empty and
 * otherwise use the full icon URI.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.support.annotation.IdRes
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.ImageSize

@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.bind(@IdRes idRes: Int): Lazy<T> = newLazy { findViewById<View>(idRes) as T }

@Suppress("UNCHECKED_CAST")
fun <T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
fun <T : View> View.bind(@IdRes idRes: Int): Lazy<T> = newLazy { findViewById<View>(idRes) as T }

/**
 * The lazy is not synchronized, so a bound view should be read from one thread only. The id is
 * looked up on first access, not when the delegate is declared.
 */
private fun <T> newLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

///////////////////////////////////////////////////////////////////////////
// Convenience extensions
///////////////////////////////////////////////////////////////////////////
@Suppress("DEPRECATION")
fun getScreenSize(context: Context): Point {
    val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

/**
 * Each call queries the display again; nothing is cached.
 */
inline fun Context.width() = getScreenSize(this).x
inline fun Context.height() = getScreenSize(this).y

fun ImageView.displayEmoticon(emoticon: Emoticon, asFlag: Boolean = false) {
    displayEmoticon(emoticon, context, asFlag)
}

fun ImageView.displayEmoticon(emoticon: Emoticon, context: Context, asFlag: Boolean = false) {
    if (asFlag) {
        // Flag mode always uses the full icon URI, ignoring any thumbnail, and passes true to the
        // flag loader.
        EmoticonImageLoader.displayImageInContextFlag(emoticon.iconUri, this, context, true)
    } else {
        if (emoticon.iconThumbUri.isNullOrEmpty()) {
            EmoticonImageLoader.displayImageInContext(emoticon.iconUri, this, context)
        } else {
            EmoticonImageLoader.displayImageInContext(emoticon.iconThumbUri, this, context)
        }
    }
}

fun Emoticon.getBitmapFromAsset(): Bitmap? {
    return if (!iconThumbUri.isNullOrEmpty()) {
        loadBitmapSync(iconThumbUri)
    } else {
        loadBitmapSync(iconUri)
    }
}

@Suppress("unused")
fun Emoticon.getBitmapFromAsset(width: Int, height: Int): Bitmap? {
    return if (!iconThumbUri.isNullOrEmpty()) {
        loadBitmapSync(iconThumbUri, ImageSize(width, height))
    } else {
        loadBitmapSync(iconUri, ImageSize(width, height))
    }
}

@Suppress("unused")
fun Emoticon.getBitmapFromDrawable(context: Context): Bitmap? {
    return loadBitmapSync("drawable://${context.resources.getIdentifier(iconUri, "drawable", context.packageName)}")
}

@Suppress("unused")
fun Emoticon.getBitmapFromDrawable(context: Context, width: Int, height: Int): Bitmap? {
    return loadBitmapSync("drawable://${context.resources.getIdentifier(iconUri, "drawable", context.packageName)}", ImageSize(width, height))
}

/**
 * Blocks the calling thread until the image is loaded. A new options object with EXACTLY scaling
 * is built on every call.
 */
fun loadBitmapSync(uri: String, size: ImageSize? = null): Bitmap? = ImageLoader.getInstance().loadImageSync(uri, size, DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).build())

/**
 * CODE emoticons need a non-empty code and URL emoticons a non-empty iconUri; any other type is
 * rejected.
 */
fun Emoticon.legal(): Boolean {
    return when (type) {
        EmoticonType.CODE -> !code.isNullOrEmpty()
        EmoticonType.URL -> !iconUri.isNullOrEmpty()
        else -> false
    }
}
