package app.proto

import android.content.Context
import android.widget.Toast
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType
import com.quavivik.ralnotor.business.logic.`object`.MediaInfo
import java.util.Observable
import java.util.Observer

/**
 * Registers itself with the group media sessions at construction, so every instance hears of a
 * group's media entering or leaving for as long as the session manager holds it.
 */
class GroupAudioController : AudioController, Observer {
    var audioSending = false

    init {
        ProxyFactory.getInstance().sessionManager.observable.addObserver(this)
    }

    override fun canStart(context: Context): Boolean {
        if (!GroupStatusManager.getInstance().isAudioBanned && !GroupStatusManager.getInstance().isAllAudioBanned) {
            return true
        }
        ToastUtils.createToast(context, context.resources.getString(R.string.live_attend_live_send_audio_forbid), Toast.LENGTH_SHORT).show()
        return false
    }

    override fun stop(context: Context) {
        // Marks that this controller banned audio, so a later setup knows it must lift the ban
        // again.
        audioSending = true
        GroupStatusManager.getInstance().isAudioBanned = true
        ProxyFactory.getInstance().groupMediaService.refreshAudio()
    }

    override fun setup(context: Context?, audioEngineType: AudioEngineType, s: String?) {
        // Only lifts the ban this controller set in stop; a ban set elsewhere is left in place.
        if (audioSending) {
            GroupStatusManager.getInstance().isAudioBanned = false
            ProxyFactory.getInstance().groupMediaService.refreshAudio()
            audioSending = false
        }
    }

    override fun update(observable: Observable, arg: Any?) {
        if (observable !is ChannelObservable) {
            return
        }
        // The session manager sends the media info when a group's media channel is entered;
        // a release (null) or a conversation key does nothing.
        if (arg is MediaInfo) {
            AudioEngineManager.trackEvent(null, "GroupMediaLifecycleStatus_ChannelEntered")
        }
    }

    override val isActive: Boolean
        get() = AppPreferences.getInstance().isHeadsetMode(UserManager.getInstance().currentUid)

}
