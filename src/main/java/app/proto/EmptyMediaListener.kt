package app.proto

import com.quavivik.medialibrary.StreamState

/**
 * No-op listener; subclasses override only the events they need.
 */
open class EmptyMediaListener : MediaEventListener {

    /**
     * Each method below ignores its event so an unhandled event does nothing.
     */
    override fun onReady() {
        // do nothing
    }

    override fun onReconnecting() {
        // do nothing
    }

    override fun onConnectionLost() {
        // do nothing
    }

    override fun onCustomMessage(streamId: Any?) {
        // do nothing
    }

    override fun onNetworkQuality(streamId: Int, quality: Int) {
        // do nothing
    }

    override fun onRemoteStreamState(streamId: Int, streamState: StreamState?) {
        // do nothing
    }

    override fun onLocalStreamState(streamId: Int, streamState: StreamState?) {
        // do nothing
    }

    override fun onError(code: Int) {
        // do nothing
    }

    override fun onWarning(code: Int) {
        // do nothing
    }

    override fun onVolumeChanged(streamId: Int, left: Float, right: Float, timestamp: Long) {
        // do nothing
    }

    override fun onVideoSizeChanged(streamId: Int, width: Int, height: Int) {
        // do nothing
    }

    override fun onStreamsUpdated(streamSlotList: MutableList<MediaEventListener.StreamSlot>?, streamSlotCount: Int) {
        // do nothing
    }

    override fun onStreamChanged(streamId: Int, state: Int) {
        // do nothing
    }

    override fun onJoinChannel(streamId: String?, uid: Int, elapsed: Int) {
        // do nothing
    }

    override fun onUserJoined(uid: Int) {
        // do nothing
    }

    override fun onMessage(message: Any?) {
        // do nothing
    }

    override fun onLog(level: Int, message: String?) {
        // do nothing
    }

    override fun onRecovered(streamId: String?, uid: Int, elapsed: Int) {
        // do nothing
    }
}
