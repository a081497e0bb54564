/*
 * Reacts to the media info returned for an enter-channel request. It passes the info to
 * MediaServiceImpl's listener for curGroupId, then either marks media as entered or starts the
 * real channel entry.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

class EnterChannelResultHandler(private val curGroupId: Long) : Function1<MediaInfo?, Unit> {
    override fun invoke(mediaInfo: MediaInfo?) {
        val callback = MediaServiceImpl.listener
        callback?.onMediaInfoUpdated(curGroupId, mediaInfo)

        // mediaInfo?.address is also null when mediaInfo itself is null, so on the native engine a
        // missing answer still marks media as entered.
        if (MediaServiceImpl.isNativeEngine() && (null == mediaInfo?.address)) {
            MediaServiceImpl.mediaEntered = true
            MediaServiceImpl.listener?.onMediaInfoChanged(
                MediaServiceImpl.groupId,
                MediaServiceImpl.mediaEntered,
                mediaInfo
            )
        } else if (null != mediaInfo && null != mediaInfo.address && null != mediaInfo.voiceParameter) {
            // With the native engine, the entry runs as a task on ExecutorManager; otherwise
            // realEnterChannel is called directly on the current thread.
            if (MediaServiceImpl.isNativeEngine()) {
                ExecutorManager.getInstance().executeCommon(RealEnterChannelTask(mediaInfo))
            } else {
                MediaServiceImpl.realEnterChannel(mediaInfo)
            }
        }
    }
}
