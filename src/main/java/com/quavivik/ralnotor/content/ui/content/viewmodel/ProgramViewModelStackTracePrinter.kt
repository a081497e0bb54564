/*
 * Stateless RxJava consumer that prints each received throwable's stack trace.
 */
package com.quavivik.ralnotor.content.ui.content.viewmodel

import io.reactivex.functions.Consumer

object ProgramViewModelStackTracePrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
