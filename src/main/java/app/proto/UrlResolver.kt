/*
 * Picks a URL for a named service from a string-array resource named <type>_url, which is found by
 * reflection on the app's R class. The array needs at least four entries. The current environment
 * chooses the index: 0 or 1 for alpha, depending on dev mode; 2 for beta; and 3 otherwise.
 */
package app.proto

import android.content.Context
import android.util.Log
import com.quavivik.framework.env.HJEnvironment

class UrlResolver : UrlProvider{
    
    override fun getUrl(type: String): String? {
        // If the resource is missing or the lookup throws, getUrl returns null.
        val resArray: Array<String> = try {
            getUrlArray(AppConfig5.instance().context, "${type}_url")
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        if (resArray.size < 4) {
            return null
        }
        val url = resArray
        val env = AppConfig5.instance().getEnvironment()
        // A null environment, or any environment not listed, falls back to entry 3.
        if (env != null) {
            when (env) {
                HJEnvironment.ENV_ALPHA -> return if (HJEnvironment.Mode.MODE_DEV == AppConfig5.instance().getMode()) {
                    url[0]
                } else {
                    url[1]
                }
                HJEnvironment.ENV_BETA -> return url[2]
                HJEnvironment.ENV_RELEASE -> return url[3]
            }
        }
        return url[3]
    }

    private fun getUrlArray(context: Context, name: String): Array<String> {
        return context.resources.getStringArray(getArrayResId(context, name))
    }

    private fun getArrayResId(context: Context, name: String): Int {
        return getResIdByReflection(context, "array", name)
    }

    private fun getResIdByReflection(context: Context, defType: String, name: String): Int {
        try {
            // R$array is loaded from the app package. A failed lookup is logged and yields 0,
            // which getStringArray rejects, so getUrl returns null.
            val cls = Class.forName(context.getPackageName() + ".R\$" + defType)
            val field = cls.getField(name)
            return field.get(field.getName()).toString().toInt()
        } catch (e: Exception) {
            Log.e("getIdByReflection error", e.message)
        }

        return 0
    }
}
