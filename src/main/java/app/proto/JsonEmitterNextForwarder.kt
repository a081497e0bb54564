/*
 * Forwards every JSON value that an RxJava consumer receives to an emitter, as the emitter's next
 * item.
 */
package app.proto

import org.json.JSONObject
import io.reactivex.functions.Consumer
import io.reactivex.Emitter

internal class JsonEmitterNextForwarder(private val emitter: Emitter<JSONObject>) : Consumer<JSONObject> {
    /**
     * Forwards each value to the emitter.
     */
    override fun accept(output: JSONObject) {
        emitter.onNext(output)
    }
}
