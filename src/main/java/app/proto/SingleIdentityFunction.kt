package app.proto

import org.json.JSONObject

internal class SingleIdentityFunction : Function<Observable3<JSONObject>, Observable3<JSONObject>> {
    companion object {
        @JvmField
        val instance = SingleIdentityFunction()
    }

    /**
     * Returns the source as is, with no change.
     */
    override fun apply(source: Observable3<JSONObject>): Observable3<JSONObject> {
        return source
    }
}
