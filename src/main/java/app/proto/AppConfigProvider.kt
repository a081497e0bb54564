/*
 * Contract for a source of app configuration: a per-key enabled check, the whole config object,
 * and refresh and clear operations.
 */
package app.proto

import com.quavivik.hsibusiness.appconfig.AppConfig
import com.quavivik.hsibusiness.appconfig.AppConfigKey

interface AppConfigProvider {
    fun isEnabled(key: AppConfigKey): Boolean
    fun getAppConfig(): AppConfig
    fun refreshConfig()
    fun clearConfig()
}
