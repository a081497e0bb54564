package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

/**
 * Adapts realEnterChannel to a deferred no-argument task.
 */
internal class AalClosure1x1(private val info: MediaInfo?) : () -> Unit {
    override fun invoke() {
        MediaServiceImpl.realEnterChannel(info)
    }
}
