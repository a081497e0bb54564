package app.proto

/**
 * Receives the group id and whether media is now in the background.
 */
interface MediaStateListener {

    fun onMediaStateUpdated(groupId: Long, isBackground: Boolean)

    /** The media connection's network came up or went down; ignored unless a listener cares. */
    fun onNetworkUpdated(isConnected: Boolean) {}

}
