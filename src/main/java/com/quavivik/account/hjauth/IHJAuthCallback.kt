/*
 * Reports an auth code result as a string-to-string map of parameters.
 */
package com.quavivik.account.hjauth

interface IHJAuthCallback {
    fun onGetHJAuthCode(params: Map<String, String>)
}
