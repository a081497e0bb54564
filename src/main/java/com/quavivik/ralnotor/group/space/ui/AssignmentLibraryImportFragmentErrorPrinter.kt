/*
 * An RxJava error consumer that prints the stack trace of each Throwable it receives.
 */
package com.quavivik.ralnotor.group.space.ui

import io.reactivex.functions.Consumer

internal object AssignmentLibraryImportFragmentErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
