/*
 * Pass-through transformer that returns the given JSONObject Observable as is, using a single
 * static instance for reuse.
 */
package app.proto

import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SingleIdentityMapper : Function<Observable<JSONObject>, Observable<JSONObject>> {
    companion object {
        @JvmField
        val instance = SingleIdentityMapper()
    }

    override fun apply(stream: Observable<JSONObject>): Observable<JSONObject> {
        return stream
    }
}
