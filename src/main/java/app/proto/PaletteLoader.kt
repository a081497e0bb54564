/*
 * Turns a Glide image load into a palette callback. The listener from createListener answers null
 * when the load fails or the drawable holds no bitmap. Otherwise it generates the palette in the
 * background and passes it on.
 */
package app.proto

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v7.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Generates the colour palette of an image once Glide has loaded it: `load(url)` then
 * `createListener(callback)` gives the request listener to hang on the load.
 */
class PaletteLoader private constructor(val url: String?) {

    fun createListener(callback: PaletteCallbacks.Listener): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                callback.onGenerated(null)
                // Returning false lets Glide go on with its usual failure handling.
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // Only a BitmapDrawable yields a bitmap here; any other drawable type takes the
                // null path.
                val bitmap = (resource as? BitmapDrawable)?.bitmap
                if (bitmap == null) {
                    callback.onGenerated(null)
                } else {
                    // The async generate delivers its result later on the main thread, and the
                    // palette it passes may itself be null.
                    Palette.from(bitmap).generate { callback.onGenerated(it) }
                }
                // Returning false lets Glide still set the resource on its target.
                return false
            }
        }
    }

    companion object {
        @JvmStatic
        fun load(url: String?): PaletteLoader = PaletteLoader(url)
    }
}
