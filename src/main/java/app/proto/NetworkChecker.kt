/*
 * Default network checks read NetworkUtils for the application context from AppConfig5.
 */
package app.proto

interface NetworkChecker {
    /**
     * The callback runs synchronously on the caller's thread before this returns.
     */
    fun checkNetwork(callback: (Boolean) -> Unit) {
        callback.invoke(NetworkUtils.isNetworkAvailable(AppConfig5.instance.context))
    }

    fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(AppConfig5.instance.context)
    }
}
