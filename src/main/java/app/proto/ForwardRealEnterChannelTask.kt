/*
 * Deferred task that calls MediaServiceImpl.realEnterChannel with the media info given at
 * construction.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

internal class ForwardRealEnterChannelTask(private val mediaInfo: MediaInfo?) : Function0<Unit> {
    override fun invoke() {
        MediaServiceImpl.realEnterChannel(mediaInfo)
    }
}
