/*
 * Forwards every JSON call to one injected parser, so one implementation can be swapped in for the
 * whole process. The parser must be injected before any other call, or Kotlin throws
 * UninitializedPropertyAccessException from the lateinit field. A later inject replaces the parser
 * for all callers.
 */
package app.proto

import java.io.Serializable
import java.lang.reflect.Type

object JsonParserHolder : JsonParser {
    private lateinit var mJSONParser: JsonParser

    fun inject(jsonParser: JsonParser) {
        mJSONParser = jsonParser
    }

    @Deprecated(
        "使用inject",
        ReplaceWith("inject(jsonParser: IJSONParser)")
    )
    /**
     * Kept only as an alias, and it stores the parser exactly as inject does.
     */
    fun injectLegacy(jsonParser: JsonParser) {
        inject(jsonParser)
    }

    override fun <T> fromJson(jsonString: String, clazz: Class<T>): T? {
        return mJSONParser.fromJson(jsonString, clazz)
    }

    override fun <T> fromJson(json: String, typeOfT: Type): T? {
        return mJSONParser.fromJson(json, typeOfT)
    }

    override fun toJson(any: Any): String? {
        return mJSONParser.toJson(any)
    }

    override fun <T : Serializable> fromJsonList(jsonStr: String): List<T>? {
        return mJSONParser.fromJsonList(jsonStr)
    }

    override fun <T : Serializable> toJson(list: List<T>): String? {
        return mJSONParser.toJson(list)
    }
}
