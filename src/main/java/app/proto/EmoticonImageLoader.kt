/*
 * Routes an image URI to a loader chosen by its scheme (local file, app asset, drawable or mipmap
 * resource, or HTTP/HTTPS URL) and shows the result in an ImageView. The public display methods
 * fill in a context, an optional PlaceHolderConfig and an optional LoadCallback, and all of them
 * end in dispatchImage. The file, asset and network paths build a Glide request with loading and
 * error placeholders and report the outcome through LoadCallback. The flag picks Glide's default
 * Drawable request when true and a decoded Bitmap request when false. checkCacheFile fetches a URL
 * to a file through Glide on a worker thread and posts its existence and size back on the main
 * thread.
 */
package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.support.v4.content.res.ResourcesCompat
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.utils.imageloader.ImageBase
import com.quavivik.ralnotor.emoticon.core.utils.imageloader.ImageBase.Scheme
import java.io.File
import kotlin.concurrent.thread

/**
 * A stateless singleton that holds no fields, so every call builds its own request. Of the methods
 * shown, only displayImageAsFlag is declared as an override of ImageBase.
 */
object EmoticonImageLoader: ImageBase {

    /**
     * Uses flag false, so the image goes through the Bitmap request, with no placeholder config or
     * callback.
     */
    fun displayImage(uri: String?, view: ImageView?) {
        displayImageAsFlag(uri, view, false)
    }

    /**
     * Uses the caller's context instead of the view's application context, and flag false.
     */
    fun displayImageInContext(uri: String?, view: ImageView?, context: Context) {
        displayImageInContextFlag(uri, view, context, false)
    }

    fun displayImageInContextFlag(uri: String?, view: ImageView?, context: Context, flag: Boolean) {
        dispatchImage(uri, view, context, flag, null, null)
    }

    override fun displayImageAsFlag(uri: String?, view: ImageView?, flag: Boolean) {
        displayImageWithOptions(uri, view, flag, null)
    }

    /**
     * Uses the application context, so Glide ties the asset and network requests to the
     * application lifecycle rather than to a screen. A null view gives a null context here, and
     * dispatchImage then returns early anyway.
     */
    fun displayImageWithOptions(uri: String?, view: ImageView?, flag: Boolean, placeHolderConfig: PlaceHolderConfig?) {
        val context = view?.context?.applicationContext
        dispatchImage(uri, view, context, flag, placeHolderConfig, null)
    }

    fun displayImageWithCallback(uri: String?, view: ImageView?, flag: Boolean, callback: LoadCallback?) {
        val context = view?.context?.applicationContext
        dispatchImage(uri, view, context, flag, null, callback)
    }

    fun displayImageWithOptionsAndCallback(uri: String?, view: ImageView?, flag: Boolean, placeHolderConfig: PlaceHolderConfig?, callback: LoadCallback?) {
        // Unlike the other overloads, passes the view's own context, so the asset and network
        // requests follow that context's lifecycle in Glide.
        dispatchImage(uri, view, view?.context, flag, placeHolderConfig, callback)
    }

    /**
     * 分发图片到对应方法中去处理
     */
    fun dispatchImage(uri: String?, view: ImageView?, context: Context?, flag: Boolean, placeHolderConfig: PlaceHolderConfig?, callback: LoadCallback?) {
        // With a null uri or view, nothing is shown and any callback is never called.
        if (uri == null || view == null) {
            //Check Params
            return
        }

        // A null context falls back to the view's context. This is why the null checks in
        // loadFromAssets and loadFromNetwork rarely trigger when called from here.
        val ctx = context ?: view.context
        // Scheme.ofUri alone decides the branch. The else branch covers any other Scheme value and
        // does nothing.
        when (Scheme.ofUri(uri)) {
            //file
            Scheme.FILE -> {
                loadFromFile(uri, view, flag, placeHolderConfig, callback)
            }

            //assets
            Scheme.ASSETS -> {
                loadFromAssets(uri, view, ctx, flag, placeHolderConfig, callback)
            }

            //drawable
            Scheme.DRAWABLE -> {
                // The drawable path skips Glide, placeholders and the callback entirely.
                loadFromDrawableResource(uri, view)
            }

            //http、https
            Scheme.HTTP, Scheme.HTTPS -> {
                loadFromNetwork(uri, view, ctx, flag, placeHolderConfig, callback)
            }

            //unknown
            Scheme.UNKNOWN -> {
                Log.d("EmoticonImageLoader", "displayImage unknown image uir: $uri")
            }

            else -> {}
        }
    }

