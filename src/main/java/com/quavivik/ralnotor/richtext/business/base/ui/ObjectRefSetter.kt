/*
 * On subscription, stores the emitter in the shared AtomicReference so that code holding the
 * reference can push strings later. It emits nothing itself.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.atomic.AtomicReference

internal class ObjectRefSetter<T>(private val ref: AtomicReference<ObservableEmitter<String>?>) : ObservableOnSubscribe<String> {
    override fun subscribe(e: ObservableEmitter<String>) {
        ref.set(e)
    }
}
