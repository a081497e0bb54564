/*
 * Playback states that FlowLiveLayout uses to choose its live or paused look.
 */
package com.quavivik.ralnotor.live.flow

enum class FlowStatus {
    UNKNOWN,
    LIVE,
    PAUSE
}
