/*
 * Reports how a company join ended: completion, or a failure or error with an optional code and
 * message.
 */
package app.proto

interface CompanyJoinCallback {
    fun onComplete()

    fun onFailure(code: Int?, message: String?)

    fun onError(code: Int?, message: String?)
}
