/*
 * Handles the media info returned for a first media entry: it clears MediaServiceImpl.reenterFlag,
 * reports the info for curGroupId and stops if the info is null. It then opens the group's media,
 * showing an error toast and stopping if that fails. With no address it marks media as entered;
 * with both an address and voice parameters it hands the entry to ForwardRealEnterChannelTask on
 * ExecutorManager.
 */
package app.proto

import android.content.Context
import android.widget.Toast
import com.quavivik.ralnotor.business.logic.`object`.MediaInfo
import com.quavivik.ralnotor.library.group.R

class EnterMediaResultHandler(
    private val curGroupId: Long,
    private val context: Context
) : Function1<MediaInfo?, Unit> {

    override fun invoke(mediaInfo: MediaInfo?) {
        // The flag is cleared before any early return, so every path through this handler resets
        // it.
        MediaServiceImpl.reenterFlag.set(false)
        val callback = MediaServiceImpl.listener
        callback?.onMediaInfoUpdated(curGroupId, mediaInfo)
        if (mediaInfo == null) {
            return
        }

        val currentContext = context.applicationContext
        if (!MediaServiceImpl.openGroup(currentContext, curGroupId)) {
            ToastUtils.createToast(
                context.applicationContext,
                context.applicationContext?.getString(R.string.cc_gs_error_media_service),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (mediaInfo.address == null) {
            MediaServiceImpl.mediaEntered = true
            MediaServiceImpl.listener?.onMediaInfoChanged(
                MediaServiceImpl.groupId,
                MediaServiceImpl.mediaEntered,
                mediaInfo
            )
        } else if (mediaInfo.address != null && mediaInfo.voiceParameter != null) {
            ExecutorManager.getInstance().executeCommon(ForwardRealEnterChannelTask(mediaInfo))
        }
    }
}
