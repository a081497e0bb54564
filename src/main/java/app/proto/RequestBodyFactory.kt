/*
 * Builds UTF-8 byte-array HTTP entities from strings or from objects serialized to JSON by
 * JsonUtils2. ParamsBuilder gathers key/value pairs in a map and turns them into such an entity
 * through createStringEntity. That call returns null for an empty body or an encoding failure, so
 * callers must handle a null entity.
 */
package app.proto

import android.text.TextUtils
import org.apache.http.HttpEntity
import org.apache.http.entity.ByteArrayEntity
import java.util.HashMap

/**
 * 请求类的工具类
 */
internal object RequestBodyFactory {
    class ParamsBuilder {
        private val params: HashMap<String, Any> = HashMap()

        fun put(key: String, value: Any): ParamsBuilder {
            // A repeated key overwrites the earlier value, and the builder returns itself so calls
            // can be chained.
            params[key] = value
            return this
        }

        fun build(): HttpEntity? {
            val json = JsonUtils2.toJsonString(params)
            return createStringEntity(json)
        }
    }

    fun createStringEntity(body: String): HttpEntity? {
        if (TextUtils.isEmpty(body)) {
            return null
        }
        var entity: HttpEntity? = null
        try {
            val bodyBytes = body.toByteArray(Charsets.UTF_8)
            entity = ByteArrayEntity(bodyBytes)
        } catch (ignored: Exception) {
            return null
        }
        return entity
    }

    fun createJsonEntity(any: Any): HttpEntity? {
        val content = JsonUtils2.toJsonString(any)
        return createStringEntity(content)
    }
}
