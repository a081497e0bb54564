/*
 * Mutable pair of a live exception type and priority, defaulting to a successful network
 * connection at normal priority.
 */
package app.proto

import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionPriority
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionType

data class LiveExceptionData(
        var liveExceptionType: LiveExceptionType = LiveExceptionType.NETWORK_CONNECT_SUCCESS,
        var liveExceptionPriority: LiveExceptionPriority = LiveExceptionPriority.NORMAL
)
