/*
 * Reports connectivity by asking NetworkUtils about the application context.
 */
package app.proto

class DefaultNetworkChecker : NetworkChecker {

    override fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(AppConfig5.instance.context)
    }
}
