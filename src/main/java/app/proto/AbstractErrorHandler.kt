/*
 * Turns errors delivered to an RxJava error callback into user feedback. accept casts the value to
 * Throwable and hands it to handleError. handleError first offers a code and message to the
 * subclass's handleErrorCode, and shows a short toast only when that returns false. Remote result
 * errors keep their own code and get a message looked up by module and code. Every other throwable
 * is reported with UNKNOWN_ERROR_CODE and the generic server-error string.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.quavivik.ralnotor.common.R
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import java.net.UnknownHostException
import io.reactivex.functions.Consumer

/**
 * 通用错误处理
 *
 */
abstract class AbstractErrorHandler(appContext: Context, moudle: String) : Consumer<Any> {

    var context: Context = appContext

    var module: String = moudle

    /**
     * Any value that is not a Throwable fails the cast with a ClassCastException.
     */
    @Throws(Exception::class)
    override fun accept(throwable: Any) {
        handleError(throwable as Throwable)
    }

    @Throws(Exception::class)
    open fun handleError(throwable: Throwable) {
        if (throwable is RemoteResultException) {
            if (!handleErrorCode(throwable.errorCode, throwable.message)) {
                // localizedMessage is the fallback text used when no module-specific string
                // resource exists for this code.
                val message = resolveErrorMessage(context, module, throwable.errorCode, throwable.localizedMessage)
                showToast(context, message)
            }
        } else if (throwable is UnknownHostException) {
            if (!handleErrorCode(UNKNOWN_ERROR_CODE, throwable.message)) {
                val message = context.resources.getString(R.string.common_error_server)
                showToast(context, message)
            }
        } else {
            throwable.printStackTrace()
            if (!handleErrorCode(UNKNOWN_ERROR_CODE, throwable.message)) {
                val message = context.resources.getString(R.string.common_error_server)
                showToast(context, message)

            }
        }

    }

    /**
     * 默认错误处理
     *
     * @param errorCode code
     * @param errorMsg  msg
     */
    abstract fun handleErrorCode(errorCode: Int, errorMsg: String?): Boolean

    companion object {

        /**
         * Code passed to handleErrorCode for failures that carry no remote error code, such as an
         * unknown host.
         */
        const val UNKNOWN_ERROR_CODE = -1

        // Looks up a "<module>_errorCode_<hex code>" string resource, falling back to the given message
        @JvmStatic
        fun resolveErrorMessage(context: Context?, module: String, errorCode: Int?, errorMsg: String?): String? {
            var errorString: String? = null
            if (context != null) {
                // The code is written in hex, so module "order" with code 4097 looks up the
                // resource "order_errorCode_1001"; getIdentifier yields 0 when no such string
                // exists.
                val errorStringId = context.resources.getIdentifier("${module}_errorCode_${Integer.toHexString(errorCode!!)}",
                        "string", context.packageName)
                // With no matching resource, an empty or null message falls back to the generic
                // server-error string.
                if (errorStringId <= 0)
                    errorString = if (TextUtils.isEmpty(errorMsg)) context.resources.getString(R.string.common_error_server) else errorMsg
                else
                    errorString = context.resources.getString(errorStringId)
            } else {
                errorString = errorMsg
            }
            return errorString
        }

        @JvmStatic
        private fun showToast(context: Context?, message: String?) {
            if (context != null) {
                Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
