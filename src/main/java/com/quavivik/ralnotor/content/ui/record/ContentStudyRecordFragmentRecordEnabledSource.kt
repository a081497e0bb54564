/*
 * Observable source that clears the locally stored study records through the content proxy, then
 * emits the proxy's Boolean result once and completes; every subscription clears again.
 */
package com.quavivik.ralnotor.content.ui.record

import app.proto.ProxyFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object ContentStudyRecordFragmentRecordEnabledSource : ObservableOnSubscribe<Boolean> {
    override fun subscribe(e: ObservableEmitter<Boolean>) {
        val service = ProxyFactory.getInstance()
        val contentProxy = service.getContentProxy()
        val ret: Boolean = contentProxy.clearLocalStudyRecords()
        e.onNext(ret)
        e.onComplete()
    }
}
