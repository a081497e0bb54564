/*
 * Error consumer for RxJava chains; it only prints the stack trace.
 */
package com.quavivik.ralnotor.content.ui.content.viewmodel

import io.reactivex.functions.Consumer

/**
 * 失败处理
 */
object ProgramViewModelFailurePrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
