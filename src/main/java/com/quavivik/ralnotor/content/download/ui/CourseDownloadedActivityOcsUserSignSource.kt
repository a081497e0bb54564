/*
 * Wraps signOcsUser, called with key, secret and id as a decimal string, as an Observable source
 * of OCSUserSignResVo. Each subscription sends one request. Success emits the result if it is
 * non-null and then completes. Failure code 10001 is turned into a RemoteContentErrorException
 * built from the redirectUrl field of the JSON result. Other failures become a
 * RemoteResultException, with -1 substituted for a null code.
 */
package com.quavivik.ralnotor.content.download.ui

import io.reactivex.ObservableEmitter
import app.proto.JsonUtils3
import io.reactivex.ObservableOnSubscribe
import app.proto.ProxyFactory
import app.proto.ResultCallback
import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException

internal class CourseDownloadedActivityOcsUserSignSource(
        private val key: String?,
        private val secret: String?,
        private val id: Long) : ObservableOnSubscribe<OCSUserSignResVo> {

    override fun subscribe(emmiter: ObservableEmitter<OCSUserSignResVo>) {
        val proxyFactory: ProxyFactory = ProxyFactory.getInstance()
        proxyFactory.contentProxy.signOcsUser(key, secret, id.toString(), object : ResultCallback<OCSUserSignResVo> {
            override fun onSuccess(vo: OCSUserSignResVo?) {
                emitSuccess(vo)
            }

            override fun onFailure(code: Int?, result: String?) {
                if (!emmiter.isDisposed) {
                    if (code != null && code == 10001) { // 10001 时结果中带有跳转url
                        val url = JsonUtils3.getStringFromJson(result, "redirectUrl", "")
                        emmiter.onError(RemoteContentErrorException(url))
                    } else {
                        emmiter.onError(RemoteResultException(code ?: -1, result))
                    }
                }
            }

            fun emitSuccess(vo: OCSUserSignResVo?) {
                // Checked on success too, so a callback arriving after disposal is dropped;
                // onComplete fires even when vo is null, leaving the stream empty.
                if (!emmiter.isDisposed) {
                    if (vo != null) {
                        emmiter.onNext(vo)
                    }
                    emmiter.onComplete()
                }
            }
        })
    }
}
