package app.proto

import android.content.Context

/**
 * Contract for an audio recorder that records into a file until stopped or reset.
 */
interface AudioRecordController {

    fun startRecord(context: Context, outputFilePath: String, callback: AudioRecordCallback?): AudioRecordController

    fun stopRecord(): AudioRecordController

    fun reset()

    fun isEngineAttached(): Boolean
}
