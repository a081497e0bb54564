/*
 * A tappable editor image. A tap hands its attributes and the drawable's intrinsic size to the tap
 * listener, when one is set.
 */
package app.proto

import android.content.Context
import android.graphics.drawable.Drawable
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText

/** An image in the rich-text editor (written back as an img element). */
open class ImageMediaSpan(context: Context, drawable: Drawable?, attributes: AztecAttributes = AztecAttributes(),
                          var onImageTappedListener: AztecText.OnImageTappedListener? = null,
                          onMediaDeletedListener: AztecText.OnMediaDeletedListener? = null, text: AztecText? = null)
    : MediaSpan(context, drawable, attributes, onMediaDeletedListener, text) {

    override val TAG: String = "img"

    override fun onClick() {
        // Read once so both sizes come from the same drawable; with no drawable, width and height
        // are 0.
        val d = drawable
        onImageTappedListener?.onImageTapped(attributes, d?.intrinsicWidth ?: 0, d?.intrinsicHeight ?: 0)
    }
}
