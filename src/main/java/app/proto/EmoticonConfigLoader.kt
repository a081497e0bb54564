/*
 * Manages the chat_emoticon_config.json resource: construction evicts any cached copy and
 * registers a fresh BilingualConfigParser under that name, and isEnabled asks MmpResourceManager
 * for the parsed Boolean, falling back to false on any exception.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.mmpkit.CCMMPResourceType

class EmoticonConfigLoader {
    private val configFileName: String = "chat_emoticon_config.json"

    /**
     * reload has to run before registerConfig because reload unregisters the parser; in the other
     * order, no parser would be registered.
     */
    init {
        reload()
        registerConfig()
    }

    /**
     * 根据配置解析是否开启双语表情分组
     */
    fun isEnabled(context: Context): Boolean {
        try {
            val configEnabled: Boolean = MmpResourceManager.getInstance().getParsedResource<Boolean>(
                context,
                configFileName,
                CCMMPResourceType.CONFIG,
                Boolean::class.javaObjectType
            )
            return configEnabled
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Evicts the resource and unregisters its parser without registering a new one, which is how
     * EmoticonManager.destroy tears it down.
     */
    fun reload() {
        deleteConfig()
        unregisterConfig()
    }

    private fun deleteConfig() {
        MmpResourceManager.getInstance().evict(configFileName)
    }

    private fun registerConfig() {
        ParserRegistry.getInstance().register(configFileName, BilingualConfigParser())
    }

    private fun unregisterConfig() {
        ParserRegistry.getInstance().unregister(configFileName)
    }
}
