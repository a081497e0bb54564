/*
 * Combines two JSON results into one new object holding them under the keys "t1" and "t2".
 */
package app.proto

import org.json.JSONObject
import io.reactivex.functions.BiFunction

class JsonPairCombiner internal constructor() : BiFunction<JSONObject, JSONObject, JSONObject> {
    override fun apply(t1: JSONObject, t2: JSONObject): JSONObject {
        return JSONObject().apply {
            this.put("t1", t1)
            this.put("t2", t2)
        }
    }
}
