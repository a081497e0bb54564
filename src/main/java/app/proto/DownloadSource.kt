/*
 * Exposes two fixed source labels through companion getters; no code in the class assigns the
 * private vars again.
 */
package app.proto

class DownloadSource {
    companion object {
        fun getDownloadSource(): String {
            return downloadSource
        }

        private var downloadSource: String = "DOWNLOAD_SOURCE"

        fun getDownloadSourceFromTaskTab(): String {
            return downloadSourceFromTaskTab
        }

        private var downloadSourceFromTaskTab: String = "DOWNLOAD_SOURCE_FROM_TASK_TAB"
    }
}
