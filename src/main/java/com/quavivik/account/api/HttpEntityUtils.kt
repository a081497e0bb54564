/*
 * Builds UTF-8 byte-array HTTP bodies from a string, from a JSON-serialized object, or from a
 * key-value map filled through KHttpEntity. Every path ends in getEntityFromStr, which returns
 * null for an empty string or on any exception.
 */
package com.quavivik.account.api

import android.text.TextUtils
import app.proto.JsonUtils2
import org.apache.http.HttpEntity
import org.apache.http.entity.ByteArrayEntity
import java.util.HashMap

@Deprecated(
    message = "该类已被废除",
    replaceWith = ReplaceWith(expression = "")
)
object HttpEntityUtils {
    fun getEntityFromStr(body: String): HttpEntity? {
        if (TextUtils.isEmpty(body)) {
            return null
        }
        try {
            return ByteArrayEntity(body.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            return null
        }
    }

    fun getEntityFromClass(any: Any): HttpEntity? {
        return getEntityFromStr(JsonUtils2.toJsonString(any))
    }

    /**
     * 以键值对构建 JSON 请求体
     */
    class KHttpEntity {
        /**
         * A repeated key overwrites the earlier value, and field order in the JSON follows HashMap
         * iteration.
         */
        private val bodyMap = HashMap<String, Any?>()

        fun addItem(key: String, value: Any?): KHttpEntity {
            bodyMap[key] = value
            return this
        }

        fun createBody(): HttpEntity? {
            val body = JsonUtils2.toJsonString(bodyMap)
            return HttpEntityUtils.getEntityFromStr(body)
        }
    }
}