    /**
     * Writes the uri and the view's string form to the debug log under the same tag as
     * dispatchImage.
     */
    private fun logUnsupportedSource(uri: String?, view: ImageView?) {
        Log.d("EmoticonImageLoader", "displayImageFromOtherSource image uir: $uri, imageView: $view")
    }

    fun loadFromFile(imageUri: String, imageView: ImageView, flag: Boolean, placeHolderConfig: PlaceHolderConfig?, callback: LoadCallback?) {
        // The cropped value is both the path checked on disk and the model handed to Glide.
        val fileName: String = Scheme.FILE.crop(imageUri)
        // When the file is missing, the method returns before any placeholder is set or the
        // callback runs, so the view keeps whatever it already showed.
        if (!File(fileName).exists()) {
            return
        }
        try {
            // Each placeholder falls back on its own. For example, a config with loading set and
            // error null gives the custom loading image and the default retry image.
            val placeHolder: Int = if ((placeHolderConfig?.loading != null)) {
                placeHolderConfig.loading!!
            } else {
                R.drawable.emoticon_image_show_loading
            }
            val errorPlaceHolder: Int = if ((placeHolderConfig?.error != null)) {
                placeHolderConfig.error!!
            } else {
                R.drawable.emoticon_image_show_retry
            }
            // The true branch caches only the source data on disk (DATA). The false branch decodes
            // one Bitmap and keeps Glide's default disk strategy.
            if (flag) {
                Glide
                        .with(imageView.context)
                        .load(fileName)
                        .apply(RequestOptions().placeholder(ResourcesCompat.getDrawable(imageView.context.resources, placeHolder, null)))
                        .apply(RequestOptions().error(ResourcesCompat.getDrawable(imageView.context.resources, errorPlaceHolder, null)))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .listener(object : RequestListener<Drawable?> {
                            // Returning false lets Glide go on with its normal handling: it shows
                            // the error drawable on failure and sets the resource on success,
                            // after the callback has run.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(false)
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(true)
                                return false
                            }

                        }
                        )
                        .into(imageView)
            } else {
                Glide
                        .with(imageView.context)
                        .asBitmap()
                        .load(fileName)
                        .apply(RequestOptions().placeholder(ResourcesCompat.getDrawable(imageView.context.resources, placeHolder, null)))
                        .apply(RequestOptions().error(ResourcesCompat.getDrawable(imageView.context.resources, errorPlaceHolder, null)))
                        .listener(object : RequestListener<Bitmap?> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(false)
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(true)
                                return false
                            }

                        })
                        .into(imageView)
            }

        } catch (ignored: Exception) {
            // Exceptions thrown while the request is being built, such as a failed resource
            // lookup, are printed and swallowed, and the callback is not told.
            ignored.printStackTrace()
        }
    }

    /**
     * Load from assets
     */
    private fun loadFromAssets(imageUri: String, imageView: ImageView, context: Context?, flag: Boolean, placeHolderConfig: PlaceHolderConfig?, callback: LoadCallback?) {
        try {
            val resourceApp = "file:///android_asset/${Scheme.ASSETS.crop(imageUri)}"
            // This check runs before any placeholder is applied, so a null context leaves the view
            // untouched and the callback uncalled.
            if (context == null) {
                return
            }
            val placeHolder: Int = if ((placeHolderConfig?.loading != null)) {
                placeHolderConfig.loading!!
            } else {
                R.drawable.emoticon_image_show_loading
            }
            val errorPlaceHolder: Int = if ((placeHolderConfig?.error != null)) {
                placeHolderConfig.error!!
            } else {
                R.drawable.emoticon_image_show_retry
            }

            if (flag) {
                // The same value is used as both width and height of the override. fitCenter then
                // scales the image to fit inside that square while keeping its aspect ratio.
                val defaultWidth = DensityUtils.dpToPx(context, 80f)
                Glide.with(context)
                        .load(resourceApp).apply(RequestOptions().placeholder(ResourcesCompat.getDrawable(imageView.context.resources, placeHolder, null))).apply(RequestOptions().error(ResourcesCompat.getDrawable(imageView.context.resources, errorPlaceHolder, null)))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .apply(RequestOptions.fitCenterTransform())
                        .apply(RequestOptions.overrideOf(defaultWidth, defaultWidth))
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(false)
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(true)
                                return false
                            }

                        })
                        .into(imageView)
            } else {
                // The Bitmap branch has no size override or fitCenter, so Glide sizes the decode
                // from the ImageView itself.
                Glide.with(context)
                        .asBitmap()
                        .load(resourceApp).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .apply(RequestOptions().placeholder(ResourcesCompat.getDrawable(imageView.context.resources, placeHolder, null))).apply(RequestOptions().error(ResourcesCompat.getDrawable(imageView.context.resources, errorPlaceHolder, null)))
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(false)
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(true)
                                return false
                            }
                        })
                        .into(imageView)
            }

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    private fun loadFromDrawableResource(imageUri: String, imageView: ImageView) {
        val res = Scheme.DRAWABLE.crop(imageUri)
        // getIdentifier returns 0 when no resource of that name and type exists, so drawable is
        // tried first and mipmap second.
        val resId = imageView.context.resources.getIdentifier(res, "drawable", imageView.context.packageName)
        if (resId > 0) {
            showResourceImage(resId, imageView)
        } else {
            // If the mipmap lookup also fails, copyId is 0 and showResourceImage leaves the view
            // unchanged.
            val copyId = imageView.context.resources.getIdentifier(res, "mipmap", imageView.context.packageName)
            showResourceImage(copyId, imageView)
        }
    }

    private fun showResourceImage(id: Int, imageView: ImageView) {
        // Guards against the 0 that getIdentifier returns for "not found". setImageResource with 0
        // would clear the view.
        if (id > 0) {
            imageView.setImageResource(id)
        }
    }

    /**
     * Load from network
     */
    private fun loadFromNetwork(imageUri: String, imageView: ImageView, context: Context?, flag: Boolean, placeHolderConfig: PlaceHolderConfig?, callback: LoadCallback?) {
        // A null context returns before any placeholder or callback, the same as the asset path.
        if (context == null) {
            return
        }
        try {
            val placeHolder: Int = if ((placeHolderConfig?.loading != null)) {
                placeHolderConfig.loading!!
            } else {
                R.drawable.emoticon_image_show_loading
            }
            val errorPlaceHolder: Int = if ((placeHolderConfig?.error != null)) {
                placeHolderConfig.error!!
            } else {
                R.drawable.emoticon_image_show_retry
            }

            // AUTOMATIC lets Glide choose what to keep on disk for this remote source, where the
            // file and asset paths force DATA.
            if (flag) {
                Glide.with(context)
                        .load(imageUri).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).apply(RequestOptions().placeholder(ResourcesCompat.getDrawable(imageView.context.resources, placeHolder, null))).apply(RequestOptions().error(ResourcesCompat.getDrawable(imageView.context.resources, errorPlaceHolder, null)))
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(false)
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(true)
                                return false
                            }
                        })
                        .into(imageView)
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(imageUri).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).apply(RequestOptions().placeholder(ResourcesCompat.getDrawable(imageView.context.resources, placeHolder, null))).apply(RequestOptions().error(ResourcesCompat.getDrawable(imageView.context.resources, errorPlaceHolder, null)))
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(false)
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                callback?.onResult(true)
                                return false
                            }
                        })
                        .into(imageView)

            }

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


    /**
     * Fetches the image file through Glide on a background thread and reports
     * on the main thread whether it exists and its size.
     */
    fun checkCacheFile(context: Context, url: String, callback: (isExist: Boolean, fileSize: Long) -> Unit) {
        // Glide's get() blocks until the file is ready and must not run on the main thread, so the
        // fetch runs on a new thread created per call.
        thread {
            // If the download fails, get() throws on this worker thread and the failure is
            // reported to the callback as a missing file.
            val file: File? = try {
                Glide.with(context)
                        .asFile()
                        .load(url)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // A null or missing file reports (false, 0). Both outcomes post through a main-looper
            // Handler, so the callback always runs on the UI thread.
            if (file != null && file.exists()) {
                Handler(Looper.getMainLooper()).post { callback(true, file.length()) }
            } else {
                Handler(Looper.getMainLooper()).post { callback(false, 0) }
            }
        }

    }

    /**
     * Implemented by callers and called from the Glide listeners: true when the resource is ready,
     * false when loading fails. It is never called on the early returns or swallowed exceptions.
     */
    interface LoadCallback {
        fun onResult(isSuccess: Boolean)
    }
}
