/*
 * Logs failures of the add-score request at error level with the throwable's message only; nothing
 * is shown to the user.
 */
package app.proto

import io.reactivex.functions.Consumer

object ScoreErrorLogger : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    private fun logError(throwable: Throwable) {
        Logger4.e("addScore failed, reason " + throwable.message)
    }
}
