/*
 * Stateless transformer that returns the JSONObject stream it receives, unchanged, and is exposed
 * as one static shared instance.
 */
package app.proto

import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SingleIdentityFunction : Function<Observable<JSONObject>, Observable<JSONObject>> {
    companion object {
        @JvmField
        val instance = SingleIdentityFunction()
    }

    override fun apply(source: Observable<JSONObject>): Observable<JSONObject> {
        return source
    }
}
