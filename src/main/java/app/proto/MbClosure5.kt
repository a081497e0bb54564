package app.proto

import org.json.JSONObject

internal class MbClosure5 : Function<Observable3<JSONObject>, Observable3<JSONObject>> {
    companion object {
        @JvmField
        val instance = MbClosure5()
    }

    /**
     * Returns the stream unchanged.
     */
    override fun apply(sourceObservable: Observable3<JSONObject>): Observable3<JSONObject> {
        return sourceObservable
    }
}
