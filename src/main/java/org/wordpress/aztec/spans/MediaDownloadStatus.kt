/*
 * Four download states; ordinals follow declaration order, so DEFAULT is 0.
 */
package org.wordpress.aztec.spans

enum class MediaDownloadStatus {
    DEFAULT,
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOAD_ERROR
}
