/*
 * Loads GIF drawables from the app's assets and keeps up to 35 of them in an LRU cache. Plain
 * requests are keyed by URL and sized requests by URL plus size. On a miss the URL is passed
 * through ImageBase.Scheme.cropScheme, that asset is opened, and the new drawable is cached before
 * it is returned.
 */
package app.proto

import android.content.Context
import android.util.LruCache

import com.quavivik.ralnotor.emoticon.core.utils.imageloader.ImageBase

import java.io.IOException

import pl.droidsonroids.gif.GifDrawable

class CachedGifLoader : GifLoader {
    /**
     * 最大缓存 35 张表情图片
     */
    private val cache = LruCache<String, GifDrawable>(35)

    @Throws(IOException::class)
    override fun loadGif(context: Context, url: String): GifDrawable? {
        // load local emoji gif
        return cache.get(url) ?: run {
            val app = context.applicationContext
            // If openFd throws, the IOException propagates and nothing is cached, so the next call
            // tries again.
            GifDrawable(app.assets.openFd(ImageBase.Scheme.cropScheme(url))).also { gif ->
                cache.put(url, gif)
            }
        }
    }

    @Throws(IOException::class)
    override fun loadGifSized(context: Context, url: String, width: Int, height: Int): GifDrawable? {

        // Sized requests get their own entry: url "a.gif" at 48x48 becomes key "a.gif_48*48".
        // Width and height only shape the key, since the drawable is opened the same way as in
        // loadGif.
        val key = "${url}_${width}*$height"
        return cache.get(key) ?: run {
            val app = context.applicationContext
            GifDrawable(app.assets.openFd(ImageBase.Scheme.cropScheme(url))).also { gif ->
                cache.put(key, gif)
            }
        }
    }
}
