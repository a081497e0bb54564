/*
 * Builds UTF-8 byte-array HTTP entities from strings, or from objects serialized to JSON. A small
 * builder gathers key/value pairs into one JSON body.
 */
package app.proto

import android.text.TextUtils
import org.apache.http.HttpEntity
import org.apache.http.entity.ByteArrayEntity

/**
 * HTTP实体Body 工厂类
 */
object HttpBodyFactory {

    /**
     * 根据String创建HttpEntity
     */
    fun toHttpEntity(body: String): HttpEntity? {
        // An empty string gives null instead of an empty entity. An encoding exception also
        // becomes null.
        return if (TextUtils.isEmpty(body)) {
            null
        } else try {
            ByteArrayEntity(body.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }

    }

    /**
     * 根据Any对象构建HttpEntity(Json)
     */
    fun toJsonEntity(any: Any): HttpEntity? {
        return toHttpEntity(JsonUtils2.toJsonString(any))
    }

    internal class Builder {

        /**
         * Putting the same key again overwrites the earlier value.
         */
        private val params = HashMap<String, Any>()

        /**
         * 提供Map样式的参数拼接
         */
        fun put(key: String, value: Any): Builder {
            params[key] = value
            return this
        }

        /**
         * 创建http实体
         */
        fun build(): HttpEntity? {
            return toHttpEntity(JsonUtils2.toJsonString(params))
        }

    }

}
