/*
 * Callback that receives the integer result code of a phone-binding attempt.
 */
package app.proto

/**
 * 绑定手机回调.
 */
interface BindPhoneListener {

    fun onBindPhoneResult(code: Int)
}
