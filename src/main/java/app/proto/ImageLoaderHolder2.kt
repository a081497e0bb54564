/*
 * Central entry point for image loads, holding a swappable RequestManagerProvider in its companion
 * object. Each of the three load methods takes the same path. It drops the call when the view is
 * null or its Activity is finishing, turns a null model into an empty string, asks the provider
 * for a request manager, applies the options and loads into the view. The methods differ only in
 * the target: plain, drawable callbacks, or decoded-Bitmap callbacks.
 */
package app.proto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoaderHolder2 {
    /**
     * provider is read on every call, so replacing it affects later loads. When it is null, or
     * returns a null manager, the safe-call chains make the loads and clearImage do nothing.
     */
    companion object ImageLoaderCompanion {
        // 默认使用 Glide
        var provider: RequestManagerProvider? = GlideRequestManagerProvider()

        fun loadWithOptions(imageView: ImageView?, model: Any?, requestOptions: RequestOptions) {
            if (imageView == null) return
            // load() therefore always receives a non-null model.
            val safeModel = model ?: ""
            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) return
            provider?.getRequestManager(imageView.context)
                ?.load(safeModel)
                ?.apply(requestOptions)
                ?.into(imageView)
        }

        fun loadWithCallbacks(
            imageView: ImageView?,
            model: Any?,
            requestOptions: RequestOptions,
            imageLoadSuccess: () -> Unit,
            imageLoadFailed: () -> Unit
        ) {
            if (imageView == null) return
            val safeModel = model ?: ""
            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) return
            provider?.getRequestManager(imageView.context)
                ?.load(safeModel)
                ?.apply(requestOptions)
                ?.into(object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // super.onResourceReady shows the drawable first, so imageLoadSuccess runs
                        // with the image already on the view.
                        super.onResourceReady(resource, transition)
                        imageLoadSuccess()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // super.onLoadFailed puts the error drawable, if any, on the view before
                        // imageLoadFailed runs.
                        super.onLoadFailed(errorDrawable)
                        imageLoadFailed()
                    }
                })
        }

        fun loadBitmapWithCallbacks(
            imageView: ImageView?,
            model: Any?,
            requestOptions: RequestOptions,
            imageLoadSuccess: (Bitmap) -> Unit,
            imageLoadFailed: () -> Unit
        ) {
            if (imageView == null) return
            val safeModel = model ?: ""
            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) return
            // asBitmap() comes before load() so the request yields a Bitmap, the resource type
            // BitmapImageViewTarget takes.
            provider?.getRequestManager(imageView.context)
                ?.asBitmap()
                ?.load(safeModel)
                ?.apply(requestOptions)
                ?.into(object : BitmapImageViewTarget(imageView) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        super.onResourceReady(resource, transition)
                        // The caller receives the same Bitmap that was just set on the view.
                        imageLoadSuccess(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        imageLoadFailed()
                    }
                })
        }
    }
}
