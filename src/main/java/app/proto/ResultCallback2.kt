/*
 * Generic async result callback; failure carries a nullable code and message.
 */
package app.proto

interface ResultCallback2<T> {

    fun onFailure(code: Int?, message: String?)

    fun onSuccess(result: T)
}
