package app.proto

/**
 * Receives the group id and whether media is now in the background.
 */
interface MediaStateListener {

    fun onMediaStateUpdated(groupId: Long, isBackground: Boolean)

}
