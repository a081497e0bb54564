/*
 * Runs on the UI thread after a failed upload. It finds the span by predicate, sets upload_fail
 * and status_upload to UPLOAD_ERROR, calls failUpload and refreshes. If the span is gone, it does
 * nothing.
 */
package app.proto

import org.wordpress.aztec.spans.MediaUploadStatus

/**
 * 上传文件失败得回调
 * insert audio call back
 */
internal class UploadFailAction(
    private val callback: UploadFailCallback
) : () -> Unit {
    override fun invoke() {
        val mediaSpan = callback.handler.audioSpan(callback.predicate)
        if (mediaSpan != null) {
            mediaSpan.attributes.setAttribute("upload_fail", "0")
            mediaSpan.attributes.setAttribute("status_upload", MediaUploadStatus.UPLOAD_ERROR.name)
            mediaSpan.failUpload()
            callback.handler.refreshSpan(mediaSpan.attributes, callback.predicate)
        }
    }
}
