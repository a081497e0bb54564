package app.proto

import com.quavivik.ralnotor.account.optional.IntermediateVariable

/** Result of choosing a school or company for the login in progress. */
interface OptionalResultCallback {
    fun onSuccess(variable: IntermediateVariable)
    fun onFailure(code: Int, message: String?)
    fun onCancel(code: Int, message: String?)
}
