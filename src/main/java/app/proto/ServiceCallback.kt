package app.proto

import android.content.Context
import com.quavivik.ralnotor.account.optional.IntermediateVariable
import com.quavivik.ralnotor.account.optional.OptionalType

/**
 * The optional step of a login for school and company builds: load the user's schools (or
 * companies) and pick the one to log in to, on screen for a login from the page (foreground) or by
 * the stored id for a login with the saved account (background).
 */
interface ServiceCallback {
    fun getOptionalType(): OptionalType

    fun loadSchools(token: String?, intermediateVariable: IntermediateVariable, callback: OptionalResultCallback?)

    fun isEnabledState(): Boolean

    fun isCancelable(): Boolean

    /** Called when the step gave up: the app goes to its home screen. */
    fun onInit(context: Context?)

    fun onFailed(code: Int?, msg: String?)

    fun onError(code: Int?, msg: String?)

    fun onFinish()
}
