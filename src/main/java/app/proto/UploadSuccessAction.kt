/*
 * Runs on the UI thread after a successful upload. It writes the returned url into the span's src,
 * records it on the upload tracker entry keyed by the span id, strips the upload-state attributes
 * and refreshes the span. If no span matches, nothing changes.
 */
package app.proto

import org.wordpress.aztec.spans.MediaUploadStatus

/**
 * 上传文件成功得回调
 * insert audio call back
 */
internal class UploadSuccessAction(
    private val callback: UploadSuccessCallback,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        val mediaSpan = callback.handler.audioSpan(callback.predicate)
        if (mediaSpan != null) {
            mediaSpan.attributes.setAttribute("src", url)

            if (mediaSpan.attributes.hasAttribute("id")) {
                // No tracker entry for this id leaves the tracker untouched, because both
                // assignments are null-safe.
                val uploadItem = callback.handler.visualEditor.mediaUploadTracker.getUploadResult(mediaSpan.attributes.getValue("id"))
                // store the uploaded url on the item
                uploadItem?.remoteUrl = url
                // set item upload status UPLOADED
                uploadItem?.uploadStatus = MediaUploadStatus.UPLOADED
            }

            // Each hasAttribute guard keeps getIndex from returning -1 for a missing name. The
            // index is looked up again before every removal because removing an attribute shifts
            // the indices after it.
            if (mediaSpan.attributes.hasAttribute("uploading")) {
                mediaSpan.attributes.removeAttribute(mediaSpan.attributes.getIndex("uploading"))
            }
            if (mediaSpan.attributes.hasAttribute("upload_fail")) {
                mediaSpan.attributes.removeAttribute(mediaSpan.attributes.getIndex("upload_fail"))
            }
            if (mediaSpan.attributes.hasAttribute("status_upload")) {
                mediaSpan.attributes.removeAttribute(mediaSpan.attributes.getIndex("status_upload"))
            }

            // Refreshes with the cleaned attributes, so the span no longer carries any uploading
            // or failure state.
            callback.handler.refreshSpan(mediaSpan.attributes, callback.predicate)
        }
    }
}
