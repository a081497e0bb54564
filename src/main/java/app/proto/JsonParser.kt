/*
 * Converts between JSON strings and objects, typed values or lists of Serializable items.
 */
package app.proto

import java.io.Serializable
import java.lang.reflect.Type

interface JsonParser {

  fun <T> fromJson(json: String, clazz: Class<T>): T?

  fun <T> fromJson(json: String, typeOfT: Type): T?

  fun toJson(any: Any): String?

  fun <T : Serializable> fromJsonList(json: String): List<T>?

  fun <T : Serializable> toJson(list: List<T>): String?
}
