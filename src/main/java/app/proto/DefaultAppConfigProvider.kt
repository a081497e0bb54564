/*
 * Fallback provider that reports every key enabled, returns a newly constructed AppConfig on each
 * call, and does nothing on refresh or clear.
 */
package app.proto

import com.quavivik.hsibusiness.appconfig.AppConfig
import com.quavivik.hsibusiness.appconfig.AppConfigKey

class DefaultAppConfigProvider : AppConfigProvider {
    override fun isEnabled(key: AppConfigKey): Boolean = true

    override fun getAppConfig(): AppConfig = AppConfig()

    override fun refreshConfig() {
    }

    override fun clearConfig() {
    }

}
