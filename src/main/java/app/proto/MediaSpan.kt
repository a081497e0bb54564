package app.proto

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.spans.MediaUploadStatus

/**
 * A media element (image, video, audio) in the rich-text editor: drawn from its drawable, with
 * its upload state kept in the attributes so that the HTML written back and a span rebuilt from
 * it carry the same state.
 */
abstract class MediaSpan(val context: Context, drawable: Drawable?, override var attributes: AztecAttributes,
                         var onMediaDeletedListener: AztecText.OnMediaDeletedListener? = null,
                         var text: AztecText? = null) : DynamicDrawableSpan(), RichMediaSpan {

    abstract val TAG: String

    /** Space above and below the media's content, in px. */
    var paddingVertical: Int = 0

    /** Whether a line break follows the media, so it needs no more than its own width. */
    var trailingNewLine: Boolean = true

    private var mediaDrawable: Drawable? = drawable

    override fun getDrawable(): Drawable? = mediaDrawable

    fun setDrawable(newDrawable: Drawable?) {
        mediaDrawable = newDrawable
    }

    open fun getMinimumHeight(offset: Int): Rect = drawable?.bounds ?: Rect()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable?.bounds ?: return 0
        if (fm != null) {
            fm.ascent = -bounds.height()
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        return bounds.right
    }

    private val overlays = sortedMapOf<Int, Pair<Drawable?, Int>>()

    /** An overlay (for example the play sign of a video) drawn over the media at the gravity; layers by index. */
    fun setOverlay(index: Int, overlay: Drawable?, gravity: Int) {
        overlays[index] = Pair(overlay, gravity)
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable ?: return
        canvas.save()
        canvas.translate(x, (bottom - d.bounds.bottom).toFloat())
        d.draw(canvas)
        for ((overlay, gravity) in overlays.values) {
            if (overlay == null) continue
            val bounds = Rect()
            android.view.Gravity.apply(gravity, overlay.intrinsicWidth, overlay.intrinsicHeight, d.bounds, bounds)
            overlay.bounds = bounds
            overlay.draw(canvas)
        }
        canvas.restore()
    }

    /** Upload progress in 1/10000, as the upload callbacks report it. */
    fun setProgress(progress: Int) {
        attributes.setAttribute("progress", progress.toString())
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOADING.name)
    }

    /** The uploaded file's URL replaces the local path. */
    fun setUrl(url: String) {
        attributes.setAttribute("src", url)
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOADED.name)
    }

    fun setFailed() {
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOAD_ERROR.name)
    }

    /** Starts a fresh upload on the same span: no progress, uploading. */
    fun clearUploadState() {
        val i = attributes.getIndex("progress")
        if (i >= 0) attributes.removeAttribute(i)
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOADING.name)
    }

    open fun toHtml(): String {
        val sb = StringBuilder("<").append(TAG)
        for (i in 0 until attributes.length) {
            sb.append(' ').append(attributes.getLocalName(i)).append("=\"").append(android.text.TextUtils.htmlEncode(attributes.getValue(i))).append('"')
        }
        return sb.append(" />").toString()
    }

    abstract fun onClick()
}
