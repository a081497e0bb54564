package app.proto

/**
 * courseId defaults to 0 when the sender leaves it out; data has no default.
 */
data class OCSDownloadStatusNotifyVo(
    val courseId: Long=0,
    val data: List<DownloadCacheEntry>
)
