/*
 * Logs each upload progress value and posts an UploadProgressAction to the UI thread;
 * uploadPercent carries the last applied value across calls.
 */
package app.proto

import kotlin.jvm.internal.Ref

internal class UploadProgressCallback(
    val handler: AudioClickHandler,
    val uploadPercent: Ref.LongRef,
    val predicate: UploadSpanIdPredicate
) : (Long) -> Unit {
    override fun invoke(progress: Long) {
        handler.log("insertAudioAndUpload uploadAudioFile onProgress: $progress")
        handler.runOnMainUiThread(UploadProgressAction(this, progress))
    }
}
