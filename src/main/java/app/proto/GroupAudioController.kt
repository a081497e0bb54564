package app.proto

import android.content.Context
import android.widget.Toast
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType
import java.util.Observable
import java.util.Observer

/**
 * Registers itself with the group media renderer at construction, so every instance receives
 * download-state notifications for as long as that renderer holds it.
 */
class GroupAudioController : AudioController, Observer {
    var audioSending = false

    init {
        ProxyFactory.getInstance().groupMediaLifecycleProxy.renderer.addObserver(this)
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
        if (observable !is DownloadStateObservable) {
            return
        }
        // Only state 2 is acted on; any other download state is ignored.
        if (observable.state != 2) {
            return
        }
        var channelEvent: ChannelEvent? = null
        // A non-ChannelEvent argument leaves channelEvent null, so neither branch below runs.
        if (arg is ChannelEvent) {
            channelEvent = arg
        }
        if (channelEvent?.eventType == 0) {
        } else if (channelEvent?.eventType == 1) {
            // Event type 1 is tracked as entering the channel; type 0 does nothing.
            AudioEngineManager.trackEvent(null, "GroupMediaLifecycleStatus_ChannelEntered")
        }
    }

    override val isActive: Boolean
        get() = AppPreferences.getInstance().setLocaltimeOffset(UserManager.getInstance().currentUid)

}
