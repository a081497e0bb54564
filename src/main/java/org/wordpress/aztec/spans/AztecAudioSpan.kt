/*
 * Draws an audio player row inside the editor text as a tinted rounded bar holding a play/stop
 * icon, a horizontal progress bar, a duration label and an upload status icon. Play, upload and
 * download state live in fields, and most changes are also written into the span's attributes
 * under the "status_play", "status_upload" and "status_download" keys. The constructor reads those
 * keys back, and resolves an UPLOADING state against the editor's upload tracker. draw lays out
 * the pieces with Gravity and stores the results in shared Rect fields, which fireOnClickSpan then
 * hit-tests, so taps map correctly only after a draw. Callers drive the player and transfer
 * methods, which swap the current drawables, and toHtml writes the span back as an audio tag
 * without its transient keys.
 */
package org.wordpress.aztec.spans

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.util.Log
import android.view.Gravity
import app.proto.AlignedSpan
import app.proto.DrawableUtils
import app.proto.MediaSpan
import app.proto.MediaUploadTracker
import app.proto.StringUtils4
import app.proto.TaggedSpan
import app.proto.DensityUtils
import app.proto.DisplayUtils
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.R

/**
 * Every state a caller sets takes effect on screen only at the next draw, because draw reads
 * currentIcon, currentUploadIcon, progressDrawable and the status fields each time.
 */
