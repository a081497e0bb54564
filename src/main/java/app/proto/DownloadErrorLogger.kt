/*
 * Rx error consumer that logs a failed chat record download's message under the
 * ContentChatMsgFragment tag.
 */
package app.proto

import io.reactivex.functions.Consumer

internal object DownloadErrorLogger : Consumer<Throwable> {
    fun logDownloadError(throwable: Throwable) {
        Logger.e("ContentChatMsgFragment", "download fail : " + throwable.message)
    }

    override fun accept(throwable: Throwable) {
        logDownloadError(throwable)
    }
}
