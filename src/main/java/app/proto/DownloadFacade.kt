/*
 * Singleton front for downloads and connectivity: every download method forwards unchanged to the
 * DownloadService2 given to init, and the two network methods forward to the current
 * NetworkChecker. Both targets are lateinit, so calling a method before init throws
 * UninitializedPropertyAccessException. init also hands the separate DownloadService to
 * DownloadManager2, which this object does not call again.
 */
package app.proto

import com.quavivik.hsinterface.download.DownloadItem
import kotlin.Pair
import kotlin.jvm.JvmOverloads
import kotlin.jvm.functions.Function1

object DownloadFacade : DownloadService2, NetworkChecker {
    private lateinit var mHSDownload: DownloadService2
    private lateinit var mNetwork: NetworkChecker

    @JvmOverloads
    fun init(
        hsDownload: DownloadService2, download: DownloadService,
        network: NetworkChecker = DefaultNetworkChecker()
    ) {
        this.mHSDownload = hsDownload
        DownloadManager2.getInstance().setService(download)
        this.mNetwork = network
    }

    override fun getDownloadItem(tag: String?, id: String?): DownloadItem? {
        return mHSDownload.getDownloadItem(tag, id)
    }

    override fun queryDownloadItems(tagkeys: List<Pair<String?, String?>?>?): List<DownloadItem> {
        return mHSDownload.queryDownloadItems(tagkeys)
    }

    override fun pauseDownload(tag: String?, id: String?) {
        mHSDownload.pauseDownload(tag, id)
    }

    override fun delDownloadItems(tagKeys: List<Pair<String?, String?>?>?) {
        mHSDownload.delDownloadItems(tagKeys)
    }

    override fun deleteDownloadItem(item: DownloadItem?) {
        mHSDownload.deleteDownloadItem(item)
    }

    override fun deleteDownloadItems(items: List<DownloadItem>?) {
        mHSDownload.deleteDownloadItems(items)
    }

    override fun pauseDownloadItem(item: DownloadItem?) {
        mHSDownload.pauseDownloadItem(item)
    }

    override fun startDownloadItems(items: List<DownloadItem>?) {
        mHSDownload.startDownloadItems(items)
    }

    override fun startDownloadItem(item: DownloadItem?) {
        mHSDownload.startDownloadItem(item)
    }

    override fun resumeDownloadItems(items: List<DownloadItem>?) {
        mHSDownload.resumeDownloadItems(items)
    }

    override fun getAllDownloadItems(): List<DownloadItem> {
        return mHSDownload.getAllDownloadItems()
    }

    override fun getDownloadItemsByTag(tag: String?): List<DownloadItem> {
        return mHSDownload.getDownloadItemsByTag(tag)
    }

    override fun deleteByTag(tag: String?) {
        mHSDownload.deleteByTag(tag)
    }

    override fun getDownloadPath(tag: String?, name: String?, extension: String?): String? {
        return mHSDownload.getDownloadPath(tag, name, extension)
    }

    override fun register(listener: DownloadListener3?) {
        mHSDownload.register(listener)
    }

    override fun unregister(listener: DownloadListener3?) {
        mHSDownload.unregister(listener)
    }

    override fun unregisterAll() {
        mHSDownload.unregisterAll()
    }

    override fun pauseAll() {
        mHSDownload.pauseAll()
    }

    /**
     * Replaces the checker after init; if called first, it makes the network methods usable before
     * init.
     */
    fun setNetwork(network: NetworkChecker) {
        mNetwork = network
    }

    override fun isNetworkAvailable(): Boolean {
        return mNetwork.isNetworkAvailable()
    }

    /**
     * The result comes back through the callback, not as a return value.
     */
    override fun checkNetwork(callback: Function1<Boolean, Unit>) {
        mNetwork.checkNetwork(callback)
    }
}
