/*
 * RxJava error consumer that only prints the throwable's stack trace.
 */
package com.quavivik.ralnotor.content.ui.content.viewmodel

import io.reactivex.functions.Consumer

object ProgramViewModelErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
