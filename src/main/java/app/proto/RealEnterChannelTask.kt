/*
 * Defers MediaServiceImpl.realEnterChannel(info) as a no-argument function for later execution.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

internal class RealEnterChannelTask(private val info: MediaInfo?) : () -> Unit {
    override fun invoke() {
        MediaServiceImpl.realEnterChannel(info)
    }
}
