/*
 * Optionally downscales a bitmap, blurs it through an RSImage with a blur filter set to the given
 * radius, and can show the result in an ImageView.
 */
package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.quavivik.ralnotor.common.utils.rsimagefilter.RSImage

object BlurHelper {

    @JvmStatic
    @JvmOverloads
    fun blurBitmap(context: Context, radius: Float, bitmap: Bitmap, samplingFactor: Float = 1.toFloat()): Bitmap? {
        try {
            val inputBitmap: Bitmap
            // A factor of 1 or more keeps the original; 0.5 on a 400x300 bitmap gives a 200x150
            // copy for the filter.
            if (samplingFactor >= 1) {
                inputBitmap = bitmap
            } else {
                val sampledWidth = Math.round(bitmap.getWidth() * samplingFactor)
                val sampledHeight = Math.round(bitmap.getHeight() * samplingFactor)
                inputBitmap = Bitmap.createScaledBitmap(bitmap, sampledWidth, sampledHeight, false)
            }
            val rsImage = RSImage(context)
            val filter = RenderScriptBlurFilter()
            filter.setScale(radius)
            rsImage.setFilter(filter)
            var result: Bitmap
            result = rsImage.applyFilter(inputBitmap)

            // Only the copy made here is recycled, so the caller's bitmap stays usable.
            if (inputBitmap != bitmap) {
                inputBitmap.recycle()
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    fun setBlurredImage(context: Context, imageView: ImageView, radius: Float, bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        // The default factor of 1 blurs at full size; a null input or result leaves the view
        // unchanged.
        val result = blurBitmap(context, radius, bitmap)
        if (result != null) {
            imageView.setImageBitmap(result)
        }
    }

}
