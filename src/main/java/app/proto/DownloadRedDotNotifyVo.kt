package app.proto

/**
 * Posted on the event bus when the downloads entry's red dot is to be shown or cleared.
 */
data class DownloadRedDotNotifyVo(val show: Boolean)