class AztecAudioSpan(context: Context, drawable: android.graphics.drawable.Drawable?, override var alignment: Int, attributes: AztecAttributes = AztecAttributes(),
                     var clickListener: AztecText.OnAudioTappedListener? = null,
                     imagesHandler: AztecText.OnMediaDeletedListener? = null, text: AztecText? = null)
    : MediaSpan(context, drawable, attributes, imagesHandler, text), AlignedSpan, TaggedSpan {

    /**
     * Used as the element name in toHtml.
     */
    override val TAG: String = "audio"

    /**
     * Filled in by draw; fireOnClickSpan reads only spanBounds and progressBounds.
     */
    val playButtonBounds = Rect()
    val statusIconBounds = Rect()
    val progressBounds = Rect()
    val spanBounds = Rect()

    /**
     * These start in dp or sp units; init converts them to pixels, and cornerRadius is cut to an
     * Int first, so 6.5 would become 6 dp.
     */
    var cornerRadius = 6f
    var minHeight = 40
    var textSize = 15f

    /**
     * Placeholder label; init replaces it from the "duration" attribute.
     */
    var duration: String = "58''"
    var playStatus: MediaPlayStatus = MediaPlayStatus.DEFAULT

    var uploadStatus: MediaUploadStatus = MediaUploadStatus.DEFAULT
    var downloadStatus: MediaDownloadStatus = MediaDownloadStatus.DEFAULT


    var downloadProgressBg: Drawable
    var playDrawable: Drawable
    var stopDrawable: Drawable
    var currentIcon: Drawable
    var progressDrawable: Drawable

    var uploadProgressDrawable: Drawable
    var uploadFailureDrawable: Drawable
    var currentUploadIcon: Drawable



    companion object {
        /**
         * Attribute key fireOnClickSpan sets to an AudioClickArea name before it calls the
         * listener.
         */
        @JvmStatic
        val clickTagKey = "click_tag"
    }

    init {
        cornerRadius = DisplayUtils.dpToPx(context, cornerRadius.toInt()).toFloat()
        minHeight = DisplayUtils.dpToPx(context, minHeight)
        textSize = DensityUtils.spToPx(context, textSize).toFloat()


        // The !! throws a NullPointerException if a resource cannot be loaded.
        downloadProgressBg = ContextCompat.getDrawable(context, R.drawable.img_audio_download_progress_bg)!!
        playDrawable = ContextCompat.getDrawable(context, R.drawable.img_audio_play)!!
        stopDrawable = ContextCompat.getDrawable(context, R.drawable.img_audio_stop)!!

        DrawableUtils.adjustBounds(playDrawable)
        DrawableUtils.adjustBounds(stopDrawable)

        // Given the play icon's intrinsic size, so swapping currentIcon during a download keeps
        // the icon area the same size.
        downloadProgressBg.setBounds(0, 0, playDrawable.intrinsicWidth,
                playDrawable.intrinsicHeight)
        currentIcon = playDrawable


        progressDrawable = ContextCompat.getDrawable(context, R.drawable.audio_play_progress_horizontal)!!
        // Zero wide and 4 px tall; draw keeps the 4 px height and sets the width from the layout.
        progressDrawable.setBounds(0, 0, 0, 4)


        uploadProgressDrawable = ContextCompat.getDrawable(context, R.drawable.img_audio_upload_progress_bg)!!
        uploadProgressDrawable.setBounds(0, 0, uploadProgressDrawable.intrinsicWidth,
                uploadProgressDrawable.intrinsicHeight)

        uploadFailureDrawable = ContextCompat.getDrawable(context, R.drawable.img_audio_upload_failure)!!
        uploadFailureDrawable.setBounds(0, 0, uploadFailureDrawable.intrinsicWidth,
                uploadFailureDrawable.intrinsicHeight)

        currentUploadIcon = uploadProgressDrawable


        // A status value that no enum constant matches makes valueOf throw; the catch prints it
        // and skips every later restore step, leaving the defaults.
        try {
            // A "duration" of "12" gives the label "12''"; a missing one gives "0''".
            duration = "" + (attributes.getValue("duration") ?: "0") + "''"
            //设置默认id
            if (!attributes.hasAttribute("id")) {
                // An id is needed because the upload tracker lookup below is keyed by it.
                attributes.setAttribute("id", MediaUploadTracker.getIdOrGenerate(text?.mediaUploadTracker))
            }
            //设置默认 的play 状态
            if (attributes.hasAttribute("status_play")) {
                playStatus = MediaPlayStatus.valueOf(attributes.getValue("status_play"))
            }
            //设置默认的upload 状态
            if (attributes.hasAttribute("status_upload")) {
                uploadStatus = MediaUploadStatus.valueOf(attributes.getValue("status_upload"))
            }
            //设置默认的download 状态
            if (attributes.hasAttribute("status_download")) {
                downloadStatus = MediaDownloadStatus.valueOf(attributes.getValue("status_download"))
            }

            val id = attributes.getValue("id").toString()
            Log.d("AztecAudioSpan", "id: " + id + ", audioUploadStatus : " + uploadStatus)

            // A span built with UPLOADING does not wait for an upload; it settles at once on
            // UPLOADED or UPLOAD_ERROR from the tracker's record.
            when (uploadStatus) {
                MediaUploadStatus.UPLOADING -> {
                    //恢复上传中的状态
                    //通过MediaUploadTracker 的状态来决定恢复到什么
                    val lastUploadResult: MediaUploadTracker.UploadIdResult? = text?.mediaUploadTracker?.getUploadResult(id)
                    Log.d("AztecAudioSpan", "lastUploadResult : " + lastUploadResult)

                    // The result is also null when the span has no AztecText or the text has no
                    // tracker.
                    if (lastUploadResult == null) {
                        //退一步回到失败态
                        Log.d("AztecAudioSpan", "lastUploadResult  is null ...????")
                        uploadStatus = MediaUploadStatus.UPLOAD_ERROR
                        currentUploadIcon = uploadFailureDrawable
                    } else {
                        //MediaUploadTracker 中存在数据
                        val remoteUrl = lastUploadResult.remoteUrl
                        //当数据完成了，则恢复到完成态，否则恢复到失败态
                        if (remoteUrl != null && !TextUtils.isEmpty(remoteUrl)) {
                            uploadStatus = MediaUploadStatus.UPLOADED
                            // The uploaded file's remote URL becomes the span's source.
                            attributes.setAttribute("src", remoteUrl)
                        } else {
                            uploadStatus = MediaUploadStatus.UPLOAD_ERROR
                            currentUploadIcon = uploadFailureDrawable
                        }
                    }
                    //保存为新的状态
                    attributes.setAttribute("status_upload", uploadStatus.name)
                    Log.d("AztecAudioSpan", "new audioUploadStatus : " + uploadStatus)
                }
                MediaUploadStatus.UPLOAD_ERROR -> {
                    currentUploadIcon = uploadFailureDrawable
                }
                else -> {

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The progress level starts at the top of the drawable range, 10000. The restored play
        // state is left as it is.
        progressDrawable.level = 10000
    }


    /**
     * Height is the larger of minHeight and the icon height plus four paddings; with minHeight 80
     * px, an icon 48 px high and padding 8, that is max(80, 80) = 80.
     */
    override fun getMinimumHeight(offset: Int): Rect {
        val height = currentIcon.bounds.height()
        val maxHeight = Math.max(minHeight, height + paddingVertical * 4)
        // Before the view is measured, no width can be taken, so width 0 is returned.
        return if (text == null || text?.widthMeasureSpec == 0) {
            Rect(0, 0, 0, maxHeight)
        } else {
            val layout = text?.layout
            if (!trailingNewLine && layout != null) {
                // Without a trailing newline the span claims the whole paragraph width; otherwise
                // it claims a width of 1.
                val line = layout!!.getLineForOffset(offset)
                val lineWidth = layout!!.getParagraphRight(line) - layout!!.getParagraphLeft(line)
                Rect(0, 0, lineWidth, maxHeight)
            } else {
                Rect(0, 0, 1, maxHeight)
            }
        }
    }

    override fun draw(canvas: Canvas, text: CharSequence, i: Int, j: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()

        // With baseline alignment the drawing is lifted by the font descent.
        val translatedTop = if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            top - paint.fontMetricsInt.descent
        } else {
            top
        }
        canvas.translate(x, translatedTop.toFloat())

        // The text parameter shadows the property, so this.text is the AztecText; !! throws if the
        // span was built without one.
        val viewTextWidth = this.text!!.width
        val paddingLeft = this.text!!.paddingLeft
        val paddingRight = this.text!!.paddingRight
        val textWidth = viewTextWidth - (paddingLeft + paddingRight)

        // Kept in line coordinates, before the translate, and spanning the full view width, for
        // the hit-test in fireOnClickSpan.
        spanBounds.top = top
        spanBounds.bottom = bottom
        spanBounds.right = viewTextWidth
        spanBounds.left = 0

        val icndrsHeight = currentIcon.bounds.height()
        // Unlike getMinimumHeight, this uses two paddings and adds twice the descent.
        var maxHeight = Math.max(minHeight, paddingVertical * 2 + icndrsHeight)
        maxHeight += paint.fontMetricsInt.descent * 2 // add bottom padding for descenders of letters (-> 'qyjg')

        //play button
        val leftRect = Rect(0 + 30 , 0, textWidth, maxHeight)
        // LEFT sets no vertical gravity, so Gravity.apply centres the icon vertically; it sits 30
        // px in from the left.
        Gravity.apply(Gravity.LEFT, currentIcon.bounds.width() , icndrsHeight, leftRect, playButtonBounds)
        currentIcon.setBounds(playButtonBounds.left, playButtonBounds.top, playButtonBounds.right, playButtonBounds.bottom)

        //play progress drawable
        val progressRect = Rect(playButtonBounds.right, 0, textWidth - (playButtonBounds.right *5), maxHeight)
        val progressDrawableBounds = Rect()
        // FILL_HORIZONTAL stretches the bar across the container while keeping its 4 px height,
        // centred vertically.
        Gravity.apply(Gravity.CENTER_VERTICAL or Gravity.FILL_HORIZONTAL, progressDrawable.bounds.width(), progressDrawable.bounds.height(), progressRect, progressDrawableBounds)
        progressDrawable.setBounds(playButtonBounds.right + 3, progressDrawableBounds.top, progressDrawableBounds.right, progressDrawableBounds.bottom)

        //draw duration text
        val timePaint = Paint()
        timePaint.color=(Color.parseColor("#2F5AFF"))
        timePaint.textSize=(textSize)
        timePaint.isAntiAlias=(true)
        // Measured on a fixed sample rather than the real label, so the label column is the same
        // width for every duration.
        val durationLength = timePaint.measureText("180'' ").toInt() + 10
        val sy = 5
        //与前一个(progressDrawableBounds)有一定的间隔
        val twoLine = Rect(progressDrawableBounds.right + 12, 0, progressDrawableBounds.right + 12 + durationLength, maxHeight)
        val durationRect = Rect()
        // Subtracting half of ascent plus descent, with ascent negative, centres the text baseline
        // within maxHeight.
        val durationY = (maxHeight / 2 - (timePaint.descent() + timePaint.ascent()) / 2)
        // Only durationRect.left is used below; the 5 px height given here does not affect
        // drawing.
        Gravity.apply(Gravity.CENTER_VERTICAL, durationLength, sy, twoLine, durationRect)



        //status view
        //draw status view
        val statusBgRect = RectF()
        statusBgRect.left = 0f
        // The background runs from 0 to the bar's end plus the label width plus 5 px.
        statusBgRect.right = progressDrawableBounds.right + durationLength+sy.toFloat()
        statusBgRect.top = 0f
        statusBgRect.bottom = minHeight.toFloat()

        //status icon bounds
        val middleRect = Rect(statusBgRect.right.toInt() , 0, textWidth, maxHeight)
        // The status icon is centred in the space to the right of the background.
        Gravity.apply(Gravity.CENTER, currentUploadIcon.bounds.width(), currentUploadIcon.bounds.height(), middleRect, statusIconBounds)
        currentUploadIcon.setBounds(statusIconBounds.left, statusIconBounds.top, statusIconBounds.right, statusIconBounds.bottom)


        //bg rect
        val rectBgPaint = Paint()
        rectBgPaint.color=(Color.parseColor("#262F5AFF"))
        rectBgPaint.isAntiAlias=(true)
        // This centres a minHeight-tall box inside maxHeight; the left and right edges are then
        // forced to match the background, and progressBounds.right becomes the line between the
        // two tap areas.
        Gravity.apply(Gravity.CENTER_VERTICAL, statusBgRect.right.toInt(), statusBgRect.bottom.toInt(), leftRect, progressBounds)
        progressBounds.left = 0
        progressBounds.right = statusBgRect.right.toInt()
        statusBgRect.top = progressBounds.top.toFloat()
        statusBgRect.bottom = progressBounds.bottom.toFloat()




        // Drawn first so the icons, bar and text appear on top of it.
        canvas.drawRoundRect(statusBgRect, cornerRadius, cornerRadius, rectBgPaint)


        currentIcon.draw(canvas)
        progressDrawable.draw(canvas)

        //draw duration
        canvas.drawText(duration  , durationRect.left.toFloat(), durationY.toFloat(), timePaint)

        //draw status icon
        if (uploadStatus == MediaUploadStatus.UPLOADING || uploadStatus == MediaUploadStatus.UPLOAD_ERROR) {
            currentUploadIcon.draw(canvas)
        }


        // Undoes the translate so later spans draw in the original coordinates.
        canvas.restore()
    }

    fun fireOnClickSpan(x: Int, y: Int) {
        Log.d("AztecAudioSpan", "fireOnClickSpan x: " + x + ", y:" + y + ", audioStatus: " + playStatus + " , audioUploadStatus: " + uploadStatus)
        // Reset first, so a tap outside both areas, or an ignored one, leaves UNKNOWN rather than
        // the previous area.
        attributes.setAttribute(clickTagKey, AudioClickArea.UNKNOWN.name)

        val leftPlayRect = Rect(0, spanBounds.top, progressBounds.right, spanBounds.bottom)
        // Both tap areas are shifted by 5 px right and 60 px down before the test, so x and y must
        // be in that shifted space.
        leftPlayRect.offset(5, 60)

        Log.d("AztecAudioSpan", "fireOnClickSpan leftPlayRect: " + leftPlayRect)
        if (leftPlayRect.contains(x, y)) {
            Log.d("AztecAudioSpan", "fireOnClickSpan left")
            // While a download is running or has failed, a play tap is dropped and the listener is
            // not called.
            if (downloadStatus == MediaDownloadStatus.DOWNLOADING || downloadStatus == MediaDownloadStatus.DOWNLOAD_ERROR) {
                Log.d("AztecAudioSpan", "fireOnClickSpan left but audioDownloadStatus is : " + downloadStatus)
                return
            } else {
                Log.d("AztecAudioSpan", "fireOnClickSpan left -- will play")
                attributes.setAttribute(clickTagKey, AudioClickArea.PLAY.name)
                clickListener?.onAudioTapped(attributes)
                return
            }
        }

        val rightUploadRect = Rect(progressBounds.right, spanBounds.top, spanBounds.right, spanBounds.bottom)
        rightUploadRect.offset(5, 60)
        Log.d("AztecAudioSpan", "fireOnClickSpan rightUploadRect: " + rightUploadRect)
        if (rightUploadRect.contains(x, y)) {
            Log.d("AztecAudioSpan", "fireOnClickSpan right")
            // Only other upload states, such as UPLOAD_ERROR, lead to a retry.
            if (uploadStatus == MediaUploadStatus.UPLOADING || uploadStatus == MediaUploadStatus.UPLOADED || uploadStatus == MediaUploadStatus.DEFAULT) {
                Log.d("AztecAudioSpan", "fireOnClickSpan right but audioUploadStatus is : " + uploadStatus)
            } else {
                Log.d("AztecAudioSpan", "fireOnClickSpan right -- will retry upload")
                //show loading
                setUploadProgress(0)
                attributes.setAttribute(clickTagKey, AudioClickArea.UPLOAD.name)
                clickListener?.onAudioTapped(attributes)
                return
            }
        }

    }

    /**
     * 播放器相关接口
     */
    fun startDownload() {
        downloadStatus = MediaDownloadStatus.DOWNLOADING
        attributes.setAttribute("status_download", MediaDownloadStatus.DOWNLOADING.name)

        // The download background replaces the play icon until updateDownloadProgress reaches 100.
        currentIcon = downloadProgressBg
    }

    fun updateDownloadProgress(progress: Int) {
        // At 100 or more the play icon returns and the download is marked done; below that,
        // progress 42 sets a level of 4200 on the 0 to 10000 scale, but only if the current icon
        // is a RotateDrawable.
        if (progress >= 100) {
            currentIcon=(playDrawable)
            downloadStatus = MediaDownloadStatus.DOWNLOADED
            attributes.setAttribute("status_download", MediaDownloadStatus.DOWNLOADED.name)
        } else {
            if(currentIcon is RotateDrawable){
                (currentIcon as RotateDrawable).level=(progress * 100)
            }
        }
    }

    /**
     * The current icon is left unchanged; only the status changes.
     */
    fun failDownload() {
        downloadStatus = MediaDownloadStatus.DOWNLOAD_ERROR
        attributes.setAttribute("status_download", MediaDownloadStatus.DOWNLOAD_ERROR.name)
    }

    fun startPlaying() {
        currentIcon = stopDrawable
        playStatus = MediaPlayStatus.PLAYING
        attributes.setAttribute("status_play", MediaPlayStatus.PLAYING.name)
    }

    fun stopPlaying() {
        currentIcon = playDrawable
        playStatus = MediaPlayStatus.STOP
        attributes.setAttribute("status_play", MediaPlayStatus.STOP.name)
        // Filling the bar to 100 also sets the icon and play state again inside setPlayProgress.
        setPlayProgress(100)
    }

    /**
     * Progress runs from 0 to 100 and becomes a level from 0 to 10000; at 100 or more the state
     * returns to STOP, but the status_play attribute is not written.
     */
    fun setPlayProgress(progress: Int) {
        if (progress >= 100) {
            currentIcon = playDrawable
            playStatus = MediaPlayStatus.STOP
        }
        progressDrawable.level=(progress * 100)
    }

    /**
     * Updates only the field and the icon; the status_upload attribute is left unchanged.
     */
    fun setUploadProgress(progress: Int) {
        if (progress >= 100) {
            uploadStatus = MediaUploadStatus.UPLOADED
        } else {
            uploadStatus = MediaUploadStatus.UPLOADING
        }

        if (currentUploadIcon != uploadProgressDrawable) {
            currentUploadIcon = uploadProgressDrawable
        }

        if(currentUploadIcon is RotateDrawable){
            (currentUploadIcon as RotateDrawable).level=(progress * 100)
        }
    }

    fun failUpload() {
        uploadStatus = MediaUploadStatus.UPLOAD_ERROR
        currentUploadIcon = uploadFailureDrawable
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOAD_ERROR.name)
    }

    fun startUpload() {
        uploadStatus = MediaUploadStatus.UPLOADING
        currentUploadIcon = uploadProgressDrawable
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOADING.name)
    }

    /**
     * Works on a copy, so the span's own attributes stay intact.
     */
    override fun toHtml(): String {
        //用原始的AudioItem 中移除 几个属性后再重新赋值
        try {
            val sb = StringBuilder()
            sb.append("<" + TAG + " ")

            val newAttrs = AztecAttributes(attributes)
            // Both ids are dropped from the output.
            newAttrs.removeAttribute("aztec_id")
            newAttrs.removeAttribute("id")

            // status_upload is dropped only after a finished upload, so a failed state stays in
            // the HTML; status_play is always dropped, while status_download and click_tag stay.
            if (uploadStatus === MediaUploadStatus.UPLOADED && newAttrs.hasAttribute("status_upload")) {
                newAttrs.removeAttribute("status_upload")
            }

            if (newAttrs.hasAttribute("status_play")) {
                newAttrs.removeAttribute("status_play")
            }

            sb.append(newAttrs)
            StringUtils4.trimTrailing(sb)
            sb.append(" >")
            sb.append("</" + TAG + ">")
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when building the tag throws.
        return super.toHtml()
    }

    /**
     * Does nothing; taps are handled through fireOnClickSpan, which needs coordinates.
     */
    override fun onClick() {}

    /**
     * Names written under clickTagKey so the listener can tell which part of the span was tapped.
     */
    enum class AudioClickArea {
        UNKNOWN, PLAY, UPLOAD
    }
}
