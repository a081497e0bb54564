/*
 * Defines an audio engine's operations: prepare, start from a source with an optional listener,
 * read the position, stop, reset.
 */
package app.proto

import android.content.Context

interface AudioEngineController {

    fun prepare(context: Context): Boolean

    fun getName(context: Context): String

    fun startEngine(context: Context, source: String, callback: PlayerEventListener2?)

    fun getPosition(): Long

    fun stop()

    fun reset()

    fun isRunning(): Boolean
}
