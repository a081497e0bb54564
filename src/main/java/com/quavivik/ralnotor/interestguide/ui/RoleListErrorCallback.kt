/*
 * An Rx error Consumer that casts its value to Throwable and reports false, without passing on the
 * error.
 */
package com.quavivik.ralnotor.interestguide.ui

import io.reactivex.functions.Consumer

internal class RoleListErrorCallback<T>(private val onResult: (result: Boolean) -> Unit) : Consumer<Any?> {
    
    fun onError(e: Throwable?) {
        onResult(false)
    }

    override fun accept(t: Any?) {
        onError(t as Throwable?)
    }
}
