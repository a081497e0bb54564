/*
 * Holds the base download store name, extended per school by DownloadStoreFactory.
 */
package app.proto

object DownloadConfig {
    //配置存储文件名
    const val storeName = "cc_ocs_download"
}
