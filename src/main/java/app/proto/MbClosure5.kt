package app.proto

import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class MbClosure5 : Function<Observable<JSONObject>, Observable<JSONObject>> {
    companion object {
        @JvmField
        val instance = MbClosure5()
    }

    /**
     * Returns the stream unchanged.
     */
    override fun apply(sourceObservable: Observable<JSONObject>): Observable<JSONObject> {
        return sourceObservable
    }
}
