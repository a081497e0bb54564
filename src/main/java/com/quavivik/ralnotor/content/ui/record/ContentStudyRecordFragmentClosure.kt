package com.quavivik.ralnotor.content.ui.record

import app.proto.ServiceManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object ContentStudyRecordFragmentClosure : ObservableOnSubscribe<Any?> {
    /**
     * Emits exactly one item, whatever getRecordList returns, then completes.
     */
    override fun subscribe(e: ObservableEmitter<Any?>) {
        val service = ServiceManager.getInstance()
        val contentProxy = service.getContentProxy()
        val list = contentProxy.getRecordList()
        e.onNext(list)
        e.onComplete()
    }
}
