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
        // Null when no span matches the predicate any more; the whole update is then skipped.
        val mediaSpan = callback.handler.editor.ɩ(callback.predicate)
        if (mediaSpan != null) {
            mediaSpan.ɹ().ı("src", url)

            // The item can only be looked up when the span carries an id attribute.
            if (mediaSpan.ɹ().ι("id")) {
                val uploadItem = callback.handler.editor.ɺ().findItem(mediaSpan.ɹ().getValue("id"))
                // store the uploaded url on the item
                uploadItem?.setUrl(url)
                // set item upload status UPLOADED
                uploadItem?.setUploadStatus(MediaUploadStatus.UPLOADED)
            }

            // The uploading, failure and status markers are cleared so the span no longer renders
            // as pending or failed.
            if (mediaSpan.ɹ().ι("uploading")) {
                mediaSpan.ɹ().removeAttribute(mediaSpan.ɹ().getIndex("uploading"))
            }
            if (mediaSpan.ɹ().ι("upload_fail")) {
                mediaSpan.ɹ().removeAttribute(mediaSpan.ɹ().getIndex("upload_fail"))
            }
            if (mediaSpan.ɹ().ι("status_upload")) {
                mediaSpan.ɹ().removeAttribute(mediaSpan.ɹ().getIndex("status_upload"))
            }

            // Runs after every attribute change so one redraw shows the final state.
            refreshSpanFor(callback.handler, mediaSpan.ɹ(), callback.predicate)
        }
    }
}
