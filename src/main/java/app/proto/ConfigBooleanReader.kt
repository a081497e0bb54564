/*
 * Reads one config value by key and parses it as a boolean.
 */
package app.proto

import com.quavivik.doraemon.model.BaseAssembledResourceModel
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel

class ConfigBooleanReader(val jsonPropertyKey: String) : ResourceParser<Boolean> {
    override fun parse(model: BaseAssembledResourceModel?): Boolean {
        var result = false
        // Null or other model types and any exception give false; parseBoolean accepts only
        // "true", ignoring case.
        if (model is HJKitConfigAssembledResourceModel) {
            try {
                result = java.lang.Boolean.parseBoolean(model.getConfig(jsonPropertyKey))
            } catch (e: Exception) {
                result = false
            }

        }
        return result
    }
}
