/*
 * Notified of a download's progress and of its completion.
 */
package app.proto

import com.quavivik.hsinterface.download.DownloadItem

interface DownloadListener3 {
    fun onDownloadComplete(item: DownloadItem)
    fun onDownloadProgress(item: DownloadItem, progress: Float)
}
