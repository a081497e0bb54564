/*
 * Contract the host application implements to expose its id, version and name, clear its cached
 * data, and open URIs or web pages.
 */
package app.proto

import android.content.Context

interface HostApp {

    fun getAppId(): String

    fun getAppVersion(): String

    fun getAppName(): String

    /**
     * 清理缓存信息
     */
    fun clearAppData()

    fun openUri(context: Context?, url: String)

    fun openWebPage(context: Context?, url: String)

}
