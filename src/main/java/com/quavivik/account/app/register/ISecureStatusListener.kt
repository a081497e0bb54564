/*
 * Callbacks reporting whether a pay password, a password and real-name verification are still
 * needed.
 */
package com.quavivik.account.app.register

interface ISecureStatusListener {
    fun onPayPasswordChanged(needPayPassword: Boolean)
    fun onPasswordChanged(needPassword: Boolean)
    fun onRealNameAuthChanged(needRealNameAuth: Boolean)
}
