/*
 * Records audio to a file in the same way the player plays one. startRecord initializes the engine
 * for RECORD, sets the output path and starts recording. Its listener passes duration, amplitude,
 * state and errors on to the optional callback. State 2 passes false to updateAudioFocus and then
 * resets, state 3 passes true, and errors reset before the callback is told. startRecord and
 * stopRecord return this so calls can be chained.
 */
package com.quavivik.ralnotor.audiocomponent.core.impl

import android.content.Context
import com.quavivik.ralnotor.audio.AudioRecordListener
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType
import app.proto.AudioComponentWrapper
import app.proto.AudioRecordCallback
import app.proto.AudioRecordController

class AudioRecordImpl(context: Context) :
    AudioComponentWrapper(context, AudioEngineType.RECORD),
    AudioRecordController {

    override fun startRecord(context: Context, outputFilePath: String, callback: AudioRecordCallback?): AudioRecordController {
        initAudioEngine(context, AudioEngineType.RECORD)

        component?.setOutputFile(outputFilePath)

        component?.record(object : AudioRecordListener {
            override fun onDuration(duration: Long) {
                callback?.onDuration(duration)
            }

            override fun onAmplitude(amplitude: Int) {
                callback?.onAmplitude(amplitude)
            }

            override fun onState(state: Int) {
                // Here audio focus is updated before resetAll, the reverse of the player's order
                // for its state 4.
                if (state == 2) {
                    AudioEngineManager.updateAudioFocus(false)
                    resetAll(context, "AudioRecordImpl stop record")
                }

                if (state == 3) {
                    AudioEngineManager.updateAudioFocus(true)
                }

                callback?.onState(state)
            }

            override fun onError(error: Int, errorDescription: String?) {
                resetAll(context, "AudioRecordImpl record error")
                callback?.onError(error, errorDescription)
            }
        })

        return this
    }

    override fun stopRecord(): AudioRecordController {
        component?.stopRecord()
        return this
    }

    override fun reset() {
        component?.reset()
    }

    /**
     * True whenever a component exists, even when nothing is recording.
     */
    override fun isEngineAttached(): Boolean {
        return component != null
    }
}
