package app.proto

import org.json.JSONObject

internal class SingleIdentityMapper : Function<Observable3<JSONObject>, Observable3<JSONObject>> {
    companion object {
        @JvmField
        val instance = SingleIdentityMapper()
    }

    /**
     * Returns the stream unchanged.
     */
    override fun apply(stream: Observable3<JSONObject>): Observable3<JSONObject> {
        return stream
    }
}
