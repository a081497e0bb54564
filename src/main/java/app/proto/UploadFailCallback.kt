/*
 * Logs an upload failure message, then posts an UploadFailAction to the main UI thread to mark the
 * matching span failed.
 */
package app.proto

/**
 * 上传音频文件后得回调
 * <p>
 * audio - upload - call back
 * </p>
 *
 */
internal class UploadFailCallback(
    val handler: AudioClickHandler,
    val predicate: UploadSpanIdPredicate
) : (String) -> Unit {
    override fun invoke(message: String) {
        handler.log("insertAudioAndUpload uploadAudioFile onFail: $message")
        handler.runOnMainUiThread(UploadFailAction(this))
    }
}
