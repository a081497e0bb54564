/*
 * Result callback for image loads. Failure receives an HJImageLoaderError; success receives the
 * Bitmap and an HJImageLoadedFrom value. Both also get the URI and an optional view.
 */
package app.proto

import android.graphics.Bitmap
import android.view.View
import com.quavivik.hsinterface.common.imageloader.HJImageLoadedFrom
import com.quavivik.hsinterface.common.imageloader.HJImageLoaderError

interface ImageLoadingListener2 {

    fun onLoadingFailed(imageUri: String, view: View?, error: HJImageLoaderError)

    fun onLoadingComplete(imageUri: String, view: View?, bitmap: Bitmap, loadedFrom: HJImageLoadedFrom)
}
