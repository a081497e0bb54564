/*
 * Stops playback via AudioEngineManager.finishPlay on transient or permanent focus loss while
 * busy; recording continues and other focus changes, such as ducking, are ignored.
 */
package com.quavivik.ralnotor.audiocomponent.core

import android.media.AudioManager

internal object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                        focusChange == AudioManager.AUDIOFOCUS_LOSS) &&
                AudioEngineManager.isBusy()) {
            AudioEngineManager.finishPlay(null, "focusChangeListener")
        }
    }
}
