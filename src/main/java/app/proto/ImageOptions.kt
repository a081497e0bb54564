/*
 * Image-loading settings that cannot change once built through the nested Builder. The constructor
 * copies each Builder field once, so changing or reusing a Builder after build does not alter
 * options already made. Each companion preset returns a new instance with memory caching on and
 * the same drawable for loading and error.
 */
package app.proto

import android.graphics.Bitmap
import com.quavivik.hsinterface.R

class ImageOptions(builder: Builder) {

    var cacheInMemory = true
        private set
    var bitmapConfig = Bitmap.Config.ARGB_8888
        private set
    /**
     * 0 means no resource was given, and 0 is never a valid Android resource id; createDefault and
     * a fresh Builder leave both loadingRes and errorRes at 0.
     */
    var loadingRes: Int = 0
        private set
    var errorRes: Int = 0
        private set
    var displayer: ImageDisplayer? = null
        private set

    init {
        this.loadingRes = builder.loadingRes
        this.errorRes = builder.errorRes
        this.cacheInMemory = builder.cacheInMemory
        this.displayer = builder.displayer
        this.bitmapConfig = builder.bitmapConfig
    }

    companion object {

        fun largeOptions(): ImageOptions {
            return Builder().withCacheInMemory(true)
                    .withLoadingRes(R.drawable.pic_default_large)
                    .withErrorRes(R.drawable.pic_default_large)
                    .build()
        }

        fun avatarOptions(): ImageOptions {
            return Builder().withCacheInMemory(true)
                    .withLoadingRes(R.drawable.pic_avatar_default)
                    .withErrorRes(R.drawable.pic_avatar_default)
                    .build()
        }

        fun darkMiddleOptions(): ImageOptions {
            return Builder().withCacheInMemory(true)
                    .withLoadingRes(R.drawable.pic_default_dark_middle)
                    .withErrorRes(R.drawable.pic_default_dark_middle)
                    .build()

        }

        /**
         * Uses only the Builder defaults: memory caching on, ARGB_8888, both drawable ids 0 and no
         * displayer.
         */
        fun createDefault(): ImageOptions {
            return Builder().build()
        }
    }

    /**
     * 图片加载配置信息
     */
    class Builder {

        var loadingRes: Int = 0
            private set
        var errorRes: Int = 0
            private set
        var displayer: ImageDisplayer? = null
            private set
        var cacheInMemory = true
            private set
        var bitmapConfig = Bitmap.Config.ARGB_8888
            private set

        /**
         * Each with* call changes this Builder and returns it so calls can chain; a later call for
         * the same field overwrites the earlier value.
         */
        fun withLoadingRes(resId: Int): Builder {
            this.loadingRes = resId
            return this
        }

        fun withErrorRes(resId: Int): Builder {
            this.errorRes = resId
            return this
        }

        fun withCacheInMemory(b: Boolean): Builder {
            this.cacheInMemory = b
            return this
        }

        fun withDisplayer(displayer: ImageDisplayer): Builder {
            this.displayer = displayer
            return this
        }

        fun withBitmapConfig(bitmapConfig: Bitmap.Config): Builder {
            this.bitmapConfig = bitmapConfig
            return this
        }

        /**
         * Can be called repeatedly; each call takes an independent snapshot of the current values.
         */
        fun build(): ImageOptions {
            return ImageOptions(this)

        }
    }
}
