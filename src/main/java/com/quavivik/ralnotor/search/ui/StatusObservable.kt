/*
 * Wraps one group status check as an RxJava source: each subscription sends a request for groupId,
 * and the callback emits the status then completes, or emits an RxException.
 */
package com.quavivik.ralnotor.search.ui

import com.quavivik.ralnotor.common.rxjava.exception.RxException
import app.proto.CallbackWrapper
import app.proto.ProxyFactory
import app.proto.ResultCallback
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * @description 获取状态
 */
class StatusObservable(private val groupId: Int) : ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        val req = CallbackWrapper.wrap(object : ResultCallback<Int> {
            override fun onSuccess(status: Int?) {
                if (!emitter.isDisposed) {
                    // A null status is emitted as 10.
                    emitter.onNext(status ?: 10)
                }
                emitter.onComplete()
            }

            override fun onFailure(code: Int?, error: String?) {
                if (!emitter.isDisposed) {
                    // A null failure code becomes -1.
                    emitter.onError(RxException(code ?: -1, error))
                }
            }

        })

        ProxyFactory.getInstance().groupProxy.checkGroupStatus(groupId, req)
    }
}
