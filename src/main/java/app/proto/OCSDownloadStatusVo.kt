/*
 * Value pairing a content and course id with a download status that defaults to -1.
 */
package app.proto

data class OCSDownloadStatusVo(
    val contentId: Long = 0,
    val courseId: Long = 0,
    val downloadStatus: Int = -1
)
