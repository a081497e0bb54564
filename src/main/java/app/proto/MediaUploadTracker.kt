/*
 * Tracks media uploads by string id in a map locked on itself: callers generate an id, register it
 * with a local path, then query its result.
 */
package app.proto

import org.wordpress.aztec.spans.MediaUploadStatus
import java.util.UUID

class MediaUploadTracker {
    data class UploadIdResult(
        var uploadStatus: MediaUploadStatus = MediaUploadStatus.DEFAULT,
        var localFilePath: String,
        var remoteUrl : String?
    )

    private val uploads = HashMap<String, UploadIdResult>()

    fun hasUpload(id: String) = getUploadResult(id) != null

    fun getUploadResult(id: String) : UploadIdResult? = synchronized(uploads) { uploads[id] }

    fun generateId() = UUID.randomUUID().toString()

    fun registerUpload(id: String, localFilePath: String) = synchronized(uploads) {
        // Re-registering an id replaces its entry, resetting status to DEFAULT and the remote URL
        // to null.
        uploads[id] = UploadIdResult(localFilePath = localFilePath, remoteUrl = null)
    }

    companion object {
        // Falls back to a fresh random id when no tracker is available
        fun getIdOrGenerate(tracker: MediaUploadTracker?) = tracker?.generateId() ?: UUID.randomUUID().toString()
    }
}
