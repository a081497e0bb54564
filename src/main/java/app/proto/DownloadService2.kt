/*
 * Contract for a download service that addresses downloads either as item objects or as (tag, id)
 * pairs. Listener registration comes from ListenerRegistry2.
 */
package app.proto

import com.quavivik.hsinterface.download.DownloadItem
import kotlin.Pair

interface DownloadService2 : ListenerRegistry2<DownloadListener3?> {
    /**
     * Defaults to null; what null selects is left to the implementation.
     */
    fun delDownloadItems(tagKeys: List<Pair<String?, String?>?>? = null)
    fun deleteDownloadItem(item: DownloadItem?)
    fun pauseDownloadItem(item: DownloadItem?)
    fun startDownloadItem(item: DownloadItem?)
    fun pauseDownload(tag: String?, id: String?)
    fun getDownloadPath(tag: String?, name: String?, extension: String?): String?
    fun getDownloadItem(tag: String?, id: String?): DownloadItem?
    fun getAllDownloadItems(): List<DownloadItem>
    fun getDownloadItemsByTag(tag: String?): List<DownloadItem>
    fun deleteDownloadItems(items: List<DownloadItem>?)
    fun queryDownloadItems(tagkeys: List<Pair<String?, String?>?>? = null): List<DownloadItem>
    fun startDownloadItems(items: List<DownloadItem>?)
    fun pauseAll()
    fun resumeDownloadItems(items: List<DownloadItem>?)
    fun deleteByTag(tag: String?)
}
