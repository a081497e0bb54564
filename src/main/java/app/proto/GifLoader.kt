/*
 * Contract for loading a GIF drawable by URL, optionally at a given width and height; either call
 * may throw IOException.
 */
package app.proto

import android.content.Context

import java.io.IOException

import pl.droidsonroids.gif.GifDrawable

interface GifLoader {
    @Throws(IOException::class)
    fun loadGif(context: Context, url: String): GifDrawable?

    @Throws(IOException::class)
    fun loadGifSized(context: Context, url: String, width: Int, height: Int): GifDrawable?
}
