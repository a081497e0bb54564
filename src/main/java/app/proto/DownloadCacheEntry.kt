package app.proto

/**
 * The download state of one lesson (video) of a course, as the download cache keeps it; status -1
 * when the lesson has no download.
 */
data class DownloadCacheEntry(
    val videoId: Long,
    val courseId: Long,
    val status: Int
)
