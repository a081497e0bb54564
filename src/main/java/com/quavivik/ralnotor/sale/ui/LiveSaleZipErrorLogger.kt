/*
 * Logs errors from an RxJava stream under the "LiveSaleView-zip" tag, using the message or
 * toString when it has none.
 */
package com.quavivik.ralnotor.sale.ui

import android.util.Log
import io.reactivex.functions.Consumer

internal object LiveSaleZipErrorLogger : Consumer<Any> {

    override fun accept(value: Any) {
        // Any value that is not a Throwable throws ClassCastException here.
        logError(value as Throwable)
    }

    fun logError(e: Throwable) {
        Log.e("LiveSaleView-zip", e.message ?: e.toString())
    }
}
