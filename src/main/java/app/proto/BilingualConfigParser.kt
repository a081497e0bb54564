/*
 * Turns an assembled resource model into a Boolean that says whether the bilingual emoticon group
 * is enabled, reading the bilingual_group_enable field from the JSON stored under
 * chat_emoticon_config.
 */
package app.proto

import android.text.TextUtils
import com.quavivik.doraemon.model.BaseAssembledResourceModel
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel

class BilingualConfigParser : ResourceParser<Any> {
    private val configKey: String = "chat_emoticon_config"
    private val enableKey: String = "bilingual_group_enable"

    override fun parse(model: BaseAssembledResourceModel?): Any? {
        return parseEnabledFlag(model)
    }

    /**
     * 从配置中解析双语分组是否开启
     */
    fun parseEnabledFlag(model: BaseAssembledResourceModel?): Boolean {
        // A model of another type, or one without that config, becomes an empty string, and that
        // yields false.
        val config = (model as? HJKitConfigAssembledResourceModel)?.getConfig(configKey) ?: ""
        if (!TextUtils.isEmpty(config)) {
            return JsonUtils3.getBooleanFromJson(config, enableKey, false)
        }
        return false
    }
}
