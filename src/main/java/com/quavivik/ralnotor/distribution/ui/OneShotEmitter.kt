/*
 * Emits the single value 1 to each subscriber; it never calls onComplete or onError.
 */
package com.quavivik.ralnotor.distribution.ui

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object OneShotEmitter : ObservableOnSubscribe<Int> {
    override fun subscribe(e: ObservableEmitter<Int>) {
        e.onNext(1)
    }
}
