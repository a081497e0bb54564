package app.proto

import android.text.style.ClickableSpan
import android.view.View

/** Makes a media span in the editor react to taps: a tap goes to the span's own onClick. */
class MediaClickSpan(val mediaSpan: MediaSpan) : ClickableSpan() {
    override fun onClick(widget: View) {
        mediaSpan.onClick()
    }
}
