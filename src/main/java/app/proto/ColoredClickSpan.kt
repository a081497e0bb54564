/*
 * A clickable text span that runs the given action when tapped and draws its text in the given
 * color with no underline.
 */
package app.proto

import android.support.annotation.ColorInt
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickSpan(@ColorInt private val color: Int, private val onClickAction: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds?.color = color
        ds?.isUnderlineText = false
    }
}
