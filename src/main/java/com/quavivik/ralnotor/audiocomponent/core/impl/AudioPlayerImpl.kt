/*
 * Plays an audio file through the component inherited from AudioComponentWrapper. startEngine
 * first stops whatever AudioEngineManager's release listener holds, then initializes the engine
 * for PLAYER, sets the source file and starts play. Its listener passes duration, state,
 * completion and errors on to the optional callback. On completion, on an error and on state 4,
 * resetAll runs before the callback is told, and states 3 and 4 also update audio focus through
 * AudioEngineManager. The other methods read or command the current component and return false, 0
 * or an empty string when it is null.
 */
package com.quavivik.ralnotor.audiocomponent.core.impl

import android.content.Context
import android.util.Log
import com.quavivik.ralnotor.audio.AudioPlayListener
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType
import com.quavivik.ralnotor.audiocomponent.core.listener.AudioStateListener
import app.proto.AudioComponentWrapper
import app.proto.AudioEngineController
import app.proto.FileUploadHelper
import app.proto.PlayerEventListener2

class AudioPlayerImpl(context: Context) :
    AudioComponentWrapper(context, AudioEngineType.PLAYER),
    AudioEngineController {

    private val logTag = AudioPlayerImpl::class.java.simpleName

    override fun startEngine(context: Context, sourceFilePath: String, callback: PlayerEventListener2?) {
        Log.d(logTag, "play context: $context, sourceFile: $sourceFilePath")

        // The safe call makes this a no-op when no release listener is registered; otherwise it
        // runs before the engine below is initialized.
        AudioEngineManager.releaseListener?.stop(context)

        initAudioEngine(context, AudioEngineType.PLAYER)

        // component is nullable, so if initialization leaves it null, this call and play are
        // skipped and the callback never fires.
        component?.setSourceFile(sourceFilePath)

        component?.play(object : AudioPlayListener {
            override fun onDuration(duration: Long) {
                callback?.onProgress(duration)
            }

            override fun onComplete() {
                resetAll(context, "AudioPlayerImpl play onComplete")
                callback?.onComplete()
            }

            override fun onState(state: Int) {
                if (state == 4) {
                    resetAll(context, "AudioPlayerImpl play stop")
                    AudioEngineManager.updateAudioFocus(false)
                }

                if (state == 3) {
                    AudioEngineManager.updateAudioFocus(true)
                }

                callback?.onState(state)
            }

            override fun onError(error: Int, message: String?) {
                resetAll(context, "AudioPlayerImpl play error state: $error, message: $message")
                callback?.onError(error, message)

                // The source file is deleted only for ERROR_JNI_CALL (0x1002), and only after the
                // callback has been told of the error.
                if (AudioStateListener.ERROR_JNI_CALL == error) {
                    FileUploadHelper.deleteFile(sourceFilePath)
                }
            }
        })
    }

    override fun stop() {
        Log.d(logTag, "stop")
        component?.stopPlay()
    }

    /**
     * Reports whether the component is playing, and false when there is no component.
     */
    override fun prepare(context: Context): Boolean {
        return component?.isPlaying ?: false
    }

    override fun getPosition(): Long {
        return component?.playDuration ?: 0L
    }

    override fun getName(context: Context): String {
        return component?.sourceFile ?: ""
    }

    override fun reset() {
        component?.reset()
    }

    /**
     * True whenever a component exists, whether or not it is playing.
     */
    override fun isRunning(): Boolean {
        return component != null
    }
}
