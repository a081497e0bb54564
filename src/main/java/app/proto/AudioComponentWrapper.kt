/*
 * Keeps an AudioComponent from AudioEngineManager and drops it on teardown. The constructor calls
 * initAudioEngine, which replaces any held component. onDestroy calls resetAll, which clears the
 * reference and passes false to updateAudioFocus, then calls AudioEngineManager.prepare with a
 * message naming this wrapper and the reason.
 */
package app.proto

import android.content.Context
import android.util.Log
import com.quavivik.ralnotor.audio.AudioComponent
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType

open class AudioComponentWrapper(val context: Context, engineType: AudioEngineType) {

    /**
     * Nullable: initAudioEngine sets it and resetAll clears it to null, so subclasses must check
     * for null before use.
     */
    protected var component: AudioComponent? = null

    init {
        initAudioEngine(context, engineType)
    }

    fun initAudioEngine(context: Context, engineType: AudioEngineType) {
        component = AudioEngineManager.createComponent(context, engineType);
    }

    fun onDestroy(context: Context) {
        releaseAudioEngine(context, "maybe object destroy")
    }

    private fun releaseAudioEngine(context: Context, reason: String) {
        resetAll(context, reason)
        AudioEngineManager.prepare(context, "WrapperAudioComponent: $this will releaseAudioEngine: $reason")
    }

    fun resetAll(context: Context?, reason: String?) {
        Log.d(
            "WrapperAudioComponent",
            "WrapperAudioComponent: $this will resetAllByNativeStop by context: $context, reason: $reason",
        )
        component = null
        AudioEngineManager.updateAudioFocus(false)
    }
}
