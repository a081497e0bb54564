package com.quavivik.ralnotor.content.ui.record

import app.proto.ServiceManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object ContentStudyRecordFragmentRecordEnabledSource : ObservableOnSubscribe<Boolean> {
    /**
     * Emits the current isRecordEnabled value once and completes; later changes are not pushed.
     */
    override fun subscribe(e: ObservableEmitter<Boolean>) {
        val service = ServiceManager.getInstance()
        val contentProxy = service.getContentProxy()
        val ret: Boolean = contentProxy.isRecordEnabled
        e.onNext(ret)
        e.onComplete()
    }
}
