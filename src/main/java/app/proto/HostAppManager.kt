/*
 * Singleton that forwards every HostApp call to the instance given to setApp. The delegate is
 * lateinit, so any call before setApp throws UninitializedPropertyAccessException. A later setApp
 * replaces the delegate for all calls that follow.
 */
package app.proto

import android.content.Context

object HostAppManager : HostApp {

    private lateinit var mApp: HostApp

    fun setApp(app: HostApp) {
        mApp = app
    }

    override fun clearAppData() {
        mApp.clearAppData()

    }

    override fun getAppId(): String {
        return mApp.getAppId()
    }

    override fun getAppVersion(): String {
        return mApp.getAppVersion()
    }

    override fun getAppName(): String {
        return mApp.getAppName()
    }

    override fun openUri(context: Context?, uri: String) {
        mApp.openUri(context, uri)

    }

    override fun openWebPage(context: Context?, uri: String) {
        mApp.openWebPage(context, uri)
    }
}
