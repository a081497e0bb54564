package app.proto

/**
 * A course's lessons' download states, posted on the event bus. courseId defaults to 0 when the
 * sender leaves it out; data has no default.
 */
data class DownloadStatusNotifyVo(
    val courseId: Long=0,
    val data: List<DownloadCacheEntry>
)
