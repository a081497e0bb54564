/*
 * Parses a JSON object of string values into a map, from a string or from an Intent's "params"
 * extra. A missing or empty extra gives null, and a parse failure is printed and also gives null.
 */
package app.proto

import android.content.Intent
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun Intent.getParamsMap() : Map<String, String>? {
	val params = getStringExtra("params")
	return if (TextUtils.isEmpty(params)) null else params!!.getParamsMap()
}

private inline fun <reified T> createTypeToken():Type = object : TypeToken<T>(){}.type

fun String.getParamsMap() : Map<String, String>? {
	var result : Map<String, String>? = null
	try {
		result = GsonBuilder().create().fromJson<Map<String, String>>(this, object : TypeToken<Map<String, String>>() {}.type)
	} catch (e : Exception) {
		e.printStackTrace()
	}
	return result
}
