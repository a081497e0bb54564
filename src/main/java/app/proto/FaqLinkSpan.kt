/*
 * A clickable text span drawn in the given color without underline; a tap opens a fixed help page
 * through PersonalBrowserRouter using the clicked view's context.
 */
package app.proto

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class FaqLinkSpan(private val color: String) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds?.color = Color.parseColor(color)
        ds?.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        PersonalBrowserRouter.getInstance().startBrowserWithShare(widget.context, "", "https://www.help-center.example/faq/100310", false)
    }
}
