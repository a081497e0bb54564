/*
 * Adapts a ResultCallback2 to a lambda. On success it forwards the info to
 * MediaServiceImpl.forwardRequestMediaInfo, then answers with the stored
 * MediaServiceImpl.mediaInfo rather than the raw result; on failure it answers null.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

class MediaInfoResultCallback(private val callback: (MediaInfo?) -> Unit) : ResultCallback2 {

    @Override
    override fun onSuccess(result: Any?) {
        onMediaInfo(result as MediaInfo?)
    }

    @Override
    override fun onFailure(code: Int?, message: String?) {
        callback.invoke(null)
    }

    fun onMediaInfo(mediaInfo: MediaInfo?) {
        MediaServiceImpl.forwardRequestMediaInfo(mediaInfo)
        callback.invoke(MediaServiceImpl.mediaInfo)
    }

}
