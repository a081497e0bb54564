/*
 * Observable source that reads the locally stored study records through the content proxy, emits
 * that list once and completes; each subscription reads again, and the work runs on whichever
 * scheduler subscribes.
 */
package com.quavivik.ralnotor.content.ui.record

import app.proto.ProxyFactory
import com.quavivik.ralnotor.model.business.StudyRecordVo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object ContentStudyRecordFragmentClosure : ObservableOnSubscribe<List<StudyRecordVo>> {
    override fun subscribe(e: ObservableEmitter<List<StudyRecordVo>>) {
        val service = ProxyFactory.getInstance()
        val contentProxy = service.getContentProxy()
        val list = contentProxy.getLocalStudyRecords()
        e.onNext(list)
        e.onComplete()
    }
}
