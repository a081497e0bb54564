/*
 * Process-wide facade that forwards every AppConfigProvider call to a replaceable delegate. The
 * delegate starts as DefaultAppConfigProvider and stays so until setConfigProvider supplies
 * another.
 */
package app.proto

import com.quavivik.hsibusiness.appconfig.AppConfigKey

object AppConfigManager : AppConfigProvider {

    private var configProvider: AppConfigProvider = DefaultAppConfigProvider()

    /**
     * Calls made before this reach the default provider, so every key reads as enabled until then.
     */
    fun setConfigProvider(appConfig: AppConfigProvider) {
        this.configProvider = appConfig
    }

    override fun isEnabled(key: AppConfigKey) = configProvider.isEnabled(key)

    override fun getAppConfig() = configProvider.getAppConfig()

    override fun refreshConfig() {
        configProvider.refreshConfig()
    }

    override fun clearConfig() {
        configProvider.clearConfig()
    }
}
