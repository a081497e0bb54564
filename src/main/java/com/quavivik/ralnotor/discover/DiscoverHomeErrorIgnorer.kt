/*
 * RxJava consumer that hands every Throwable to ignoreError, whose empty body swallows it.
 */
package com.quavivik.ralnotor.discover

import io.reactivex.functions.Consumer

internal object DiscoverHomeErrorIgnorer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    fun ignoreError(e: Throwable) {

    }
}
