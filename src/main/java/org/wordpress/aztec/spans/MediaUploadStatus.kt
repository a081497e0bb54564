/*
 * Four upload states; ordinals follow declaration order, so DEFAULT is 0.
 */
package org.wordpress.aztec.spans

enum class MediaUploadStatus {
    DEFAULT,
    UPLOADING,
    UPLOADED,
    UPLOAD_ERROR
}
