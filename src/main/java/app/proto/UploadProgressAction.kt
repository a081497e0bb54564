/*
 * Runs on the UI thread for one reported upload value. It throttles span updates through the
 * shared uploadPercent ref, then sets the span's upload progress and refreshes it.
 */
package app.proto

/**
 * 上传文件进度的回调
 * upload progress call back
 */
internal class UploadProgressAction(
    private val callback: UploadProgressCallback,
    private val progress: Long
) : () -> Unit {
    override fun invoke() {
        // Throttle updates to 15 between
        if (progress - callback.uploadPercent.element > 15 || progress >= 100) {
            // Stored before the span lookup, so the ref advances even when no span matches.
            // Example: stored 20, progress 30 is skipped, 40 passes, and 100 always passes.
            callback.uploadPercent.element = progress
            val mediaSpan = callback.handler.audioSpan(callback.predicate)
            if (mediaSpan == null) {
                return
            }
            mediaSpan.setUploadProgress(callback.uploadPercent.element.toInt())
            callback.handler.refreshSpan(mediaSpan.attributes, callback.predicate)
        }
    }
}
