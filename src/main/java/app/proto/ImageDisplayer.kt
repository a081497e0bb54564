/*
 * The optional ImageOptions.displayer; its one method receives the bitmap, the view and an
 * HJImageLoadedFrom value.
 */
package app.proto

import android.graphics.Bitmap
import android.view.View
import com.quavivik.hsinterface.common.imageloader.HJImageLoadedFrom

interface ImageDisplayer {

    fun onDisplay(bitmap: Bitmap, view: View, from: HJImageLoadedFrom)
}
