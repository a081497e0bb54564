/*
 * Error consumer that passes each received Throwable to the wrapped emitter's onError, ending that
 * stream.
 */
package app.proto

import org.json.JSONObject
import io.reactivex.functions.Consumer
import io.reactivex.Emitter

internal class JsonEmitterErrorForwarder(private val emitter: Emitter<JSONObject>) : Consumer<Throwable> {
    override fun accept(exception: Throwable) {
        emitter.onError(exception)
    }
}
