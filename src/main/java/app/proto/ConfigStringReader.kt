/*
 * Reads one config value by key as a string.
 */
package app.proto

import com.quavivik.doraemon.model.BaseAssembledResourceModel
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel

class ConfigStringReader(val key: String) : ResourceParser<String> {
    override fun parse(model: BaseAssembledResourceModel?): String {
        var result = ""
        // Null or other model types and any exception during lookup return an empty string.
        if (model is HJKitConfigAssembledResourceModel) {
            try {
                result = model.getConfig(key)
            } catch (e: Exception) {
                result = ""
            }

        }
        return result
    }
}
