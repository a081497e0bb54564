/*
 * Merges partial media info updates into MediaServiceImpl.mediaInfo. Each field is copied only
 * when its bit is set in the update's mask and the new value is non-null. Nothing happens unless
 * both the update and the stored info exist.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

internal object MediaInfoMergeCallback : Callback3<Any?> {
    override fun onResult(result: Any?) {
        onMediaInfo(result as MediaInfo?)
    }

    fun onMediaInfo(mediaInfo: MediaInfo?) {
        if (null != mediaInfo && null != MediaServiceImpl.mediaInfo) {
            // Example: mask 6 (binary 110) has bits 1 and 2 set, so the video and desktop
            // parameters are both copied while the mobile video parameter and address are left
            // alone.
            if (1 shl 1 == (mediaInfo.mask and (1 shl 1)) && null != mediaInfo.videoParameter) { // 视频质量
                MediaServiceImpl.mediaInfo?.videoParameter = mediaInfo.videoParameter
            }
            if (1 shl 2 == (mediaInfo.mask and (1 shl 2)) && null != mediaInfo.desktopParameter) { // 桌面共享质量
                MediaServiceImpl.mediaInfo?.desktopParameter =
                    mediaInfo.desktopParameter
            }
            if (1 shl 6 == (mediaInfo.mask and (1 shl 6)) && null != mediaInfo.videoMobileParameter) { // 视频质量
                MediaServiceImpl.mediaInfo?.videoMobileParameter =
                    mediaInfo.videoMobileParameter
                // Besides being stored, the mobile video parameter is passed on to
                // handleVideoParamOfMobile.
                MediaServiceImpl.handleVideoParamOfMobile(mediaInfo.videoMobileParameter)
            }
            if (1 shl 3 == (mediaInfo.mask and (1 shl 3)) && null != mediaInfo.address) {
                MediaServiceImpl.mediaInfo?.address = mediaInfo.address
                // An address change (bit 3, value 8) is reported to the listener as onMediaRemoved
                // for the current group.
                MediaServiceImpl.listener?.onMediaRemoved(MediaServiceImpl.groupId)
            }
            Logger4.d(MediaServiceImpl.TAG, "send notify when media info change")
        }
    }
}
