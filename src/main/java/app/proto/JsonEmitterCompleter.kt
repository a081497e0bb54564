/*
 * Action that completes the wrapped JSONObject emitter each time it runs.
 */
package app.proto

import org.json.JSONObject
import io.reactivex.Emitter
import io.reactivex.functions.Action

internal class JsonEmitterCompleter(private val emitter: Emitter<JSONObject>) : Action {
    override fun run() {
        emitter.onComplete()
    }
}
