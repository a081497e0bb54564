/*
 * Supplies an RxJava stream transform that hands back the same JSON stream it is given.
 */
package app.proto

import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class JsonPassThroughTransformer : Function<Observable<JSONObject>, Observable<JSONObject>> {
    /**
     * The class keeps no state, so a single shared instance serves every caller.
     */
    companion object {
        @JvmField
        val instance = JsonPassThroughTransformer()
    }

    /**
     * Returns the stream unchanged.
     */
    override fun apply(sourceObservable: Observable<JSONObject>): Observable<JSONObject> {
        return sourceObservable
    }
}
