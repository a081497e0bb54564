/*
 * Ties the transparent header matching config to one resource file name. That name is used to load
 * the parsed config, to evict its cached copy, and to register or unregister the parser for it.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.mmpkit.CCMMPResourceType
import com.quavivik.ralnotor.model.business.TransparentHeaderMatchingVo

object TransparentHeaderConfig {

    private var configFileName = "transparent_header_matching.json"

    fun loadConfig(context: Context): TransparentHeaderMatchingVo? {
        // Null when the config resource is missing (then no page matches).
        return MmpResourceManager.getInstance().getParsedResource(context, configFileName, CCMMPResourceType.CONFIG, TransparentHeaderMatchingVo::class.java)
    }

    fun removeCachedConfig() {
        MmpResourceManager.getInstance().evict(configFileName)
    }

    /**
     * Registered under the same file name that loadConfig and removeCachedConfig use.
     */
    fun registerParser() {
        ParserRegistry.getInstance().register(configFileName, TransparentHeaderConfigParser())
    }

    fun unregisterParser() {
        ParserRegistry.getInstance().unregister(configFileName)
    }


}
