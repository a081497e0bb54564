/*
 * Handles the media info returned for a re-entry: it clears reenterFlag and reports the info. For
 * non-null info it resets MediaServiceImpl, reopens the group's media, and calls realEnterChannel
 * directly when both an address and voice parameters are present.
 */
package app.proto

import android.content.Context
import android.widget.Toast
import com.quavivik.ralnotor.business.logic.`object`.MediaInfo
import com.quavivik.ralnotor.library.group.R

class ReenterMediaResultHandler(
    private val curGroupId: Long,
    private val context: Context
) : Function1<MediaInfo?, Unit> {

    override fun invoke(mediaInfo: MediaInfo?) {
        MediaServiceImpl.reenterFlag.set(false)
        val callback = MediaServiceImpl.listener
        callback?.onMediaInfoUpdated(curGroupId, mediaInfo)

        if (mediaInfo == null) {
            return
        }

        // Reset runs before openGroup, so a failed open still leaves the service reset and only
        // shows a toast.
        MediaServiceImpl.reset()
        val currentContext = context.applicationContext
        if (!MediaServiceImpl.openGroup(currentContext, curGroupId)) {
            ToastUtils.createToast(
                context.applicationContext,
                context.applicationContext?.getString(R.string.cc_gs_error_media_service),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (mediaInfo.address != null && mediaInfo.voiceParameter != null) {
            MediaServiceImpl.realEnterChannel(mediaInfo)
        }
    }
}
