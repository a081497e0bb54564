/*
 * Routes an RxJava error value to the subclass's showError. Remote result exceptions keep their
 * own code. Any other throwable is printed and reported as UNKNOWN_ERROR_CODE with its message,
 * which may be null.
 */
package app.proto

import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import io.reactivex.functions.Consumer

abstract class RemoteErrorConsumer : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(throwable: Any) {
        handleError(throwable as Throwable)
    }

    @Throws(Exception::class)
    open fun handleError(throwable: Throwable) {
        if (throwable is RemoteResultException) {
            showError(throwable.errorCode, throwable.message)
        } else {
            throwable.printStackTrace()
            showError(UNKNOWN_ERROR_CODE, throwable.message)
        }
    }

    abstract fun showError(errorCode: Int, errorMessage: String?)

    companion object {
        const val UNKNOWN_ERROR_CODE = -1
    }
}
