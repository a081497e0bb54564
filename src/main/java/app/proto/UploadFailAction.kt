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
        val mediaSpan = callback.handler.editor.ɩ(callback.predicate)
        if (mediaSpan != null) {
            // Marks the span failed, then the status attribute carries the error name for
            // rendering.
            mediaSpan.ɹ().ı("upload_fail", "0")
            mediaSpan.ɹ().ı("status_upload", MediaUploadStatus.UPLOAD_ERROR.name)
            mediaSpan.ǀ()
            refreshSpanFor(callback.handler, mediaSpan.ɹ(), callback.predicate)
        }
    }
}
