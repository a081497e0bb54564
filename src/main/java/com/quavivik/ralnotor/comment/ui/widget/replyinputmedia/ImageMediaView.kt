/*
 * One image tile in the reply media panel, bound to a shared `MediaUploader` item. Binding starts
 * the upload only if the item is not already uploading, so rebinding never uploads twice. Upload
 * results are written to the item, and the view changes are posted to the main looper. The owner
 * hears through `updateBlock` after each success or failure, and when the delete button asks to
 * remove the item.
 */
package com.quavivik.ralnotor.comment.ui.widget.replyinputmedia

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.proto.AppConfig2
import app.proto.FileUploader
import com.quavivik.ralnotor.comment.R
import java.io.File

/**
 * An image of the reply media panel: shows the picked file, uploads it once when bound (the
 * image counterpart of AudioMediaView), retries on a tap after a failed upload and asks the owner
 * to delete it from its delete button.
 */
internal class ImageMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The bound item, which the retry and delete taps act on.
     */
    var mMediaUploader: ReplyMediaPanel.MediaUploader? = null

    /**
     * The owner's callback: the item plus true for a delete request, or false after an upload
     * finishes or fails.
     */
    var updateBlock: ((ReplyMediaPanel.MediaUploader?, delete: Boolean) -> Unit)? = null

    /**
     * Main-looper handler, so upload callbacks change views on the main thread whatever thread
     * they arrive on.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val imageView: ImageView
    private val uploadFailLayout: View
    private val deleteView: View
    private val uploadProgressBar: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_comment_reply_media_image, this)
        imageView = findViewById<ImageView>(R.id.image_content)!!
        uploadFailLayout = findViewById<View>(R.id.image_upload_fail_layout)!!
        deleteView = findViewById<View>(R.id.image_delete)!!
        uploadProgressBar = findViewById<ProgressBar>(R.id.image_upload_progress)!!
        uploadFailLayout.setOnClickListener(this)
        deleteView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A retry hides the failure layout and uploads again; the item's `isUploading` stays true
        // from the first bind.
        if (v?.id == R.id.image_upload_fail_layout) {
            uploadFailLayout.visibility = View.GONE
            uploadImage(mMediaUploader)
        } else if (v?.id == R.id.image_delete) {
            updateBlock?.invoke(mMediaUploader, true)
        }
    }

    fun setImageFileInfo(mediaItem: ReplyMediaPanel.MediaUploader?) {
        mMediaUploader = mediaItem
        if (mediaItem == null) {
            return
        }
        imageView.setImageURI(Uri.fromFile(File(mediaItem.filePath)))
        // The flag lives on the item, not the view, so a tile rebound to an item already uploading
        // only shows the image.
        if (!mediaItem.isUploading) {
            mediaItem.isUploading = true
            uploadImage(mediaItem)
        }
    }

    private fun uploadImage(mediaItem: ReplyMediaPanel.MediaUploader?) {
        if (mediaItem == null) {
            return
        }
        uploadProgressBar.visibility = View.VISIBLE
        // The host comes from the `ct_program_url` config value, with a fixed image-upload path.
        val uploadUrl = "${AppConfig2.getInstance().getConfig("ct_program_url")}/file/v1/upload_image?type=zone"
        FileUploader.upload(uploadUrl, mediaItem.filePath, { remoteUrl ->
            mediaItem.remoteUrl = remoteUrl
            mediaItem.uploadCompleted = true
            handler.post {
                uploadProgressBar.progress = 100
                uploadProgressBar.visibility = View.GONE
                updateBlock?.invoke(mediaItem, false)
            }
        }, { progress ->
            handler.post { uploadProgressBar.progress = progress.toInt() }
        }, { _ ->
            handler.post {
                // A failure resets the progress and shows the failure layout, which a tap turns
                // into a retry.
                uploadProgressBar.progress = 0
                uploadFailLayout.visibility = View.VISIBLE
                updateBlock?.invoke(mediaItem, false)
            }
        })
    }
}
