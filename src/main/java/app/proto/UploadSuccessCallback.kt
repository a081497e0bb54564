package app.proto

/**
 * 上传音频文件后得回调
 * <p>
 * audio - upload - call back
 * </p>
 *
 */
internal class UploadSuccessCallback(
    val handler: AudioClickHandler,
    private val filePath: String,
    val predicate: UploadSpanIdPredicate
) : (String) -> Unit {
    override fun invoke(url: String) {
        handler.log("insertAudioAndUpload uploadAudioFile onSusses: $url")
        // Rename audio file by set id at last
        try {
            val audioId = FileUploadHelper.getVoiceFilePath(url, handler.visualEditor.context)
            FileUploadHelper.renameFile(filePath, audioId)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Span changes must run on the main thread.
        handler.runOnMainUiThread(UploadSuccessAction(this, url))
    }
}
