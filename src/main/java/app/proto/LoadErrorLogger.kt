/*
 * Rx error consumer that logs a failed local chat record load's message under the
 * ContentChatMsgFragment tag.
 */
package app.proto

import io.reactivex.functions.Consumer

internal object LoadErrorLogger : Consumer<Throwable> {
    fun logLoadError(throwable: Throwable) {
        Logger.e("ContentChatMsgFragment", "loadLocalDataAsync fail : " + throwable.message)
    }

    override fun accept(throwable: Throwable) {
        logLoadError(throwable)
    }
}
