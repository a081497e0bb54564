/*
 * Wraps signOcsUserAsync as an Observable source; each subscription sends one request with
 * courseId and contentId parsed to Long and a fixed argument of 1. Success emits the sign if it is
 * non-null, then completes. Failure code 10001 becomes a RemoteContentErrorException carrying the
 * redirectUrl read from the JSON result. Other failures become a RemoteResultException, using -1
 * when the code is null.
 */
package com.quavivik.ralnotor.content.download.ui

import io.reactivex.ObservableEmitter
import app.proto.JsonUtils3
import io.reactivex.ObservableOnSubscribe
import app.proto.ProxyFactory
import app.proto.ResultCallback
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException

internal class CourseDownloadedActivityCourseUserSignSource(
        private val tenantId: String,
        private val courseId: String,
        private val ocsId: Long,
        private val contentId: String) : ObservableOnSubscribe<OCSUserSignVo> {

    override fun subscribe(emmiter: ObservableEmitter<OCSUserSignVo>) {
        val proxyFactory: ProxyFactory = ProxyFactory.getInstance()
        // toLong throws NumberFormatException inside subscribe if courseId or contentId is not a
        // decimal number.
        proxyFactory.contentProxy.signOcsUserAsync(tenantId, courseId.toLong(), ocsId, 1, contentId.toLong(), object : ResultCallback<OCSUserSignVo> {
            override fun onSuccess(vo: OCSUserSignVo?) {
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

            fun emitSuccess(vo: OCSUserSignVo?) {
                // Callbacks that arrive after disposal are dropped; a null vo still completes,
                // giving an empty stream.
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
